package com.app.sdk;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.googlecode.androidilbc.Codec;
import com.ralreno.core.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Encodes 8 kHz mono 16-bit microphone audio as iLBC into outputPath + ".ilbc". stop() then hands
 * that file and outputPath to writeCaffHeader and deletes the temporary file.
 */
public class IlbcAudioRecorder {
    public static final String FORMAT_EXTENSION = "ilbc";
    /**
     * Auto-stop fires about one second past this limit, and only when a listener is set.
     */
    public static int maxDurationSeconds = 60;
    private byte[] buffer;
    private int bufferSize;
    private double decibelLevel;
    private CompletionListener listener = null;
    private long durationMillis = 0;
    private long startTimeMillis = 0;
    private AudioRecord recorder;
    private FileOutputStream outputStream;
    private String outputPath;

    /**
     * Level is 10·log10 of the mean squared byte value. For example, a full buffer of bytes equal
     * to 10 gives a mean of 100, which is 20 dB. Silence gives negative infinity.
     */
    private void computeDecibels(byte[] buffer, int size) {
        if (buffer != null && size > 0) {
            long amplitudeSquared = 0;
            for (int i = 0; i < buffer.length; i++) {
                amplitudeSquared += buffer[i] * buffer[i];
            }
            double root = (double) amplitudeSquared / (double) size;
            decibelLevel = 10.0 * Math.log10(root);
        }
    }

    public float getAverageAmplitude() {
        byte[] buffer = this.buffer;
        if (buffer == null) {
            return 0.0f;
        }
        int max = 0;
        int total = 0;
        for (int i = 0; i < bufferSize; i++) {
            int absValue = Math.abs(buffer[i]);
            if (absValue > max) {
                max = absValue;
            }
            total += absValue;
        }
        // bufferSize must be non-zero. The value returned is the mean absolute byte value, not
        // decibels.
        int average = total / bufferSize;
        Math.log10((double) average / 32767.0);
        return average;
    }

    public interface CompletionListener {
        void complete();
    }

    public double getDecibels() {
        return decibelLevel;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public void setListener(CompletionListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces any existing file and creates missing parent directories. Throws if the new file
     * cannot be written.
     */
    public void setOutputPath(String path) throws IOException {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        File dir = file.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        file.createNewFile();
        if (!file.canWrite()) {
            throw new IOException("Cannot write to " + path);
        }
        outputPath = path;
    }

    public synchronized void stop() {
        try {
            if (recorder == null || recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return;
            }
            recorder.stop();
            recorder.release();
            // The stream is closed before conversion so the temporary file holds every encoded
            // frame.
            outputStream.close();

            File file = new File(outputPath);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            Codec.OooO0OO().writeCaffHeader(outputPath + ".ilbc", outputPath);

            File mergedFile = new File(outputPath + ".ilbc");
            if (mergedFile.exists()) {
                mergedFile.delete();
            }

            if (listener != null) {
                listener.complete();
            }
            buffer = null;
        } catch (IOException e) {
        }
    }

    public synchronized void start2() throws IOException {
        // If the device rejects this format, start2 returns quietly without opening a file or
        // recorder.
        bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize == AudioRecord.ERROR_BAD_VALUE) {
            return;
        }
        // Rounds up to a multiple of 320 bytes, which is 160 samples or 20 ms at 8 kHz. For
        // example, a minimum of 1000 becomes 1280.
        int remainder = bufferSize % 320;
        if (remainder != 0) {
            bufferSize += (320 - remainder);
        }

        try {
            outputStream = new FileOutputStream(new File(outputPath + ".ilbc"));
            // The header names the 20 ms iLBC mode, which matches the 320-byte chunks read below.
            outputStream.write("#!iLBC20\n".getBytes());
            outputStream.flush();
        } catch (FileNotFoundException e) {
            throw new IOException("File not found");
        }

        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            recorder.startRecording();
        } catch (RuntimeException e) {
            outputStream.close();
            throw e;
        }
        startTimeMillis = System.currentTimeMillis();

        new RecordingThread().start();
    }

    public class RecordingThread extends Thread {
        @Override
        public void run() {
            // 3 is AudioRecord.RECORDSTATE_RECORDING. The loop ends once the recorder stops
            // reporting that state.
            while (recorder != null && 3 == recorder.getRecordingState()) {
                byte[] buffer = new byte[bufferSize];
                byte[] encodeBuf = new byte[bufferSize];
                durationMillis = System.currentTimeMillis() - startTimeMillis;

                // stop() is called from this thread, and the loop exits on its next state check.
                if (listener != null && durationMillis > (maxDurationSeconds + 1) * 1000) {
                    IlbcAudioRecorder.this.stop();
                }

                int bytesRead = recorder.read(buffer, 0, bufferSize);
                if (bytesRead == AudioRecord.ERROR_INVALID_OPERATION ||
                        bytesRead == AudioRecord.ERROR_BAD_VALUE) {
                    // A failed read drops that chunk and the loop tries again.
                    continue;
                }
                IlbcAudioRecorder.this.buffer = buffer;

                try {
                    computeDecibels(buffer, bytesRead);

                    int encodedBytes = Codec.OooO0OO().encode(buffer, 0, bytesRead, encodeBuf, 0);
                    outputStream.write(encodeBuf, 0, encodedBytes);
                    outputStream.flush();
                } catch (Throwable e) {
                    Log.e(e);
                }
            }
        }
    }
}
