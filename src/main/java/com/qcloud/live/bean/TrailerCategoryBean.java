/*
 * Holds the answer listing live categories; each child carries an id and the name shown on its
 * tab.
 */
package com.qcloud.live.bean;

import java.io.Serializable;
import java.util.List;

/** The live categories (dictionary node 2004), one tab each. */
public class TrailerCategoryBean implements Serializable {
    /**
     * Has no initializer, so it stays null until the answer fills it.
     */
    private List<TrailerCategoryChildBean> list;

    public List<TrailerCategoryChildBean> getList() {
        return list;
    }

    public static class TrailerCategoryChildBean implements Serializable {
        private String id;
        /**
         * Text for the category's tab.
         */
        private String displayName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }
    }
}
