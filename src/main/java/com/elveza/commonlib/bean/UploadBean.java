package com.elveza.commonlib.bean;

import java.io.Serializable;

/**
 * One uploaded file as /api/publics/v2/upload-imageOrVideo answers it: the path relative to
 * Constants.IMG_URL, the name and the size (for a video the app reads its duration from here).
 */
public class UploadBean implements Serializable {
    private String relativePath;
    private String fileName;
    private long size;

    public String getRelativePath() {
        return relativePath;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
