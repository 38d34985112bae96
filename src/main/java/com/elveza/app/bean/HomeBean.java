/*
 * Gathers what the home page draws into one object: two counts and four lists, namely banners,
 * news titles, recommendations and hot venues, each list with its own nested item class. All outer
 * fields are read-only. VenueListBean.setItemType is the one setter, so venues can be marked for
 * layout after parsing. BannerListBean and AllListBean both pair an int tag with an objectId.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The home page's content (/api/preferces/v1/app-home): banners, news, recommendations, hot venues
 * and the counts of activities and volunteers.
 */
public class HomeBean implements Serializable {
    /**
     * Both counts read 0 when absent, the same value as a real zero.
     */
    private int activeNo;
    private int volunteerNo;
    /**
     * Each list stays null unless filled, so check before iterating.
     */
    private List<BannerListBean> bannerList;
    private List<InformationListBean> informationList;
    private List<AllListBean> allList;
    private List<VenueListBean> venueList;

    public int getActiveNo() {
        return activeNo;
    }

    public int getVolunteerNo() {
        return volunteerNo;
    }

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public List<InformationListBean> getInformationList() {
        return informationList;
    }

    public List<AllListBean> getAllList() {
        return allList;
    }

    public List<VenueListBean> getVenueList() {
        return venueList;
    }

    /** A banner: a picture that opens the object of type tag. */
    public static class BannerListBean implements Serializable {
        private String id;
        private String title;
        private String cover;
        /**
         * A bare int code; this class defines no names for its values.
         */
        private int tag;
        private String objectId;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public int getTag() {
            return tag;
        }

        public String getObjectId() {
            return objectId;
        }
    }

    /** A news title of the marquee. */
    public static class InformationListBean implements Serializable {
        private String id;
        private String title;
        private String venueName;
        /**
         * Kept as text as sent; this class does no date parsing of it.
         */
        private String releaseTime;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getVenueName() {
            return venueName;
        }

        public String getReleaseTime() {
            return releaseTime;
        }
    }

    /** A recommendation: the object of type tag. */
    public static class AllListBean implements Serializable {
        private String objectId;
        private int tag;
        private String title;
        private String cover;

        public String getObjectId() {
            return objectId;
        }

        public int getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }
    }

    /** A hot venue; itemType (1 the big card, 2 the others) is set by the home page. */
    public static class VenueListBean implements Serializable {
        private String id;
        private String name;
        private String cover;
        /**
         * Reads 0 until setItemType runs, so a venue read before it is marked matches neither 1
         * nor 2.
         */
        private int itemType;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
