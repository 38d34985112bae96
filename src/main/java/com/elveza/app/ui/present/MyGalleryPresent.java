package com.elveza.app.ui.present;

import com.elveza.app.ui.activity.user.MyGalleryInfoActivity;

/**
 * The requests of one of my gallery orders (type 23).
 */
public class MyGalleryPresent extends OrderPresent<MyGalleryInfoActivity> {
    public MyGalleryPresent() {
        super(23);
    }
}
