package com.elveza.commonlib.pickers.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A province of the address data (assets/city.json) with its cities. */
public class Province implements Serializable {

    private String areaName;
    private List<City> cities = new ArrayList<>();

    public String getAreaName() {
        return areaName;
    }

    public List<City> getCities() {
        return cities == null ? new ArrayList<City>() : cities;
    }
}
