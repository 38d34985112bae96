package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of news (/api/informationNewsInfos/v1/pcOrApp-frontInformationNewsInfoList and the other
 * news lists); one {@link infomation} is also the answer for a single news item. The is* flags are
 * 1 for yes.
 */
public class InfomationBean implements Serializable {
    public int total;
    public List<infomation> datas;
    /** The page of heritage news (pcOrApp-getDynamList). */
    public List<infomation> list;

    public static class infomation implements Serializable {
        public String id;
        public String title;
        public String cover;
        /** The cover of heritage news. */
        public String frontCover;
        public String releaseTime;
        public String publishTime;
        public String browseNo;
        public int viewCount;
        public String fromVenue;
        public String venueId;
        public String venueName;
        public String veneuLogo;
        /** The HTML body (news). */
        public String details;
        /** The HTML body (heritage news). */
        public String content;
        /** The HTML body (recruitment notices). */
        public String introduction;
        public int likeCount;
        public int collectCount;
        public int isLike;
        public int isCollect;
        public int isAttention;
    }
}
