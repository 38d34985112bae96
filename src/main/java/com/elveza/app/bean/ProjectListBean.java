/*
 * Holds one page of heritage projects: total counts every matching row, while list holds only this
 * page's entries, each with a title, cover, venue name, level and view count.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of heritage projects (/api/intangibleculturalheritage/v1/pcOrApp-getProjectList).
 */
public class ProjectListBean implements Serializable {
    /**
     * total spans all pages, so comparing it with the rows loaded so far shows whether another
     * page exists; an absent total reads as 0.
     */
    private int total;
    /**
     * list stays null when absent rather than empty.
     */
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String id;
        private String title;
        private String frontCover;
        private String venueName;
        /** 1 national, 2 provincial, 3 city, 4 county. */
        private int level;
        private int viewCount;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getFrontCover() {
            return frontCover;
        }

        public String getVenueName() {
            return venueName;
        }

        public int getLevel() {
            return level;
        }

        public int getViewCount() {
            return viewCount;
        }
    }
}
