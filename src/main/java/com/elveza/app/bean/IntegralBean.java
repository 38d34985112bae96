package com.elveza.app.bean;

import java.io.Serializable;

/**
 * My points: earned today, left to use, earned in all; ListBean is one record of the points list.
 */
public class IntegralBean implements Serializable {
    private int today;
    private int availableIntegral;
    private int totalIntegral;

    public int getToday() {
        return today;
    }

    public int getAvailableIntegral() {
        return availableIntegral;
    }

    public int getTotalIntegral() {
        return totalIntegral;
    }

    /** One record: what the points were for, how many (negative when spent), when. */
    public static class ListBean implements Serializable {
        private String title;
        private int integral;
        private String createTime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
