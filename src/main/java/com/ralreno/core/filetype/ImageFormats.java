/*
 * Supplies the image format: getHandler returns a FileHandler that makes a new ImageFormats on
 * each create call and claims six lowercase extensions without dots, and the format name is
 * "Image".
 */
package com.ralreno.core.filetype;

/** The Image files that MediaFile opens: jpg,jpeg,png,gif,bmp,webp. */
public class ImageFormats extends MediaFile {

    public static FileHandler getHandler() {
        return new FileHandler() {
            @Override
            public MediaFile create() {
                return new ImageFormats();
            }

            @Override
            public String[] getExtensions() {
                return new String[]{"jpg", "jpeg", "png", "gif", "bmp", "webp"};
            }
        };
    }

    @Override
    public String getFormatName() {
        return "Image";
    }
}
