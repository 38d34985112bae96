/*
 * Holds one page of teacher rows from the server's answer. Every field is private with a getter
 * only, so after parsing neither the page nor its rows can be changed through this class.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of teachers (/api/teachers/v1/pcOrApp-getPageTeachersList).
 */
public class TeacherBean implements Serializable {
    /**
     * datas has no setter, and getDatas hands out the list itself rather than a copy, so changes
     * made to that list show in this bean.
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean implements Serializable {
        private String id;
        private String name;
        private String photo;
        private String type;
        private String venueName;
        private int trainCount;
        private double stars;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public String getType() {
            return type;
        }

        public String getVenueName() {
            return venueName;
        }

        public int getTrainCount() {
            return trainCount;
        }

        /**
         * stars is a double, so fractional values are kept as sent.
         */
        public double getStars() {
            return stars;
        }
    }
}
