package com.elveza.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A page of nearby venues, sites, exhibition halls or activities. Venues carry a name, the others a
 * title; sites, halls and activities name the latitude "dimension" and venues their counts "...No".
 */
public class NearbyBean implements Serializable {
    public List<nearby> datas;
    public int total;

    public static class nearby implements Serializable {
        private String id;
        private String title;
        private String name;
        private String cover;
        private String address;
        private double longitude;
        @SerializedName(value = "latitude", alternate = {"dimension"})
        private double latitude;
        /** Metres from the position the request was sent with. */
        private int distance;
        @SerializedName(value = "isCollection", alternate = {"isCollect"})
        private int isCollect;
        @SerializedName(value = "collectionCount", alternate = {"collectionNo"})
        private int collectionCount;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getAddress() {
            return address;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public int getDistance() {
            return distance;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }

        public int getCollectionCount() {
            return collectionCount;
        }

        public void setCollectionCount(int collectionCount) {
            this.collectionCount = collectionCount;
        }
    }
}
