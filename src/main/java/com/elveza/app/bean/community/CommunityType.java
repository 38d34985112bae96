package com.elveza.app.bean.community;

import java.io.Serializable;

/**
 * A community activity category (dictionary node 1009): its tab title and its value, sent as createType.
 */
public class CommunityType implements Serializable {
    private String id;
    private String displayName;
    private String nodeValue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
