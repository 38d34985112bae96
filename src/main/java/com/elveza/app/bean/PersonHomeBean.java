package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a personal homepage's tab (/api/accounts/v1/pcOrApp-getUserIndexList): the user's
 * circle posts, works or collections, each with its title, cover and time.
 */
public class PersonHomeBean implements Serializable {
    private int total;
    private List<DatasBean> datas;

    public int getTotal() {
        return total;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean implements Serializable {
        private String id;
        private String title;
        private String cover;
        private String createTime;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
