package com.elveza.app.bean.venue;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a venue's sites, activities, culture brands or courses, as the venue details tabs
 * list them: only what a row shows.
 */
public class VenueItemBean implements Serializable {
    public int total;
    public List<item> datas;

    public static class item implements Serializable {
        public String id;
        public String title;
        public String cover;
        public String address;
    }
}
