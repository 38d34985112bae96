/*
 * Holds one course as parsed from the response. It carries price, place and venue, contact,
 * coordinates, album, training and sign-up times, class size limits, requirements, teachers,
 * rating, counts and the current user's flags. It has no setters, so screens that receive it read
 * it as it was loaded. Every nested type, here TeachersBean, must implement Serializable, or
 * serializing the extra throws NotSerializableException.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One course (/api/courses/v1/pcOrApp-getCourseInfo); the sign-up screens get it whole as the
 * "course" extra.
 */
public class CourseDetailsBean implements Serializable {
    private String id;
    private String title;
    private String cover;
    /**
     * cost and balance are ints, so no fractional amount can be held; their unit is whatever the
     * response uses.
     */
    private int cost;
    private String address;
    private String venueId;
    private String venueName;
    private double longitude;
    private double dimension;
    private String tel;
    private String contact;
    private int balance;
    /**
     * albumCount is its own field and is not computed from albums, so it can differ from
     * albums.size().
     */
    private int albumCount;
    private List<String> albums;
    private int planPeriod;
    private int classHour;
    /**
     * minimal and maximum are stored as received, and no relation between them is enforced here.
     */
    private int minimal;
    private int maximum;
    private String strTrainStartTime;
    private String strTrainEndTime;
    /**
     * signUpEndTime and strSignUpEndTime are filled independently. Nothing here derives one from
     * the other, so code comparing times must pick one consistently.
     */
    private String signUpEndTime;
    private String strSignUpEndTime;
    private String classTime;
    private String requirements;
    private String introduction;
    private List<TeachersBean> teachers;
    private float stars;
    private int evaluationCount;
    private int commentCount;
    private int likeCount;
    private int isLike;
    private int collectionCount;
    private int isCollection;
    private int isAttention;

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

    public String getAddress() {
        return address;
    }

    public String getVenueId() {
        return venueId;
    }

    public String getVenueName() {
        return venueName;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getDimension() {
        return dimension;
    }

    public String getTel() {
        return tel;
    }

    public String getContact() {
        return contact;
    }

    public int getBalance() {
        return balance;
    }

    public int getAlbumCount() {
        return albumCount;
    }

    public List<String> getAlbums() {
        return albums;
    }

    public int getPlanPeriod() {
        return planPeriod;
    }

    public int getClassHour() {
        return classHour;
    }

    public int getMinimal() {
        return minimal;
    }

    public int getMaximum() {
        return maximum;
    }

    public String getStrTrainStartTime() {
        return strTrainStartTime;
    }

    public String getStrTrainEndTime() {
        return strTrainEndTime;
    }

    public String getSignUpEndTime() {
        return signUpEndTime;
    }

    public String getStrSignUpEndTime() {
        return strSignUpEndTime;
    }

    public String getClassTime() {
        return classTime;
    }

    public String getRequirements() {
        return requirements;
    }

    public String getIntroduction() {
        return introduction;
    }

    public List<TeachersBean> getTeachers() {
        return teachers;
    }

    public float getStars() {
        return stars;
    }

    public int getEvaluationCount() {
        return evaluationCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public int getIsAttention() {
        return isAttention;
    }

    /**
     * Only name is read from each teacher entry.
     */
    public static class TeachersBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
