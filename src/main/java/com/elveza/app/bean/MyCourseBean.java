package com.elveza.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * My courses (the course orders list). Here only its teachers, which a finished course's order
 * hands to the review screen (CourseEvaluateActivity) as a Parcelable list.
 */
public class MyCourseBean implements Serializable {

    public static class DatasBean implements Serializable {

        public static class TrainSignupInfoBean implements Serializable {

            public static class TeachersBean implements Serializable, Parcelable {
                private String id;
                private String name;
                private String photo;

                public TeachersBean() {
                }

                protected TeachersBean(Parcel in) {
                    id = in.readString();
                    name = in.readString();
                    photo = in.readString();
                }

                public static final Creator<TeachersBean> CREATOR = new Creator<TeachersBean>() {
                    @Override
                    public TeachersBean createFromParcel(Parcel in) {
                        return new TeachersBean(in);
                    }

                    @Override
                    public TeachersBean[] newArray(int size) {
                        return new TeachersBean[size];
                    }
                };

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPhoto() {
                    return photo;
                }

                public void setPhoto(String photo) {
                    this.photo = photo;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(id);
                    dest.writeString(name);
                    dest.writeString(photo);
                }
            }
        }
    }
}
