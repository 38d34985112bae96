/*
 * Holds one bookable site as read-only data: its description and contacts, album, capacity,
 * validity window, cost, rating and counters, the user's flags, its position and two session
 * lists. eventList and timeSlots use different element types: the first names the open weekday
 * sessions, and the second gives only start and end times. Fields have getters only, with no
 * setter or constructor, so absent lists stay null and absent numbers read as 0.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A bookable site (/api/reserve/v1/pcOrApp-GetSiteDetails): its data, the weekly sessions it is
 * open for (eventList) and the times of its three daily sessions (timeSlots).
 */
public class SiteDetailsBean implements Serializable {
    private String id;
    private String title;
    private String address;
    private String venueId;
    private String venueName;
    private String tel;
    /**
     * albums holds image strings in list order and is null when absent, so check it before use.
     */
    private List<String> albums;
    /**
     * contain and cost are ints, so absent values read as 0, the same as a real zero.
     */
    private int contain;
    /**
     * The validity window is two raw strings, so any check that a date falls inside it needs
     * parsing by the caller.
     */
    private String validStartTime;
    private String validEndTime;
    private String equipments;
    private String area;
    private int cost;
    private String principal;
    private String introduction;
    private int commentCount;
    private float stars;
    private int evaluationCount;
    /**
     * isCollection, isLike and isAttention are int flags that read as 0 when absent. The like and
     * collection counts beside them never change here, since the bean has no setters.
     */
    private int isCollection;
    private int isLike;
    private int isAttention;
    private int likeCount;
    private int collectionCount;
    private double longitude;
    /**
     * dimension sits beside longitude as the other coordinate; NearbyBean reads the same key as
     * its latitude. Both are 0.0 when absent.
     */
    private double dimension;
    private List<EventListBean> eventList;
    /**
     * timeSlots uses EventListBean2, not EventListBean, so its entries have only start and end
     * times, with no week, event or objectId.
     */
    private List<EventListBean2> timeSlots;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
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

    public String getValidStartTime() {
        return validStartTime;
    }

    public String getValidEndTime() {
        return validEndTime;
    }

    public String getEquipments() {
        return equipments;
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

    public List<EventListBean2> getTimeSlots() {
        return timeSlots;
    }

    /** An open session: weekday label (周一..周日) and part of the day (上午/下午/晚上). */
    public static class EventListBean implements Serializable {
        private String objectId;
        private String week;
        private String event;
        /**
         * Here startTime and endTime are strings with no format fixed in this class, unlike the
         * documented format of EventListBean2.
         */
        private String startTime;
        private String endTime;

        public String getObjectId() {
            return objectId;
        }

        public String getWeek() {
            return week;
        }

        public String getEvent() {
            return event;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }

    /** The times of a daily session, as "yyyy-MM-dd HH:mm:ss". */
    public static class EventListBean2 implements Serializable {
        /**
         * With the stated format, the value puts a date before the time. Code that wants only the
         * time of day must take the part after the space.
         */
        private String startTime;
        private String endTime;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
