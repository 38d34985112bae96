package com.elveza.commonlib.bean.event;

import java.io.Serializable;

/**
 * An index posted on BusProvider (the category tab chosen in AddChannelActivity).
 */
public class IntEvent implements Serializable {
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
