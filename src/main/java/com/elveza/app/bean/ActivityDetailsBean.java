/*
 * Holds one activity as parsed from the response and read through getters only: its text, place,
 * counts and the current user's flags, plus its sessions in eventList. Each session carries ticket
 * counts and, when seats are picked, two lists of the same SeatList type, one describing rows and
 * one listing taken seats. Every nested type implements Serializable, which the whole object needs
 * to travel in a Bundle or Intent extra. Any new nested field type must implement it too, or
 * serialization throws NotSerializableException.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An activity (/api/activities/v1/pcOrApp-getActivityInfo) with its sessions; a session with
 * seats carries its rows and the seats already taken.
 */
public class ActivityDetailsBean implements Serializable {
    private String id;
    private String title;
    private String cover;
    private String address;
    private String venueId;
    private String venueName;
    private String tel;
    private List<String> albums;
    /**
     * Tickets left for the activity as a whole. Each session also has its own excessTicket, and
     * nothing here keeps the two in step.
     */
    private int excessTicket;
    private String strStartTime;
    private String strEndTime;
    /**
     * endTime is a separate field beside strStartTime and strEndTime and is not derived from them.
     */
    private String endTime;
    private String principals;
    private String introduction;
    private int commentCount;
    private float stars;
    private int evaluationCount;
    /**
     * The current user's flags are ints rather than booleans, unlike isNeedReserve.
     */
    private int isCollection;
    private int isLike;
    private int isAttention;
    private int likeCount;
    private int collectionCount;
    private boolean isNeedReserve;
    private double longitude;
    private double dimension;
    private List<EventListBean> eventList;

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

    public int getExcessTicket() {
        return excessTicket;
    }

    public String getStrStartTime() {
        return strStartTime;
    }

    public String getStrEndTime() {
        return strEndTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPrincipals() {
        return principals;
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

    /**
     * The getter doubles the prefix because the boolean field is itself named isNeedReserve;
     * isIsSelectedSeats follows the same pattern.
     */
    public boolean isIsNeedReserve() {
        return isNeedReserve;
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

    /** A session: its times ("yyyy-MM-dd HH:mm:ss"), tickets left and, with seats, the seat map. */
    public static class EventListBean implements Serializable {
        private String eventId;
        private String startTime;
        private String endTime;
        private boolean isSelectedSeats;
        private int excessTicket;
        /**
         * Example: a seatList of (rowNum 1, columnCount 8) and (rowNum 2, columnCount 10) gives 18
         * seats, and a selectedSeatList entry with row 2 and column 4 marks the fourth seat of the
         * second row as taken.
         */
        private List<SeatList> seatList;
        private List<SeatList> selectedSeatList;

        public String getEventId() {
            return eventId;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public boolean isIsSelectedSeats() {
            return isSelectedSeats;
        }

        public int getExcessTicket() {
            return excessTicket;
        }

        public List<SeatList> getSeatList() {
            return seatList;
        }

        public List<SeatList> getSelectedSeatList() {
            return selectedSeatList;
        }

        /** A row of the seat map (rowNum, columnCount) or a taken seat (row, column), from 1. */
        public static class SeatList implements Serializable {
            /**
             * Each entry uses only one pair of fields. The other pair keeps whatever the parser
             * leaves, which is 0 for an int that is never assigned.
             */
            private int rowNum;
            private int columnCount;
            private int row;
            private int column;

            public int getRowNum() {
                return rowNum;
            }

            public int getColumnCount() {
                return columnCount;
            }

            public int getRow() {
                return row;
            }

            public int getColumn() {
                return column;
            }
        }
    }
}
