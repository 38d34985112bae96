package com.elveza.app.bean;

import java.io.Serializable;

/**
 * One area of /api/publics/v1/get-queryAreaList: its id (the parentId of its children) and name.
 */
public class AreaBean implements Serializable {
    public String id;
    public String name;
}
