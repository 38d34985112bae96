package com.elveza.commonlib.bean.event;

import java.io.Serializable;

/**
 * One booked time slot: the day (yyyy-M-d), the part of the day (上午/下午/晚上) and its start
 * and end times.
 */
public class SessionEvent implements Serializable {
    private String reserveTime;
    private String event;
    private String startTime;
    private String endTime;

    public SessionEvent(String reserveTime, String event, String startTime, String endTime) {
        this.reserveTime = reserveTime;
        this.event = event;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /** The slot's identity: day and part of the day. */
    public String getTime() {
        return reserveTime + " " + event;
    }

    public String getReserveTime() {
        return reserveTime;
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
