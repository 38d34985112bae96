/*
 * Holds a page of clubs with total and datas as public fields, where most beans here use getters.
 * Each club carries its card data, counts and the current user's like and collect flags, and the
 * last four fields have setters.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of clubs (社团): the popular list and the paged club list both answer this.
 */
public class ClubListBean implements Serializable {
    public int total;
    public List<club> datas;

    /**
     * The lowercase name club is the actual class name and is referenced as ClubListBean.club.
     */
    public static class club implements Serializable {
        private String id;
        private String title;
        private String cover;
        private String venueName;
        private String typeName;
        private String establishTime;
        private int recruit;
        private int memberCount;
        private int likeCount;
        private int collectionCount;
        private int isLike;
        private int isCollect;
        /** Of an application in "my clubs": its state (1 待审核, 2 已通过, 3 未通过) and time. */
        private int state;
        private String createTime;

        public int getState() {
            return state;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getVenueName() {
            return venueName;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getEstablishTime() {
            return establishTime;
        }

        public int getRecruit() {
            return recruit;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        /**
         * likeCount, collectionCount, isLike and isCollect can be updated in place, so a list row
         * can follow a toggle without reloading. Each count is separate from its flag, so both
         * must be set, e.g. likeCount 7 to 8 along with isLike.
         */
        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getCollectionCount() {
            return collectionCount;
        }

        public void setCollectionCount(int collectionCount) {
            this.collectionCount = collectionCount;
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
    }
}
