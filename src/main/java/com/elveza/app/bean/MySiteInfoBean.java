/*
 * Holds one site booking as read-only data: the order, its position, the applicant, the booked
 * sessions and the review, plus the site's id, address, phone and equipment. Fields have getters
 * only, with no setter or constructor. Every list stays null when absent, and every primitive
 * reads as 0. The field set matches MyGalleryInfoBean's, except for the site fields and equipments
 * here.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One of my site bookings (MySiteInfoActivity): the order, its sessions, the applicant and the review.
 */
public class MySiteInfoBean implements Serializable {
    private String id;
    private String title;
    private String cover;
    private String ordernNum;
    private String createTime;
    /**
     * useState and stars are primitives, so a missing value reads as 0, the same as a real zero.
     */
    private int useState;
    private double longitude;
    private double latitude;
    private String content;
    private float stars;
    private List<String> imageOrVideoUrls;
    private String applicationUnit;
    private String address;
    private String contact;
    private String tel;
    private String use;
    private String area;
    /**
     * contain is a String here but an int in SiteDetailsBean, so moving a value between the two
     * needs a parse or format step.
     */
    private String contain;
    private List<String> events;
    private String siteId;
    private String siteAddress;
    private String siteTel;
    /**
     * equipments is one string, not a list, matching SiteDetailsBean's field of the same name.
     */
    private String equipments;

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

    public String getUse() {
        return use;
    }

    public String getArea() {
        return area;
    }

    public String getContain() {
        return contain;
    }

    public List<String> getEvents() {
        return events;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSiteAddress() {
        return siteAddress;
    }

    public String getSiteTel() {
        return siteTel;
    }

    public String getEquipments() {
        return equipments;
    }
}
