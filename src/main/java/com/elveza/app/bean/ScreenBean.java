/*
 * Holds the three filter groups of a list screen as read-only data. types and venues are flat
 * lists of key/value pairs, while areas is a single object that wraps its list in nodes. A filter
 * therefore reads types and venues through getKey and getValue, and areas through getNodes, then
 * getId and getName.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The filter options of a list (/api/publics/v1/get-queryParams {key, areaName}): its types, the
 * venues and the areas of the city.
 */
public class ScreenBean implements Serializable {
    private List<TypesBean> types;
    private List<VenuesBean> venues;
    /**
     * areas is an object, not a list, so getAreas().getNodes() needs a null check at both steps.
     */
    private AreasBean areas;

    public List<TypesBean> getTypes() {
        return types;
    }

    public List<VenuesBean> getVenues() {
        return venues;
    }

    public AreasBean getAreas() {
        return areas;
    }

    /**
     * Types carry an id besides the key/value pair; which of the two a filter sends is decided
     * outside this class.
     */
    public static class TypesBean implements Serializable {
        private String id;
        private String key;
        private String value;

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    /** A venue: key its id, value its name. */
    public static class VenuesBean implements Serializable {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        /**
         * VenuesBean is the only nested type with setters, so code can build venue entries by
         * hand.
         */
        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public static class AreasBean implements Serializable {
        private List<NodesBean> nodes;

        public List<NodesBean> getNodes() {
            return nodes;
        }

        /** An area: id and name. */
        public static class NodesBean implements Serializable {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
