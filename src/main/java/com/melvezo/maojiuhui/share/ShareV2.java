package com.melvezo.maojiuhui.share;

import java.io.Serializable;

public class ShareV2 implements Serializable{

    private String shareFile;
    private String fileType;
    private String fileName;

    public ShareV2() {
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

    public ShareV2(String shareFile, String fileType, String fileName) {
        this.shareFile = shareFile;
        this.fileType = fileType;
        this.fileName = fileName;
    }
}
