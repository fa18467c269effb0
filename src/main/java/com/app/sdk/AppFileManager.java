package com.app.sdk;

import com.solneria.template.TemplateApplication;

import java.io.File;

/** The template's own folder on the phone and its sub-folders. */
public class AppFileManager {
    private static final String[] DIRS = {"image", "video", "file", "log"};

    public static String getRootDir() {
        return new File(TemplateApplication.getAppContext().getFilesDir(), "template").getPath();
    }

    public static void initDirs() {
        for (String dir : DIRS) {
            new File(getRootDir(), dir).mkdirs();
        }
    }
}
