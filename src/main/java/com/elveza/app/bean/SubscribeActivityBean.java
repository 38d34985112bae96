/*
 * Holds one page of activity rows parsed from the server's answer. Each row is read-only apart
 * from its collection count and flag, which the two setter pairs let a screen change in place. The
 * page can be serialized whole only because the row type is Serializable too.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of activities (/api/activities/v1/pcOrApp-getActivityPageList).
 */
public class SubscribeActivityBean implements Serializable {
    public List<activity> datas;

    public static class activity implements Serializable {
        private String id;
        private String title;
        private String cover;
        private String address;
        private String strStartTime;
        private String strEndTime;
        /**
         * isNeedReserve is read through isIsNeedReserve, not through isNeedReserve.
         */
        private boolean isNeedReserve;
        private int excessTicket;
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

        public String getStrStartTime() {
            return strStartTime;
        }

        public String getStrEndTime() {
            return strEndTime;
        }

        public boolean isIsNeedReserve() {
            return isNeedReserve;
        }

        public int getExcessTicket() {
            return excessTicket;
        }

        public int getCollectionCount() {
            return collectionCount;
        }

        public void setCollectionCount(int collectionCount) {
            this.collectionCount = collectionCount;
        }

        /**
         * getIsCollect and setIsCollect read and write the isCollection field, although the method
         * names and the field name differ.
         */
        public int getIsCollect() {
            return isCollection;
        }

        public void setIsCollect(int isCollect) {
            this.isCollection = isCollect;
        }
    }
}
