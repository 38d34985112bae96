package com.elveza.commonlib.pickers.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A city of the address data with its counties (none for a city without that level). */
public class City implements Serializable {

    private String areaName;
    private List<County> counties = new ArrayList<>();

    public String getAreaName() {
        return areaName;
    }

    public List<County> getCounties() {
        return counties == null ? new ArrayList<County>() : counties;
    }
}
