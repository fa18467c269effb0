/*
 * Groups a list of LocalMedia items under a folder with an id, names, a cover path and a checked
 * flag. The image count is read from the list on each call rather than stored, so it follows any
 * items added to the list returned by getImages.
 */
package com.im.library.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalMediaFolder implements Serializable {

    private String name;
    private String firstImagePath;
    private String path;
    private boolean isCheck;
    private String folderCover;
    /**
     * Kept apart from name; the four-argument constructor fills folderName and leaves name null.
     */
    private String folderName;
    private int folderId;

    /**
     * Starts as an empty list so getImageNum returns 0 for a folder built with the no-argument
     * constructor.
     */
    private List<LocalMedia> images = new ArrayList<>();

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public String getFolderCover() {
        return folderCover;
    }

    public int getFolderId() {
        return folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    /**
     * Throws a NullPointerException if setImages or the constructor stored null.
     */
    public int getImageNum() {
        return images.size();
    }

    public List<LocalMedia> getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public void setFolderCover(String folderCover) {
        this.folderCover = folderCover;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setImages(List<LocalMedia> images) {
        this.images = images;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Keeps the passed list itself, not a copy, so the caller's later changes to it show up in
     * this folder.
     */
    public LocalMediaFolder(int folderId, String folderName, String folderCover, ArrayList<LocalMedia> mediaFileList) {
        this.folderId = folderId;
        this.folderName = folderName;
        this.folderCover = folderCover;
        this.images = mediaFileList;
    }

    public LocalMediaFolder() {
    }
}
