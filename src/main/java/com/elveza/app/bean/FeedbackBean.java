/*
 * Models a page of feedback as two public fields, datas and total, with a nested Feedback per
 * entry whose private fields have only getters. Both levels implement Serializable so a page
 * serializes with its entries.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's feedback: {datas: [...], total}.
 */
public class FeedbackBean implements Serializable {
    public List<Feedback> datas;
    /**
     * Stored apart from datas and never checked against it, so it need not equal datas.size(); an
     * absent value reads as 0.
     */
    public int total;

    public static class Feedback implements Serializable {
        private String id;
        private String feedbackContent;
        private String contact;
        private int feedbackType;
        /**
         * Held as one String rather than a list, so any splitting into several pictures falls to
         * whoever reads it.
         */
        private String images;
        private String reply;
        private String createTime;

        public String getId() {
            return id;
        }

        public String getFeedbackContent() {
            return feedbackContent;
        }

        public String getContact() {
            return contact;
        }

        public int getFeedbackType() {
            return feedbackType;
        }

        public String getImages() {
            return images;
        }

        public String getReply() {
            return reply;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
