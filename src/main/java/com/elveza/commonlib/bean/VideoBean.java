/*
 * Holds the page's count and its items. total is a separate field that is never worked out from
 * list, so it need not equal list.size(). Each item is a nested data object whose fields are
 * private behind getters and setters, unlike the public outer fields.
 */
package com.elveza.commonlib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of recorded videos (/api/livevod/v1/pcOrApp-getResourceListToFront); one {@link data}
 * is also the answer for a single video (pcOrApp-getResourceToFront). The is* flags are 1 for yes.
 */
public class VideoBean implements Serializable {
    /**
     * Set independently of list. Code that pages through results should read this field and not
     * count the items.
     */
    public int total;
    /**
     * Stays null until it is assigned. Nothing here replaces a missing list with an empty one.
     */
    public List<data> list;

    public static class data implements Serializable {
        private String id;
        private String name;
        private String venuesId;
        private String venueName;
        private String venueLogo;
        private String frontCover;
        private String videoUrl;
        /**
         * Kept as a long, so the value does not narrow to int when it is copied into other long
         * fields.
         */
        private long duration;
        private String publishDate;
        /**
         * These counts are plain ints that default to 0. Nothing keeps them in step with the is*
         * flags; a caller that toggles a like has to update likeCount and isLike itself.
         */
        private int viewCount;
        private int likeCount;
        private int commentCount;
        private int collectCount;
        /**
         * An unset flag reads as 0, which means no, so an item missing these fields shows as not
         * liked, not collected and not followed.
         */
        private int isLike;
        private int isCollect;
        private int isAttention;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVenuesId() {
            return venuesId;
        }

        public void setVenuesId(String venuesId) {
            this.venuesId = venuesId;
        }

        public String getVenueName() {
            return venueName;
        }

        public void setVenueName(String venueName) {
            this.venueName = venueName;
        }

        public String getVenueLogo() {
            return venueLogo;
        }

        public void setVenueLogo(String venueLogo) {
            this.venueLogo = venueLogo;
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

        public String getPublishDate() {
            return publishDate;
        }

        public void setPublishDate(String publishDate) {
            this.publishDate = publishDate;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public void setCollectCount(int collectCount) {
            this.collectCount = collectCount;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }

        public int getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(int isAttention) {
            this.isAttention = isAttention;
        }
    }
}
