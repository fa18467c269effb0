/*
 * Holds the details of one media item: file path, MIME type, add date, duration, a folder
 * reference and two preview positions, each reached through plain getters and setters. Being
 * Serializable, instances can be written out whole, so every field type must stay serializable.
 */
package com.im.library.model;

import java.io.Serializable;

public class LocalMedia implements Serializable {


    private String mime;
    private String path;
    private long dateAdd;
    private long duration;
    private int previewToPosition;
    private int previewToSelectPosition;
    /**
     * Boxed Integer, so it stays null until setFolderId is called, unlike the primitive int id in
     * LocalMediaFolder.
     */
    private Integer folderId;
    private String folderName;

    public long getDateAdd() {
        return dateAdd;
    }

    public long getDuration() {
        return duration;
    }

    public Integer getFolderId() {
        return folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getMime() {
        return mime;
    }

    public String getPath() {
        return path;
    }

    public int getPreviewToPosition() {
        return previewToPosition;
    }

    public int getPreviewToSelectPosition() {
        return previewToSelectPosition;
    }

    public void setDateAdd(long dateAdd) {
        this.dateAdd = dateAdd;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFolderId(Integer folderId) {
        this.folderId = folderId;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPreviewToPosition(int previewToPosition) {
        this.previewToPosition = previewToPosition;
    }

    public void setPreviewToSelectPosition(int previewToSelectPosition) {
        this.previewToSelectPosition = previewToSelectPosition;
    }

    /**
     * Sets only path, date and duration; mime, folder fields and preview positions stay null or
     * zero.
     */
    public LocalMedia(String path, long dateAdd, long duration) {
        this.path = path;
        this.duration = duration;
        this.dateAdd = dateAdd;
    }

    public LocalMedia(String path) {
        this.path = path;
    }

    /**
     * Leaves every field at its default, so path is null until setPath is called.
     */
    public LocalMedia() {
    }
}
