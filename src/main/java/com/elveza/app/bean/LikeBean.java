/*
 * Holds the likers of one post or work as a list of ListBean, each a user id, nickname and avatar.
 * setList is the only setter, so the whole list can be swapped for a new one while each entry
 * stays read-only.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The users who liked a post or a work (/api/artswap/v1/pcOrApp-getHeadPicOfLiker), latest first.
 */
public class LikeBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Stores the given reference without copying, so the caller and the bean then share one list.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String userId;
        private String nickName;
        private String headPic;

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadPic() {
            return headPic;
        }
    }
}
