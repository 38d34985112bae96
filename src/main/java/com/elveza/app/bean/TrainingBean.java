/*
 * Holds one page of course rows from the server's answer. Unlike the training home's course row,
 * this row carries balance and no collection flag, and nothing in it can be changed after parsing.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of courses (/api/courses/v1/pcOrApp-getPageCourseList).
 */
public class TrainingBean implements Serializable {
    private List<DatasBean> datas;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean implements Serializable {
        private String id;
        private String title;
        private String cover;
        private int cost;
        private String venueName;
        private String strTrainStartTime;
        private String strTrainEndTime;
        /**
         * balance is an int handed out unchanged.
         */
        private int balance;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public int getCost() {
            return cost;
        }

        public String getVenueName() {
            return venueName;
        }

        public String getStrTrainStartTime() {
            return strTrainStartTime;
        }

        public String getStrTrainEndTime() {
            return strTrainEndTime;
        }

        public int getBalance() {
            return balance;
        }
    }
}
