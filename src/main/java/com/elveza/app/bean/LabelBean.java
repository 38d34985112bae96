package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The categories a work can be published in, each with the labels it offers
 * (/api/artswap/v1/pcOrApp-getCategory).
 */
public class LabelBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String id;
        private String title;
        private List<String> labelList;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getLabelList() {
            return labelList;
        }
    }
}
