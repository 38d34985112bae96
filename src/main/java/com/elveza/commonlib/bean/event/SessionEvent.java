/*
 * Holds one time slot, carried either by Java serialization or as a Parcelable. writeToParcel and
 * CREATOR must stay in step: the four strings go out and come back in the same order.
 */
package com.elveza.commonlib.bean.event;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One booked time slot: the day (yyyy-M-d), the part of the day (上午/下午/晚上) and its start
 * and end times.
 */
public class SessionEvent implements Serializable, Parcelable {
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
        // For a slot whose day is d and whose part is 上午, this returns "d 上午". If either field is
        // null, the text "null" appears in its place.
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

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reserveTime);
        dest.writeString(event);
        dest.writeString(startTime);
        dest.writeString(endTime);
    }

    public static final Creator<SessionEvent> CREATOR = new Creator<SessionEvent>() {
        @Override
        public SessionEvent createFromParcel(Parcel in) {
            // Java evaluates arguments from left to right, so the four reads return reserveTime,
            // event, startTime and endTime in the order writeToParcel wrote them.
            return new SessionEvent(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public SessionEvent[] newArray(int size) {
            return new SessionEvent[size];
        }
    };
}
