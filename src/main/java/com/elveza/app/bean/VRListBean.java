/*
 * Holds one page of panorama-hall rows, kept under list rather than datas. Each row's like and
 * collect values come as count-and-flag pairs, and each value has a setter, so a screen can update
 * both halves of a pair on a row it holds. Every type is Serializable, so the page can be
 * serialized whole.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of VR (panorama) halls (/api/exhibitionealls/v1/pcOrApp-getResourceList).
 */
public class VRListBean implements Serializable {
    public List<bean> list;

    public static class bean implements Serializable {
        private String id;
        private String title;
        private String url;
        private String frontCover;
        private String venueName;
        private int likeCount;
        private int isLike;
        private int collectCount;
        private int isCollect;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getFrontCover() {
            return frontCover;
        }

        public String getVenueName() {
            return venueName;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        /**
         * Setting isLike does not touch likeCount, and setting isCollect does not touch
         * collectCount; a caller that changes one half of a pair must set the other itself.
         */
        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public void setCollectCount(int collectCount) {
            this.collectCount = collectCount;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }
    }
}
