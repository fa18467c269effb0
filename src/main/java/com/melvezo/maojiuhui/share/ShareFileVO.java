/*
 * Holds a file to share as three strings: the file itself, its type and its name. It has getters,
 * setters and two constructors, and it is Serializable.
 */
package com.melvezo.maojiuhui.share;

import java.io.Serializable;

public class ShareFileVO implements Serializable{

    private String shareFile;
    private String fileType;
    private String fileName;

    /**
     * The no-argument form leaves all three fields null until the setters fill them.
     */
    public ShareFileVO() {
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getShareFile() {
        return shareFile;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setShareFile(String shareFile) {
        this.shareFile = shareFile;
    }

    /**
     * The arguments go in the order file, type, name. All three are Strings, so swapped arguments
     * still compile.
     */
    public ShareFileVO(String shareFile, String fileType, String fileName) {
        this.shareFile = shareFile;
        this.fileType = fileType;
        this.fileName = fileName;
    }
}
