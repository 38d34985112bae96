/*
 * Models one inheritor's detail page as read-only fields and a nested list of ProjectBean entries.
 * Person fields, two HTML texts, the like and collect counters and the user's flags are all flat.
 * Each project carries its own id, title, cover and level. Both classes implement Serializable so
 * the inheritor and projects serialize as one.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An inheritor (/api/intangibleculturalheritage/v1/pcOrApp-getInheritor): person, introduction
 * and achievements (HTML), the projects handed on, and the user's like and collect flags.
 */
public class InheritorDetailsBean implements Serializable {
    private String id;
    private String inheritorName;
    /**
     * A String here, unlike the int sex of FrendBean.DatasBean, so the same code cannot compare or
     * show both without converting.
     */
    private String sex;
    /**
     * Reads 0 when absent, which cannot be told apart from a stated zero.
     */
    private int age;
    private String province;
    private String city;
    private String frontCover;
    /**
     * Both this and achievement hold markup, so showing either as plain text would show the tags.
     */
    private String introduction;
    private String achievement;
    private List<ProjectBean> project;
    private int likeCount;
    private int collectCount;
    private int isLike;
    private int isCollect;

    public String getId() {
        return id;
    }

    public String getInheritorName() {
        return inheritorName;
    }

    public String getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getFrontCover() {
        return frontCover;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getAchievement() {
        return achievement;
    }

    public List<ProjectBean> getProject() {
        return project;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getIsCollect() {
        return isCollect;
    }

    /** A project the inheritor hands on. */
    public static class ProjectBean implements Serializable {
        private String id;
        private String title;
        private String frontCover;
        /**
         * A bare int code with no named values in this class; 0 is what an absent level reads as.
         */
        private int level;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getFrontCover() {
            return frontCover;
        }

        public int getLevel() {
            return level;
        }
    }
}
