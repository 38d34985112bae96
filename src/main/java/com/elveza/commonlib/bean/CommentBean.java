package com.elveza.commonlib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of comments (/api/publics/v1/pcOrApp-getCommentList); one {@link comment} is also the
 * answer to posting a comment or a reply.
 */
public class CommentBean implements Serializable {
    public int total;
    public List<comment> datas;

    public static class comment implements Serializable {
        public String commentId;
        public String objectId;
        /** The writer of this comment. */
        public String replyUserId;
        public String nickName;
        public String icon;
        public String content;
        /** Comma-joined relative paths of the pictures or video, or null. */
        public String imageOrVideoUrls;
        public String createTime;
        public int stars;
        public int likeNo;
        /** 1 when the current user likes it. */
        public int isLike;
        public int replyNo;
    }
}
