/*
 * Recursively empties and removes the hot-update temp directory, since File.delete removes only
 * empty directories.
 */
package com.app.sdk;

import com.solneria.template.TemplateApplication;

import java.io.File;

/** Deletes the hot-update downloads that were left unfinished. */
public class TempCleaner {
    public static void clean() {
        delete(new File(HotSourcePathResolver.getTempPath(TemplateApplication.getAppContext())));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain file or a missing path, which ends the recursion.
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
