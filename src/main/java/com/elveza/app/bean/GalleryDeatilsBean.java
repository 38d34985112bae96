/*
 * Carries one exhibition hall's details as flat fields with getters only, plus a list of
 * EventListBean sessions. Unlike the outer class, the sessions can also be written through
 * setters. The hall's place is split across province, city, areas and address, and its size and
 * price across contain, area and cost. The user's flags and counters sit beside these. Both
 * classes implement Serializable so the hall and its sessions serialize together.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An exhibition hall (/api/exhibitionealls/v1/pcOrApp-getExhibitionHallDetails) and the weekly
 * sessions it is open for.
 */
public class GalleryDeatilsBean implements Serializable {
    private String id;
    private String title;
    private String province;
    private String city;
    /**
     * areas and area are separate fields: areas sits with province and city among the place parts,
     * while area sits with contain and cost. Each has its own getter, so reading one in place of
     * the other shows the wrong value.
     */
    private String areas;
    private String address;
    private String venueId;
    private String venueName;
    private String tel;
    private List<String> albums;
    private int contain;
    private String area;
    /**
     * An int, so a fractional price cannot be held, and 0 is also what an absent value reads as.
     */
    private int cost;
    private String principal;
    private String introduction;
    private int commentCount;
    /**
     * Kept as a float so half stars such as 3.5 survive.
     */
    private float stars;
    private int evaluationCount;
    private int isCollection;
    private int isLike;
    private int isAttention;
    private int likeCount;
    private int collectionCount;
    /**
     * Both default to 0.0 when the answer lacks them, so a zero does not prove a real position.
     */
    private double longitude;
    private double dimension;
    /**
     * Null unless filled, so a hall with no sessions may give null rather than an empty list.
     */
    private List<EventListBean> eventList;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAreas() {
        return areas;
    }

    public String getAddress() {
        return address;
    }

    public String getVenueId() {
        return venueId;
    }

    public String getVenueName() {
        return venueName;
    }

    public String getTel() {
        return tel;
    }

    public List<String> getAlbums() {
        return albums;
    }

    public int getContain() {
        return contain;
    }

    public String getArea() {
        return area;
    }

    public int getCost() {
        return cost;
    }

    public String getPrincipal() {
        return principal;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public float getStars() {
        return stars;
    }

    public int getEvaluationCount() {
        return evaluationCount;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getDimension() {
        return dimension;
    }

    public List<EventListBean> getEventList() {
        return eventList;
    }

    /** An open session: weekday label (周一..周日) and part of the day (上午/下午/晚上). */
    public static class EventListBean implements Serializable {
        /**
         * Every session field has a setter, so a session can be built or edited in code as well as
         * parsed.
         */
        private String objectId;
        private String week;
        private String event;
        /**
         * Start and end are text, so ordering sessions needs parsing first; a plain String compare
         * puts "9:00" after "10:00" because '9' sorts above '1'.
         */
        private String startTime;
        private String endTime;

        public String getObjectId() {
            return objectId;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
