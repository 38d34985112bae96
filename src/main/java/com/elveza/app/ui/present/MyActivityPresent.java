package com.elveza.app.ui.present;

import com.elveza.app.ui.activity.user.MyActivityInfoActivity;

/**
 * The requests of one of my activity orders (type 15).
 */
public class MyActivityPresent extends OrderPresent<MyActivityInfoActivity> {
    public MyActivityPresent() {
        super(15);
    }
}
