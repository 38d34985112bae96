/*
 * Holds a venue's index answer: its own fields plus three lists of row types. The outer bean has
 * only getters, so its values stay as parsed. NavListBean alone is also Parcelable, writing and
 * reading its fields in matching order, so a single introduction page can go through a Parcel. The
 * bean as a whole relies on Serializable.
 */
package com.elveza.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * A venue's index page (/api/venues/v1/app-appVenueIndex): its head, counts and the flags of the
 * current user (1 for yes), its introduction pages, news titles and exhibitions.
 */
public class VenueDetailsBean implements Serializable {
    private String id;
    private String name;
    private String logo;
    private String indexCover;
    private String venueContent;
    private int likeNo;
    private int collectionNo;
    private int fansNo;
    private int isLike;
    private int isCollection;
    private int isFans;
    /**
     * The lists are null when never filled; the getters return them as held, not copied.
     */
    private List<NavListBean> navList;
    private List<NewsInfoBean> newsInfo;
    private List<ExhibitonListBean> exhibitonList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getIndexCover() {
        return indexCover;
    }

    public String getVenueContent() {
        return venueContent;
    }

    public int getLikeNo() {
        return likeNo;
    }

    public int getCollectionNo() {
        return collectionNo;
    }

    public int getFansNo() {
        return fansNo;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public int getIsFans() {
        return isFans;
    }

    public List<NavListBean> getNavList() {
        return navList;
    }

    public List<NewsInfoBean> getNewsInfo() {
        return newsInfo;
    }

    public List<ExhibitonListBean> getExhibitonList() {
        return exhibitonList;
    }

    /** One introduction page: a title and its HTML. */
    public static class NavListBean implements Serializable, Parcelable {
        private String id;
        private String title;
        private String content;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        /**
         * Reads the three strings in the same order that writeToParcel writes them (id, title,
         * content). Changing one order without the other mixes the fields up.
         */
        protected NavListBean(Parcel in) {
            id = in.readString();
            title = in.readString();
            content = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(content);
        }

        /**
         * Returns 0 because the parcel holds only strings and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android rebuilds a Parcelable through this public static CREATOR field; without it,
         * reading the bean back from a Parcel fails.
         */
        public static final Creator<NavListBean> CREATOR = new Creator<NavListBean>() {
            @Override
            public NavListBean createFromParcel(Parcel in) {
                return new NavListBean(in);
            }

            @Override
            public NavListBean[] newArray(int size) {
                return new NavListBean[size];
            }
        };
    }

    /**
     * A news row holds only an id and a title.
     */
    public static class NewsInfoBean implements Serializable {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /** An exhibition (VR hall) of the venue, opened as a web page. */
    public static class ExhibitonListBean implements Serializable {
        /**
         * No setters: an exhibition row stays as parsed.
         */
        private String id;
        private String title;
        private String url;
        private String frontCover;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getFrontCover() {
            return frontCover;
        }
    }
}
