// Stand-in for PictureSelector's LocalMedia (the gallery/camera picker can't be had here): one
// picked file.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private final String path;
    private final String compressPath;
    private final String pictureType;
    private final long duration;

    public LocalMedia(String path, String compressPath, String pictureType, long duration) {
        this.path = path;
        this.compressPath = compressPath;
        this.pictureType = pictureType;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    /** The copy made when compression was asked for, else null. */
    public String getCompressPath() {
        return compressPath;
    }

    /** The MIME type, e.g. "image/jpeg" or "video/mp4". */
    public String getPictureType() {
        return pictureType;
    }

    /** Milliseconds, for a video whose length can be read; else 0. */
    public long getDuration() {
        return duration;
    }
}
