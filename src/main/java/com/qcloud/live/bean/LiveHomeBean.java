/*
 * Holds one answer of the live home request as four lists, one per home section. Each home adapter
 * gets one of these lists and reads the nested beans' fields to fill its rows. The lists have only
 * getters, and each getter returns the list itself rather than a copy, so adding to or clearing it
 * changes the bean.
 */
package com.qcloud.live.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The live home page (/api/live/v1/app-getDataOnMainPage): the updates of the venues the user
 * follows, the lives on now, the coming trailers and the recorded videos.
 */
public class LiveHomeBean implements Serializable {
    /**
     * Each list starts empty, so a bean whose list was never filled returns an empty list, not
     * null; the followed venues' updates share the live row type.
     */
    private List<LiveDataBean> myAttentionData = new ArrayList<>();
    private List<LiveDataBean> liveData = new ArrayList<>();
    /**
     * Trailers have their own row type, with no stream and no view count.
     */
    private List<TrailerDataBean> trailerData = new ArrayList<>();
    private List<VodDataBean> vodData = new ArrayList<>();

    public List<LiveDataBean> getMyAttentionData() {
        return myAttentionData;
    }

    public List<LiveDataBean> getLiveData() {
        return liveData;
    }

    public List<TrailerDataBean> getTrailerData() {
        return trailerData;
    }

    public List<VodDataBean> getVodData() {
        return vodData;
    }

    /** A live (or a followed venue's update): liveUrl is the stream. */
    public static class LiveDataBean implements Serializable {
        /**
         * id is what the lives section passes to the details screen as its "id" extra.
         */
        private String id;
        private String title;
        /**
         * Cover image address, loaded into each row's cover_img.
         */
        private String frontCover;
        private String venueName;
        /**
         * Shown by the followed-updates section after the venue name.
         */
        private String liveTime;
        private String liveUrl;
        /**
         * Shown by the lives section as the viewer count.
         */
        private int viewCount;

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

        public String getFrontCover() {
            return frontCover;
        }

        public void setFrontCover(String frontCover) {
            this.frontCover = frontCover;
        }

        public String getVenueName() {
            return venueName;
        }

        public void setVenueName(String venueName) {
            this.venueName = venueName;
        }

        public String getLiveTime() {
            return liveTime;
        }

        public void setLiveTime(String liveTime) {
            this.liveTime = liveTime;
        }

        public String getLiveUrl() {
            return liveUrl;
        }

        public void setLiveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }
    }

    /**
     * A coming trailer: the fields the trailers section shows, plus its id.
     */
    public static class TrailerDataBean implements Serializable {
        private String id;
        private String title;
        private String frontCover;
        private String venueName;
        /**
         * Shown after the venue name with the start suffix.
         */
        private String liveTime;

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

        public String getFrontCover() {
            return frontCover;
        }

        public void setFrontCover(String frontCover) {
            this.frontCover = frontCover;
        }

        public String getVenueName() {
            return venueName;
        }

        public void setVenueName(String venueName) {
            this.venueName = venueName;
        }

        public String getLiveTime() {
            return liveTime;
        }

        public void setLiveTime(String liveTime) {
            this.liveTime = liveTime;
        }
    }

    /**
     * A recorded video; name, not title, holds its heading.
     */
    public static class VodDataBean implements Serializable {
        private String id;
        private String name;
        private String venueName;
        private String frontCover;
        /**
         * Play count, shown after the venue name.
         */
        private int viewCount;
        /**
         * Shown as the collect box's text.
         */
        private int collectCount;
        /**
         * The collect box is checked only when this is 1; any other value leaves it unchecked.
         */
        private int isCollect;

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

        public String getVenueName() {
            return venueName;
        }

        public void setVenueName(String venueName) {
            this.venueName = venueName;
        }

        public String getFrontCover() {
            return frontCover;
        }

        public void setFrontCover(String frontCover) {
            this.frontCover = frontCover;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public void setCollectCount(int collectCount) {
            this.collectCount = collectCount;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }
    }
}
