/*
 * Holds the home menu answer in full: state and msg alongside objects, the list of entries. Each
 * entry carries a name, an icon holder and urls. urls stays raw text here, so whoever uses an
 * entry has to read the route out of it.
 */
package com.elveza.app.bean.navigation;

import java.io.Serializable;
import java.util.List;

/**
 * The whole answer of /api/navigation/v1/pcOrAppOrWeixin-getNavigation (read with fastjson, hence
 * the setters): the entries of the home menu.
 */
public class HomeNavigationBean implements Serializable {
    /**
     * state and msg are kept as given; this class does not decide whether the answer succeeded.
     */
    private int state;
    private String msg;
    private List<NavigationBean> objects;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<NavigationBean> getObjects() {
        return objects;
    }

    public void setObjects(List<NavigationBean> objects) {
        this.objects = objects;
    }

    /** An entry: urls is a JSON text holding "androidUrl", the route. */
    public static class NavigationBean implements Serializable {
        private String id;
        private String name;
        private String urls;
        private IconsBean icons;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrls() {
            return urls;
        }

        public void setUrls(String urls) {
            this.urls = urls;
        }

        public IconsBean getIcons() {
            return icons;
        }

        public void setIcons(IconsBean icons) {
            this.icons = icons;
        }
    }

    /**
     * The icon holder keeps one string, icon2X. For an entry without icons, getIcons returns null.
     */
    public static class IconsBean implements Serializable {
        private String icon2X;

        public String getIcon2X() {
            return icon2X;
        }

        public void setIcon2X(String icon2X) {
            this.icon2X = icon2X;
        }
    }
}
