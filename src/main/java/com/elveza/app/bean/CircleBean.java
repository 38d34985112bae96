/*
 * Holds a page of circle posts together with the post type used by a multi-type list. Each
 * DatasBean is a post with its text and media URLs, publisher, time, address, social counts, the
 * current user's flags, an optional nested original post and the users who liked it. getItemType
 * comes from MultiItemEntity and tells a BaseRecyclerViewAdapterHelper multi-item adapter which
 * row layout to inflate. It returns itemType, which changes only through setItemType, so any
 * change must happen before the adapter binds the post.
 */
package com.elveza.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of circle posts (/api/circles/v1/pcOrApp-getCircleList); one post
 * (/api/circles/v1/pcOrApp-getCircle) is a DatasBean. circleType 1 is an original post, 2 a forward
 * whose original is forwardContent; contentType 0 text, 1 pictures, 2 a video.
 */
public class CircleBean implements Serializable {
    /**
     * total is read as received and is not computed from datas, so it can differ from
     * datas.size().
     */
    private int total;
    private List<DatasBean> datas;

    public int getTotal() {
        return total;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean implements MultiItemEntity, Serializable {
        /** A row of text with a picture grid or a video. */
        public static final int ITEM_CONTENT = 1;
        /** A row with exactly one picture. */
        public static final int ITEM_IMAGE_ONE = 2;

        /**
         * Not derived from contentType or imageOrVideoUrls: a post with one picture still reports
         * ITEM_CONTENT until setItemType changes it.
         */
        private int itemType = ITEM_CONTENT;
        private String circleId;
        private int circleType;
        private int contentType;
        private String content;
        /**
         * Read according to contentType, so the same list can hold picture URLs or a video URL.
         */
        private List<String> imageOrVideoUrls;
        /**
         * publisherId and userId are separate fields, and nothing here relates them.
         */
        private String publisherId;
        private String userId;
        private String publisherNickName;
        private String publisherIcon;
        private String createTime;
        private String address;
        private int releaseType;
        private int isLike;
        private int likeNo;
        private int isAttention;
        private int commentNo;
        private int shareNo;
        /**
         * forwardedObjectId appears both here and inside forwardContent; each is read as received,
         * and they are not checked against each other.
         */
        private String forwardedObjectId;
        private ForwardContentBean forwardContent;
        private List<LikePeoplesBean> likePeoples;

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getCircleId() {
            return circleId;
        }

        public int getCircleType() {
            return circleType;
        }

        public int getContentType() {
            return contentType;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImageOrVideoUrls() {
            return imageOrVideoUrls;
        }

        public String getPublisherId() {
            return publisherId;
        }

        public String getUserId() {
            return userId;
        }

        public String getPublisherNickName() {
            return publisherNickName;
        }

        public String getPublisherIcon() {
            return publisherIcon;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getAddress() {
            return address;
        }

        public int getIsLike() {
            return isLike;
        }

        /**
         * These three setters let a shown post change in place after a like or follow. isLike and
         * likeNo are independent, so a like must update both, e.g. likeNo 12 to 13.
         */
        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public int getLikeNo() {
            return likeNo;
        }

        public void setLikeNo(int likeNo) {
            this.likeNo = likeNo;
        }

        public int getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(int isAttention) {
            this.isAttention = isAttention;
        }

        public int getCommentNo() {
            return commentNo;
        }

        public int getShareNo() {
            return shareNo;
        }

        public String getForwardedObjectId() {
            return forwardedObjectId;
        }

        public ForwardContentBean getForwardContent() {
            return forwardContent;
        }

        public List<LikePeoplesBean> getLikePeoples() {
            return likePeoples;
        }

        /** The post a forward points at, as it is now. */
        public static class ForwardContentBean implements Serializable {
            /**
             * Carries its own contentType and imageOrVideoUrls, so a forward's original is
             * rendered from these fields, not from the outer post's.
             */
            private String forwardedObjectId;
            private String publisherNickName;
            private String content;
            private int contentType;
            private List<String> imageOrVideoUrls;

            public String getForwardedObjectId() {
                return forwardedObjectId;
            }

            public String getPublisherNickName() {
                return publisherNickName;
            }

            public String getContent() {
                return content;
            }

            public int getContentType() {
                return contentType;
            }

            public List<String> getImageOrVideoUrls() {
                return imageOrVideoUrls;
            }
        }

        /** One of the users who liked the post. */
        public static class LikePeoplesBean implements Serializable {
            private String userId;
            private String icon;

            public String getIcon() {
                return icon;
            }
        }
    }
}
