package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of news items: heritage news (pcOrApp-getDynamList) come under list, news of the news
 * lists (pcOrApp-frontInformationNewsInfoList) under datas; one item (detail answers) is an
 * infomation.
 */
public class InfomationBean implements Serializable {
    public int total;
    public List<infomation> list;
    public List<infomation> datas;

    public static class infomation implements Serializable {
        public String id;
        public String title;
        /** Heritage news: publish time, cover, views, content. */
        public String publishTime;
        public String frontCover;
        public int viewCount;
        public String content;
        /** News: release time, cover, views, body. */
        public String releaseTime;
        public String cover;
        public String browseNo;
        public String details;
        public String introduction;
        public String venueId;
        public String venueName;
        public String veneuLogo;
        public String fromVenue;
        public int likeCount;
        public int collectCount;
        public int isLike;
        public int isCollect;
        public int isAttention;
    }
}
