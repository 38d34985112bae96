/*
 * Models a page of course sign-ups as a list of DatasBean orders. Each order has a number, a use
 * state and its course in a TrainSignupInfoBean. These are read-only Serializable beans.
 * TeachersBean is the exception: it has setters and the Android Parcelable contract, so a teacher
 * can be built in code and passed through a Parcel. TeachersBean declares both Serializable and
 * Parcelable, but its Parcel form carries only id, name and photo.
 */
package com.elveza.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * My courses, a page of the user's course sign-ups (/api/SignupInfos/v1/pcOrApp-getMySignupInfoList):
 * each order with its state and the course it is for; a finished course's order hands the
 * course's teachers to the review screen (CourseEvaluateActivity) as a Parcelable list.
 */
public class MyCourseBean implements Serializable {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean implements Serializable {
        private String id;
        private String ordernNum;
        /**
         * A bare int code; no values are named here, and 0 also means absent.
         */
        private int useState;
        private TrainSignupInfoBean trainSignupInfo;

        public String getId() {
            return id;
        }

        public String getOrdernNum() {
            return ordernNum;
        }

        public int getUseState() {
            return useState;
        }

        public TrainSignupInfoBean getTrainSignupInfo() {
            return trainSignupInfo;
        }

        public static class TrainSignupInfoBean implements Serializable {
            private String title;
            private String cover;
            /**
             * Start and end are text as sent, so ordering courses or checking a course's span
             * needs parsing first.
             */
            private String strTrainStartTime;
            private String strTrainEndTime;

            public String getTitle() {
                return title;
            }

            public String getCover() {
                return cover;
            }

            public String getStrTrainStartTime() {
                return strTrainStartTime;
            }

            public String getStrTrainEndTime() {
                return strTrainEndTime;
            }

            public static class TeachersBean implements Serializable, Parcelable {
                private String id;
                private String name;
                private String photo;

                /**
                 * The empty constructor lets code create a teacher and fill it through the
                 * setters.
                 */
                public TeachersBean() {
                }

                /**
                 * Reads id, name and photo in the order writeToParcel writes them. A Parcel
                 * carries no field names, so reordering one side without the other puts, for
                 * example, the name into id.
                 */
                protected TeachersBean(Parcel in) {
                    id = in.readString();
                    name = in.readString();
                    photo = in.readString();
                }

                /**
                 * Android rebuilds teachers from a Parcel through a public static final field
                 * named CREATOR; renaming it or making it non-static breaks unparcelling.
                 */
                public static final Creator<TeachersBean> CREATOR = new Creator<TeachersBean>() {
                    @Override
                    public TeachersBean createFromParcel(Parcel in) {
                        return new TeachersBean(in);
                    }

                    @Override
                    public TeachersBean[] newArray(int size) {
                        // Returns an array of nulls of the given size, for the platform to fill.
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
                    // 0 because the Parcel carries only strings and no file descriptors.
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // writeString accepts null and readString returns it as null, so a missing
                    // field survives the round trip.
                    dest.writeString(id);
                    dest.writeString(name);
                    dest.writeString(photo);
                }
            }
        }
    }
}
