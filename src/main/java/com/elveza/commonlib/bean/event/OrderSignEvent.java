package com.elveza.commonlib.bean.event;

import java.io.Serializable;

/**
 * The result of signing in to an order with the scanner, on EventBus: index is the order type
 * (15 activity, 16 site, 17 course, 22 culture, 23 gallery), state 1 = signed, useTime the time
 * the server recorded.
 */
public class OrderSignEvent implements Serializable {
    private int index;
    private int state;
    private String useTime;

    public OrderSignEvent(int index, int state, String useTime) {
        this.index = index;
        this.state = state;
        this.useTime = useTime;
    }

    public int getIndex() {
        return index;
    }

    public int getState() {
        return state;
    }

    public String getUseTime() {
        return useTime;
    }
}
