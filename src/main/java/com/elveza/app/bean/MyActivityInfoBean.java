/*
 * Describes one booked activity as read-only fields. These cover the order (number, time, use
 * state), the activity and its session, the user's review (content, stars, pictures or videos),
 * the booked seats, the ticket codes and the venue's contact. Seats come as a nested SeatList, one
 * per seat. Both classes implement Serializable so the ticket and its seats serialize together.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One of my activity tickets (MyActivityInfoActivity): the session, seats, ticket code and venue.
 */
public class MyActivityInfoBean implements Serializable {
    private String id;
    private String title;
    private String cover;
    private String ordernNum;
    private String createTime;
    /**
     * A bare int code; this class names none of its values, and 0 is also what an absent one reads
     * as.
     */
    private int useState;
    /**
     * Doubles that default to 0.0 when absent, so a zero pair does not prove a real position.
     */
    private double longitude;
    private double latitude;
    private String content;
    private float stars;
    /**
     * One list for both pictures and videos, so a reader must tell them apart from each URL.
     */
    private List<String> imageOrVideoUrls;
    private String activityId;
    private String event;
    /**
     * Held as text, not a number, so any sum or comparison of durations needs parsing first.
     */
    private String hourLong;
    private String address;
    private List<SeatList> seatNum;
    private String venueName;
    private String venueAddress;
    private String venueMobile;
    private String ticketCode;
    private String ticketQrCode;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getOrdernNum() {
        return ordernNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getUseState() {
        return useState;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getContent() {
        return content;
    }

    public float getStars() {
        return stars;
    }

    public List<String> getImageOrVideoUrls() {
        return imageOrVideoUrls;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getEvent() {
        return event;
    }

    public String getHourLong() {
        return hourLong;
    }

    public String getAddress() {
        return address;
    }

    public List<SeatList> getSeatNum() {
        return seatNum;
    }

    public String getVenueName() {
        return venueName;
    }

    public String getVenueAddress() {
        return venueAddress;
    }

    public String getVenueMobile() {
        return venueMobile;
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public String getTicketQrCode() {
        return ticketQrCode;
    }

    /** A booked seat. */
    public static class SeatList implements Serializable {
        /**
         * Plain ints; this class does not fix whether counting starts at 0 or 1, so check before
         * showing them.
         */
        private int row;
        private int column;

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }
}
