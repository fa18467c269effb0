package com.ralreno.core.util;

import android.media.MediaMetadataRetriever;

public class AudioPlayerUtil {

    /** Length of an audio file in whole seconds, rounded up; 0 when it can't be read. */
    public static long getAudioSeconds(String path) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            String ms = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : (Long.parseLong(ms) + 999) / 1000;
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
    }
}
