package com.elveza.app.bean;

import java.io.Serializable;

/**
 * A page of my gallery orders, as MyGalleryView.loadListData receives it. The list pages
 * (MyGalleryFragment) read the answer's rows themselves, so no member is read here.
 */
public class MyGalleryBean implements Serializable {
}
