/*
 * Holds one page of works as a list of ListBean entries, each with cover, title, type, author and
 * collect state; only the collect count and the collect flag have setters.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of works (/api/opusenjoy/v1/pcOrApp-getResourceList, /api/artswap/v1/app-getResourceList).
 */
public class AppreciateBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String id;
        private String title;
        private String frontCover;
        /** 1 images, 2 video (3 audio) */
        private int sourceType;
        private String nickName;
        private String headPic;
        private int collectCount;
        private int isCollect;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getFrontCover() {
            return frontCover;
        }

        public int getSourceType() {
            return sourceType;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public int getCollectCount() {
            return collectCount;
        }

        /**
         * collectCount and isCollect can be changed in place, so a shown entry can reflect a new
         * collect state without fetching the page again. The two are independent and should be
         * updated together, e.g. count 3 to 4 with the flag set.
         */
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
