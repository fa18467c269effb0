/*
 * Supplies the video format: getHandler returns a FileHandler that makes a new VideoFormats on
 * each create call and claims four lowercase extensions without dots, and the format name is
 * "Video".
 */
package com.ralreno.core.filetype;

/** The Video files that MediaFile opens: mp4,3gp,mov,m4v. */
public class VideoFormats extends MediaFile {

    public static FileHandler getHandler() {
        return new FileHandler() {
            @Override
            public MediaFile create() {
                return new VideoFormats();
            }

            @Override
            public String[] getExtensions() {
                return new String[]{"mp4", "3gp", "mov", "m4v"};
            }
        };
    }

    @Override
    public String getFormatName() {
        return "Video";
    }
}
