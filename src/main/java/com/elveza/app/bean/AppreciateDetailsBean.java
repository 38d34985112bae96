/*
 * Holds a single work as read from either of two endpoints. It carries text, publish time, view
 * count, the publishing user or venue, labels, social counts and the current user's flags. Its
 * media comes as images or as a cover plus videoUrl and duration. It has no setters, so callers
 * only read it once it is filled.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One work with its author or venue and the user's like/collect/follow state
 * (/api/artswap/v1/app-getResource, /api/opusenjoy/v1/pcOrApp-getResource). sourceType: 1 images;
 * published works 2 video, 3 audio; appreciated works 2 audio, 3 video.
 */
public class AppreciateDetailsBean implements Serializable {
    private String id;
    private String title;
    private String content;
    /**
     * discription and content are separate strings; neither is built from the other.
     */
    private String discription;
    private String publishTime;
    /**
     * publishTime and publishDate are both kept as the strings received, with no parsing here.
     */
    private String publishDate;
    private int viewCount;
    private String userId;
    private String nickName;
    private String headPic;
    private String author;
    private String venuesId;
    private String venueName;
    private String venueLogo;
    private List<String> labelList;
    private int likeCount;
    private int collectCount;
    private int commentCount;
    private int totalCountOfWorks;
    /**
     * isMine and the other is-prefixed flags are ints rather than booleans, taken from the
     * response as they come.
     */
    private int isMine;
    private int isLike;
    private int isCollect;
    private int isAttention;
    /**
     * The same number can name audio or video depending on the endpoint, so a value of 2 alone
     * does not say which player to use.
     */
    private int sourceType;
    private String frontCover;
    private List<String> imageList;
    private String videoUrl;
    /**
     * duration is a String, so any arithmetic on it needs parsing first.
     */
    private String duration;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDiscription() {
        return discription;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getAuthor() {
        return author;
    }

    public String getVenuesId() {
        return venuesId;
    }

    public String getVenueName() {
        return venueName;
    }

    public String getVenueLogo() {
        return venueLogo;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getTotalCountOfWorks() {
        return totalCountOfWorks;
    }

    public int getIsMine() {
        return isMine;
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

    public int getSourceType() {
        return sourceType;
    }

    public String getFrontCover() {
        return frontCover;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getDuration() {
        return duration;
    }
}
