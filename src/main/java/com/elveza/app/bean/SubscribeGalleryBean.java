/*
 * Holds one page of exhibition-hall rows from the server's answer, Serializable down to the row
 * type so the page can be serialized whole. Each row is read-only apart from its collection count
 * and flag.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of exhibition halls (/api/exhibitionealls/v1/pcOrApp-getExhibitionHallPageList).
 */
public class SubscribeGalleryBean implements Serializable {
    public List<gallery> datas;

    public static class gallery implements Serializable {
        private String id;
        private String title;
        private String cover;
        private String address;
        /**
         * contain is passed through untouched as an int.
         */
        private int contain;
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

        public String getAddress() {
            return address;
        }

        public int getContain() {
            return contain;
        }

        public int getCollectionCount() {
            return collectionCount;
        }

        public void setCollectionCount(int collectionCount) {
            this.collectionCount = collectionCount;
        }

        /**
         * The accessor pair is named IsCollect while the field is isCollection; both methods act
         * on that one field.
         */
        public int getIsCollect() {
            return isCollection;
        }

        public void setIsCollect(int isCollect) {
            this.isCollection = isCollect;
        }
    }
}
