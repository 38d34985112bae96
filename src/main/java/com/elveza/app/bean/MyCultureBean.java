/*
 * Nests DatasBean and CultureDistributeInfoBean only as containers for Leagues, the one type with
 * state: a club's id, cover and title. Leagues is both Serializable and Parcelable, so the same
 * object can travel either way. The Parcelable path writes the three strings in writeToParcel and
 * reads them back, in a fixed order, through CREATOR and the Parcel constructor.
 */
package com.elveza.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * My culture deliveries (the delivery orders list). Here only its clubs ("leagues"), which a
 * delivered order hands to the review screen (CourseEvaluateActivity) as a Parcelable list.
 */
public class MyCultureBean implements Serializable {

    public static class DatasBean implements Serializable {

        public static class CultureDistributeInfoBean implements Serializable {

            public static class Leagues implements Serializable, Parcelable {
                private String id;
                private String cover;
                private String title;

                /**
                 * The public no-arg constructor lets code build a Leagues and fill it through the
                 * setters, apart from the Parcel path.
                 */
                public Leagues() {
                }

                /**
                 * Reads in the exact order that writeToParcel writes (id, cover, title); adding or
                 * moving a field in one place without the other shifts every later value into the
                 * wrong field.
                 */
                protected Leagues(Parcel in) {
                    id = in.readString();
                    cover = in.readString();
                    title = in.readString();
                }

                /**
                 * Android finds the unparceling factory through this public static field named
                 * CREATOR; renaming or removing it makes reading a Leagues from a Parcel fail.
                 */
                public static final Creator<Leagues> CREATOR = new Creator<Leagues>() {
                    @Override
                    public Leagues createFromParcel(Parcel in) {
                        return new Leagues(in);
                    }

                    @Override
                    public Leagues[] newArray(int size) {
                        // Returns an array of the given size with every slot null.
                        return new Leagues[size];
                    }
                };

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getCover() {
                    return cover;
                }

                public void setCover(String cover) {
                    this.cover = cover;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                @Override
                public int describeContents() {
                    // Returns 0 because the three strings hold no file descriptors.
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // writeString accepts null, so a Leagues with unset fields still round-trips,
                    // with nulls in those fields.
                    dest.writeString(id);
                    dest.writeString(cover);
                    dest.writeString(title);
                }
            }
        }
    }
}
