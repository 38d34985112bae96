package com.elveza.commonlib.bean.event;

import java.io.Serializable;

/**
 * A string posted on BusProvider under an index (999: the city chosen for the home page).
 */
public class StringEvent implements Serializable {
    private int index;
    private String string;

    public StringEvent(int index, String string) {
        this.index = index;
        this.string = string;
    }

    public int getIndex() {
        return index;
    }

    public String getString() {
        return string;
    }
}
