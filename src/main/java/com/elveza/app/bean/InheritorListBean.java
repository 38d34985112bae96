/*
 * Wraps one page of inheritors as a total and a list of flat ListBean rows. Each row names the
 * inheritor, the project and the venue as ready-to-show text. Everything is read-only.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of inheritors (/api/intangibleculturalheritage/v1/pcOrApp-getInheritorList).
 */
public class InheritorListBean implements Serializable {
    /**
     * Read separately from list; nothing here keeps it equal to list.size().
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String id;
        private String inheritorName;
        private String frontCover;
        private String projectName;
        private String venueName;

        public String getId() {
            return id;
        }

        public String getInheritorName() {
            return inheritorName;
        }

        public String getFrontCover() {
            return frontCover;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getVenueName() {
            return venueName;
        }
    }
}
