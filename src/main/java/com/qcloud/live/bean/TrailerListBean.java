/*
 * Holds one page of trailer rows. The followed-updates list binds each row, and when the server
 * answers a like tap it flips that row's like flag and count in place.
 */
package com.qcloud.live.bean;

import java.io.Serializable;
import java.util.List;

/** A page of trailers or lives (a category's, or those of the venues the user follows). */
public class TrailerListBean implements Serializable {
    /**
     * Not initialized, so it is null until the answer fills it.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        /**
         * Row id; the adapter does not show it.
         */
        private String id;
        private String title;
        private String frontCover;
        private String venueName;
        /**
         * Shown after the venue name with the start suffix.
         */
        private String liveTime;
        private int viewCount;
        /**
         * The adapter's flip keeps this at zero or more: a like taken back from 0 stays 0.
         */
        private int likeCount;
        /**
         * A value of 1 checks the like box; the flip sets 0 for 1 and sets 1 for any other value.
         */
        private int isLike;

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

        public String getFrontCover() {
            return frontCover;
        }

        public void setFrontCover(String frontCover) {
            this.frontCover = frontCover;
        }

        public String getVenueName() {
            return venueName;
        }

        public void setVenueName(String venueName) {
            this.venueName = venueName;
        }

        public String getLiveTime() {
            return liveTime;
        }

        public void setLiveTime(String liveTime) {
            this.liveTime = liveTime;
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

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }
    }
}
