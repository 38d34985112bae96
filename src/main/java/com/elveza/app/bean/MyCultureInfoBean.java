/*
 * Holds one culture delivery order as read-only data: the order and its location, the applicant's
 * details, the delivery schedule, the brand contacts, the review (stars, content, media) and the
 * clubs sent. Fields have getters only, with no setter or constructor, so values reach them by
 * field-level population and callers only read them. The nested Leagues carries the same id, cover
 * and title as MyCultureBean's Leagues but is a separate type. Moving a club from one to the other
 * means copying those three fields.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One of my culture deliveries (MyCultureInfoActivity): the order, the applicant, its clubs and their reviews.
 */
public class MyCultureInfoBean implements Serializable {
    private String id;
    private String title;
    private String cover;
    private String ordernNum;
    private String createTime;
    /**
     * useState is a primitive, so an absent state reads as 0.
     */
    private int useState;
    private double longitude;
    private double latitude;
    private String content;
    /**
     * stars is a float that defaults to 0, so a missing rating and a real 0 read the same.
     */
    private float stars;
    /**
     * Image and video addresses share one list, and the reader of each entry must tell them apart;
     * the list is null when absent.
     */
    private List<String> imageOrVideoUrls;
    private String cultureBrandInfoId;
    private String applicationUnit;
    private String address;
    private String contact;
    private String tel;
    private String purpose;
    private String audiences;
    private String organizer;
    /**
     * The delivery time sits in two fields, distributeTime and strDistributeTime, each with its
     * own getter; the bean does not keep them in step.
     */
    private String distributeTime;
    private String strDistributeTime;
    private String duration;
    private String brandAddress;
    private String brandTel;
    private List<Leagues> leagues;
    /**
     * The elements have no declared shape, so callers must cast them. Java serialization of the
     * bean succeeds only if every element is itself Serializable.
     */
    private List<Object> leagueEvaluations;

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

    public String getCultureBrandInfoId() {
        return cultureBrandInfoId;
    }

    public String getApplicationUnit() {
        return applicationUnit;
    }

    public String getAddress() {
        return address;
    }

    public String getContact() {
        return contact;
    }

    public String getTel() {
        return tel;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getAudiences() {
        return audiences;
    }

    public String getOrganizer() {
        return organizer;
    }

    public String getDistributeTime() {
        return distributeTime;
    }

    public String getStrDistributeTime() {
        return strDistributeTime;
    }

    public String getDuration() {
        return duration;
    }

    public String getBrandAddress() {
        return brandAddress;
    }

    public String getBrandTel() {
        return brandTel;
    }

    public List<Leagues> getLeagues() {
        return leagues;
    }

    public List<Object> getLeagueEvaluations() {
        return leagueEvaluations;
    }

    /** A club the delivery brings. */
    public static class Leagues implements Serializable {
        private String id;
        private String cover;
        private String title;

        public String getId() {
            return id;
        }

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }
    }
}
