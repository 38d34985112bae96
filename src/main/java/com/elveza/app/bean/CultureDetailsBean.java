/*
 * Holds one culture brand's details as a read-only value object. Every field is private with only
 * a getter, and there is no constructor or setter, so values can only arrive through
 * reflection-based parsing or Java deserialization. The place, venue and contact details, album
 * pictures, counters and the user's flags sit side by side as flat fields. The performing clubs
 * come as a nested list of LeaguesBean. Serializable is declared on both classes so the brand and
 * its clubs serialize as one graph.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A culture-delivery brand (/api/culturebrands/v1/pcOrApp-getCulBrandDetails): its programme,
 * the clubs that perform it and the conditions of a delivery.
 */
public class CultureDetailsBean implements Serializable {
    private String id;
    private String title;
    private String cover;
    private String province;
    private String city;
    private String area;
    private String address;
    private String venueId;
    private String venueName;
    private String tel;
    private String contacts;
    /**
     * Stays null unless filled, and the getter hands back this same list rather than a copy, so
     * check for null before iterating.
     */
    private List<String> albums;
    private int successCount;
    private int duration;
    private List<LeaguesBean> leagues;
    private String introduction;
    private String conditions;
    private int commentCount;
    /**
     * A float, so a rating such as 4.5 keeps its half; an int would drop it to 4.
     */
    private float stars;
    private int evaluationCount;
    private int isCollection;
    private int isLike;
    private int isAttention;
    private int likeCount;
    private int collectionCount;
    /**
     * Both coordinates default to 0.0 when absent, so a zero here cannot be told apart from a
     * missing position.
     */
    private double longitude;
    private double dimension;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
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

    public String getContacts() {
        return contacts;
    }

    public List<String> getAlbums() {
        return albums;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes clubs changes this bean's
     * state.
     */
    public List<LeaguesBean> getLeagues() {
        return leagues;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getConditions() {
        return conditions;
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

    public double getLongitude() {
        return longitude;
    }

    public double getDimension() {
        return dimension;
    }

    /** A club that performs the programme. */
    public static class LeaguesBean implements Serializable {
        /**
         * The only field a club carries, and with no setter it is read-only like the outer class.
         */
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
