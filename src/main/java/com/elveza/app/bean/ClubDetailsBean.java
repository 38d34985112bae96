/*
 * Holds one club as parsed from the response. It carries title, cover, area, venue, leader icon,
 * introduction, rating and counts, the current user's like and collect flags, a member list and a
 * list of albums. AlbumsBean implements MultiItemEntity, so the albums can feed a multi-type list
 * adapter directly, with itemType choosing each row's layout.
 */
package com.elveza.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One club with its members and photo albums.
 */
public class ClubDetailsBean implements Serializable {
    private String id;
    private String title;
    private String cover;
    private String areaName;
    private String venueName;
    private String leaderIcon;
    private String introduction;
    private float stars;
    private int commentCount;
    private int likeCount;
    private int collectionCount;
    private int isLike;
    private int isCollect;
    private int recruit;
    private List<MembersBean> members;
    /**
     * Here albums is a list of AlbumsBean, while each AlbumsBean has its own albums list of image
     * path strings; the same name means different things at the two levels.
     */
    private List<AlbumsBean> albums;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getVenueName() {
        return venueName;
    }

    public String getLeaderIcon() {
        return leaderIcon;
    }

    public String getIntroduction() {
        return introduction;
    }

    public float getStars() {
        return stars;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getRecruit() {
        return recruit;
    }

    public List<MembersBean> getMembers() {
        return members;
    }

    public List<AlbumsBean> getAlbums() {
        return albums;
    }

    public static class MembersBean implements Serializable {
        private String name;
        private String icon;
        private String post;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getPost() {
            return post;
        }
    }

    /** One album: its title and image paths; itemType picks the list row's layout. */
    public static class AlbumsBean implements Serializable, MultiItemEntity {
        private String title;
        private List<String> albums;
        /**
         * itemType stays at the int default 0 unless something sets it. A different layout must be
         * set before the adapter binds the album, since the adapter reads getItemType to pick the
         * row.
         */
        private int itemType;

        public String getTitle() {
            return title;
        }

        public List<String> getAlbums() {
            return albums;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
