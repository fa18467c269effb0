/*
 * Supplies the AMR format: getHandler returns a FileHandler that makes a new AmrReader on each
 * create call and claims the extension "amr", and the format name is "AMR".
 */
package com.ralreno.core.filetype;

/** The AMR files that MediaFile opens: amr. */
public class AmrReader extends MediaFile {

    public static FileHandler getHandler() {
        return new FileHandler() {
            @Override
            public MediaFile create() {
                return new AmrReader();
            }

            @Override
            public String[] getExtensions() {
                return new String[]{"amr"};
            }
        };
    }

    @Override
    public String getFormatName() {
        return "AMR";
    }
}
