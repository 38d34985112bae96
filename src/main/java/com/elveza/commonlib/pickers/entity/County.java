package com.elveza.commonlib.pickers.entity;

import java.io.Serializable;

/** A county (district) of the address data. */
public class County implements Serializable {

    private String areaName;

    public String getAreaName() {
        return areaName;
    }
}
