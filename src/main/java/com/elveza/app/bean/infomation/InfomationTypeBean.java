/*
 * Holds one news type as two plain strings, nodeValue and displayName, each with a getter and a
 * setter and no checks on what is set.
 */
package com.elveza.app.bean.infomation;

import java.io.Serializable;

/**
 * A news type: a child of the dictionary node "1006".
 */
public class InfomationTypeBean implements Serializable {
    private String nodeValue;
    private String displayName;

    public String getNodeValue() {
        return nodeValue;
    }

    public void setNodeValue(String nodeValue) {
        this.nodeValue = nodeValue;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
