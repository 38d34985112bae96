/*
 * Holds one page of culture-brand rows from the server's answer. Only collectionCount and
 * isCollection have setters, so they are the only values a screen can change on a row it holds.
 * The row type is Serializable, so the page as a whole can be serialized.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of culture-delivery brands (/api/culturebrands/v1/pcOrApp-getCulBrandPageList).
 */
public class SubscribeCultureBean implements Serializable {
    public List<culture> datas;

    public static class culture implements Serializable {
        private String id;
        private String title;
        private String cover;
        private String venueName;
        /**
         * duration and serviceType are plain ints, handed out as received; nothing here checks or
         * converts them.
         */
        private int duration;
        private int serviceType;
        private int collectionCount;
        private int isCollection;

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

        public int getDuration() {
            return duration;
        }

        public int getServiceType() {
            return serviceType;
        }

        public int getCollectionCount() {
            return collectionCount;
        }

        public void setCollectionCount(int collectionCount) {
            this.collectionCount = collectionCount;
        }

        public int getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }
    }
}
