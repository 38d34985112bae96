/*
 * Holds two lists of the same element type, so an entry can be moved from one list to the other
 * without conversion. The getters return the stored list references, so changing a returned list
 * changes the bean itself.
 */
package com.elveza.commonlib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The work categories of a user (/api/artswap/v1/app-getCategoryCustom): the ones shown as tabs
 * and the others that can be added.
 */
public class CategoryBean implements Serializable {
    private List<SelectedListBean> selectedList;
    private List<SelectedListBean> nonSelectedList;

    public List<SelectedListBean> getSelectedList() {
        return selectedList;
    }

    public void setSelectedList(List<SelectedListBean> selectedList) {
        this.selectedList = selectedList;
    }

    public List<SelectedListBean> getNonSelectedList() {
        return nonSelectedList;
    }

    public void setNonSelectedList(List<SelectedListBean> nonSelectedList) {
        this.nonSelectedList = nonSelectedList;
    }

    /**
     * The no-arg constructor leaves every field null so the setters can fill them later. The
     * three-argument constructor sets id, name and icon in one step.
     */
    public static class SelectedListBean implements Serializable {
        private String id;
        private String displayName;
        private String icon;

        public SelectedListBean() {
        }

        public SelectedListBean(String id, String displayName, String icon) {
            this.id = id;
            this.displayName = displayName;
            this.icon = icon;
        }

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

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
