/*
 * Holds one category group and its activity rows. Every field, in the group and in each row, has a
 * getter and a setter, so the list can be built or edited in code as well as parsed. Both levels
 * are Serializable, so a group can be serialized whole.
 */
package com.elveza.app.bean.community;

import java.io.Serializable;
import java.util.List;

/**
 * One group of the community activity list: its category and the activities of the page in it.
 */
public class CommunityBean implements Serializable {
    /**
     * createType is the category value: the nodeValue that a CommunityType sends as createType.
     */
    private String createType;
    private List<CreateCulture> createCultureList;

    public String getCreateType() {
        return createType;
    }

    public void setCreateType(String createType) {
        this.createType = createType;
    }

    public List<CreateCulture> getCreateCultureList() {
        return createCultureList;
    }

    public void setCreateCultureList(List<CreateCulture> createCultureList) {
        this.createCultureList = createCultureList;
    }

    /**
     * In each row, releaseTime is a plain string handed out as stored, with no parsing.
     */
    public static class CreateCulture implements Serializable {
        private String id;
        private String title;
        private String cover;
        private String fromVenue;
        private String releaseTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getFromVenue() {
            return fromVenue;
        }

        public void setFromVenue(String fromVenue) {
            this.fromVenue = fromVenue;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
        }
    }
}
