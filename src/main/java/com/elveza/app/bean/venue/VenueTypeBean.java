/*
 * Wraps the list of venue types. Each TypeBean pairs a nodeValue with a displayName, and every
 * field has a setter.
 */
package com.elveza.app.bean.venue;

import java.io.Serializable;
import java.util.List;

/**
 * The venue types, children of the dictionary node "1003"
 * (/api/dictionaries/v1/pcOrAdminOrApp-getChildrenByNodeName).
 */
public class VenueTypeBean implements Serializable {
    /**
     * The list is null until set, and getList returns it as held.
     */
    private List<TypeBean> list;

    public List<TypeBean> getList() {
        return list;
    }

    public void setList(List<TypeBean> list) {
        this.list = list;
    }

    public static class TypeBean implements Serializable {
        private String nodeValue;
        private String displayName;

        public String getNodeValue() {
            return nodeValue;
        }

        public void setNodeValue(String nodeValue) {
            this.nodeValue = nodeValue;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }
    }
}
