/*
 * Holds one list of square records as read-only data. Each record names a user (id, nickname,
 * icon), what they did, to which object, when, and any attached media. datas is null when absent
 * rather than empty.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The culture square (/api/circles/v1/app-get-culturalSquare): what users did lately, newest first.
 */
public class SquareBean implements Serializable {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    /** A user's operationType (2 comment, 3 like, 4 collect) on an object of modelType (a type code). */
    public static class DatasBean implements Serializable {
        private String id;
        private String userId;
        private String nickName;
        private String icon;
        /**
         * Both codes are primitive ints, so an absent value reads as 0, which matches none of the
         * listed operation types.
         */
        private int operationType;
        private int modelType;
        /**
         * objectId points at the object acted on, and its kind comes from modelType, so looking it
         * up needs both values.
         */
        private String objectId;
        private String strCreateTime;
        /**
         * The media list is null when a record has none, so check before showing thumbnails.
         */
        private List<String> imageOrVideosUrl;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getIcon() {
            return icon;
        }

        public int getOperationType() {
            return operationType;
        }

        public int getModelType() {
            return modelType;
        }

        public String getObjectId() {
            return objectId;
        }

        public String getStrCreateTime() {
            return strCreateTime;
        }

        public List<String> getImageOrVideosUrl() {
            return imageOrVideosUrl;
        }
    }
}
