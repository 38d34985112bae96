package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A position and its address, as LocationUitls reports it (JSON) and as the screens cache it
 * under "city". Latitude and longitude are kept as text.
 */
public class Location implements Serializable {
    public String latitude;
    public String longitude;
    public String province;
    public String city;
    public String district;
    public String street;
    public String address;
    /** Names of places around the position, to pick an address from. */
    public List<String> poiList;
}
