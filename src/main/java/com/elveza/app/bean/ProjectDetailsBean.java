/*
 * Holds one heritage project as read-only data: its text and covers, the view, like and collect
 * counts, the owning venue's id, name and logo, and the user's three flags. Fields have getters
 * only, with no setter or constructor.
 */
package com.elveza.app.bean;

import java.io.Serializable;

/**
 * A heritage project (/api/intangibleculturalheritage/v1/pcOrApp-getProject) with the user's
 * like, collect and venue-follow flags (1 set, 0 not).
 */
public class ProjectDetailsBean implements Serializable {
    private String id;
    private String title;
    private String publishTime;
    /**
     * The counts are primitive ints, so an absent count reads as 0.
     */
    private int viewCount;
    private String venueId;
    private String venueName;
    private String veneuLogo;
    private String frontCover;
    private String content;
    private int likeCount;
    private int collectCount;
    /**
     * Nothing here keeps the counts in step with the flags. With no setters, a screen that toggles
     * a like has to hold the new state and count outside this bean.
     */
    private int isLike;
    private int isCollect;
    private int isAttention;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getVenueId() {
        return venueId;
    }

    public String getVenueName() {
        return venueName;
    }

    public String getVeneuLogo() {
        return veneuLogo;
    }

    public String getFrontCover() {
        return frontCover;
    }

    public String getContent() {
        return content;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getIsAttention() {
        return isAttention;
    }
}
