/*
 * Holds one page of venue rows whose fields are all public with no accessors, so any code holding
 * a row can read or change them directly.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of venues (/api/venues/v1/app-frontVenueList). The is* flags are 1 for yes.
 */
public class VenueListBean implements Serializable {
    public int total;
    public List<venue> datas;

    public static class venue implements Serializable {
        /**
         * Counts and flags on a row change only by direct assignment.
         */
        public String id;
        public String name;
        public String address;
        public String cover;
        public String venueTypeName;
        public int likeNo;
        public int isLike;
        public int collectionNo;
        public int isCollection;
    }
}
