package com.elveza.app.ui.present;

import com.elveza.app.ui.activity.user.MySiteInfoActivity;

/**
 * The requests of one of my site orders (type 16).
 */
public class MySitePresent extends OrderPresent<MySiteInfoActivity> {
    public MySitePresent() {
        super(16);
    }
}
