package com.elveza.app.bean;

import java.io.Serializable;

/**
 * An entry of the home menu: its name, its local icon, the server's icon and the route (netUrl,
 * e.g. "/yst") that MenueAdapter maps to a screen.
 */
public class HomeMenuBean implements Serializable {
    public String name;
    public int imgsSrc;
    public String icon;
    public String netUrl;

    public HomeMenuBean(String name, int imgsSrc) {
        this.name = name;
        this.imgsSrc = imgsSrc;
    }

    public HomeMenuBean(String name, int imgsSrc, String icon, String netUrl) {
        this(name, imgsSrc);
        this.icon = icon;
        this.netUrl = netUrl;
    }

    public String getName() {
        return name;
    }

    public int getImgsSrc() {
        return imgsSrc;
    }

    public String getIcon() {
        return icon;
    }

    public String getNetUrl() {
        return netUrl;
    }
}
