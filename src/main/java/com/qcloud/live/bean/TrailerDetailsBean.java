/*
 * Holds one trailer's details: what to show (image or video), when it starts, and the user's like
 * and reminder state, all as plain fields with getters and setters.
 */
package com.qcloud.live.bean;

import java.io.Serializable;

/**
 * A trailer (/api/live/v1/pcOrApp-getLiveTrailer): sourceType 1 shows frontCover, 2 plays videoUrl;
 * isNotice 1 = the user's reminder is set.
 */
public class TrailerDetailsBean implements Serializable {
    private String id;
    private String title;
    /**
     * Start time as the server's text; nothing here parses it.
     */
    private String liveTime;
    private String frontCover;
    private String videoUrl;
    private long duration;
    private int sourceType;
    /**
     * Kept apart from isLike, so a caller that flips the like must update both.
     */
    private int likeCount;
    /**
     * Flags are stored as ints, not booleans, so values other than 0 and 1 survive a round trip
     * unchanged.
     */
    private int isLike;
    /**
     * The setter takes the raw int; nothing here limits it to 0 or 1.
     */
    private int isNotice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public String getFrontCover() {
        return frontCover;
    }

    public void setFrontCover(String frontCover) {
        this.frontCover = frontCover;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getIsNotice() {
        return isNotice;
    }

    public void setIsNotice(int isNotice) {
        this.isNotice = isNotice;
    }
}
