/*
 * Holds the three lists of the training home answer, each with its own row type. All three lists
 * and nearly every row field are read-only. Only a course row's isCollection can be set, so it is
 * the one value a screen can change in the home data it holds. Every nested row type is
 * Serializable, which the whole bean needs in order to be serialized.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The training home (/api/courses/v1/pcOrApp-getTrainIndex): the latest recruitment notices, the
 * teachers and the courses, each cut to the top-N the request names.
 */
public class TrainHomeBean implements Serializable {
    private List<RecruitStudentsInfosBean> recruitStudentsInfos;
    private List<TeachersBean> teachers;
    private List<CoursesBean> courses;

    /**
     * Each list getter returns the stored list itself, or null when the list was never filled.
     */
    public List<RecruitStudentsInfosBean> getRecruitStudentsInfos() {
        return recruitStudentsInfos;
    }

    public List<TeachersBean> getTeachers() {
        return teachers;
    }

    public List<CoursesBean> getCourses() {
        return courses;
    }

    public static class RecruitStudentsInfosBean implements Serializable {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * A teacher row here carries only name, photo and type; unlike the other two row types, it has
     * no id.
     */
    public static class TeachersBean implements Serializable {
        private String name;
        private String photo;
        private String type;

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public String getType() {
            return type;
        }
    }

    public static class CoursesBean implements Serializable {
        private String id;
        private String title;
        private String cover;
        /**
         * cost is kept as an int and the train times as strings, handed out without parsing or
         * formatting.
         */
        private int cost;
        private String venueName;
        private String strTrainStartTime;
        private String strTrainEndTime;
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

        public int getIsCollection() {
            return isCollection;
        }

        /**
         * The only setter in this class.
         */
        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }
    }
}
