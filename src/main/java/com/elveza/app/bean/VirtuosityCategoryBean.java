package com.elveza.app.bean;

import java.io.Serializable;

/**
 * A category of appreciated works (/api/opusenjoy/v1/pcOrApp-getCategory): one tab of the list.
 */
public class VirtuosityCategoryBean implements Serializable {
    public String id;
    public String displayName;
}
