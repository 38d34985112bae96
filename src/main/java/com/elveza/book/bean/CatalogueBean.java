package com.elveza.book.bean;

import java.io.Serializable;
import java.util.List;

/** A book's chapters (/api/bookinfo/v1/app-appChapterList); one entry is also a chapter's answer. */
public class CatalogueBean implements Serializable {
    private int total;
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean implements Serializable {
        private String id;
        private String title;
        private String cover;
        /** The chapter's file (PDF, audio, video), relative to the server. */
        private String url;
        /** The text of a text chapter. */
        private String content;
        private int browseNo;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }

        public int getBrowseNo() {
            return browseNo;
        }
    }
}
