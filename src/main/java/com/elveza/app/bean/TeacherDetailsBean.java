/*
 * Holds one teacher's full record, Serializable so it can be passed as a single object to the tabs
 * that show it. It has no setters at all, so every value, including the like and collection counts
 * and the current flags, stays as the answer gave it for the life of this object.
 */
package com.elveza.app.bean;

import java.io.Serializable;

/**
 * One teacher (/api/teachers/v1/pcOrApp-getTeachersInfo), handed whole to the intro and review
 * tabs.
 */
public class TeacherDetailsBean implements Serializable {
    private String id;
    private String name;
    private String photo;
    private String type;
    private String tel;
    private String venueName;
    private String introduction;
    private int trainCount;
    private double stars;
    private int likeCount;
    private int isLike;
    private int collectionCount;
    private int isCollection;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getType() {
        return type;
    }

    public String getTel() {
        return tel;
    }

    public String getVenueName() {
        return venueName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getTrainCount() {
        return trainCount;
    }

    public double getStars() {
        return stars;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * isLike and isCollection are int flags, not booleans, and the getters return them unchanged.
     */
    public int getIsLike() {
        return isLike;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public int getIsCollection() {
        return isCollection;
    }
}
