/*
 * Holds one welfare activity as parsed from the response, with no setters. It carries text, type,
 * address, venue name and id, start and end times, organizer, contact, coordinates, image album,
 * counts and the current user's flags. Implementing Serializable lets the whole object go into a
 * Bundle or Intent extra, and all its fields are strings, numbers or lists of strings.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A welfare activity (公益活动) with its venue, album and counts.
 */
public class CommunityDetailsBean implements Serializable {
    private String id;
    private String title;
    private String cover;
    /**
     * type is a String here, not an int code as in the other beans.
     */
    private String type;
    private String address;
    private String venue;
    private String venueId;
    /**
     * startTime and endTime are kept as the strings received; no parsing or ordering check happens
     * here.
     */
    private String startTime;
    private String endTime;
    private String organizer;
    private String principals;
    private String tel;
    private String introduction;
    private double longitude;
    private double dimension;
    /**
     * Named album, singular, while ActivityDetailsBean and CourseDetailsBean call their
     * List<String> image lists albums.
     */
    private List<String> album;
    private int likeCount;
    private int collectionCount;
    private int commentCount;
    private int isLike;
    private int isCollect;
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

    public String getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public String getVenue() {
        return venue;
    }

    public String getVenueId() {
        return venueId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getOrganizer() {
        return organizer;
    }

    public String getPrincipals() {
        return principals;
    }

    public String getTel() {
        return tel;
    }

    public String getIntroduction() {
        return introduction;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getDimension() {
        return dimension;
    }

    public List<String> getAlbum() {
        return album;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getIsAttention() {
        return isAttention;
    }
}
