/*
 * Static hooks that each take an ExoPlayer AudioRendererEventListener plus the data for one audio
 * renderer event: decoder setup, format change, enable and disable counters, sink underrun and
 * session id. Every method body is empty, so calling any of them passes nothing to the listener
 * and keeps no state.
 */
package com.app.sdk;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;

public final class AudioEventDispatcher {
  public static void onAudioDecoderInitialized(
      AudioRendererEventListener listener,
      String decoderName,
      long initializedTimestampMs,
      long initializationDurationMs) {
  }

  public static void onAudioInputFormatChanged(AudioRendererEventListener listener, Format format) {
  }

  public static void onAudioDisabled(AudioRendererEventListener listener, DecoderCounters counters) {
  }


  public static void onAudioSinkUnderrun(
      AudioRendererEventListener listener,
      int bufferSize,
      long bufferSizeMs,
      long elapsedSinceLastFeedMs) {
  }
  public static void onAudioEnabled(AudioRendererEventListener listener, DecoderCounters counters) {
  }

  public static void onAudioSessionId(AudioRendererEventListener listener, int audioSessionId) {

  }
}
