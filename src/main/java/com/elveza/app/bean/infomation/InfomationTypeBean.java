package com.elveza.app.bean.infomation;

import java.io.Serializable;

/**
 * A news type from the dictionary (node 1006): its name and its value (the newsType of the list).
 */
public class InfomationTypeBean implements Serializable {
    private String displayName;
    private String nodeValue;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getNodeValue() {
        return nodeValue;
    }

    public void setNodeValue(String nodeValue) {
        this.nodeValue = nodeValue;
    }
}
