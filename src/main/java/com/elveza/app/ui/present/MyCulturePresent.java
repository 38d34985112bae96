package com.elveza.app.ui.present;

import com.elveza.app.ui.activity.user.MyCultureInfoActivity;

/**
 * The requests of one of my culture orders (type 22).
 */
public class MyCulturePresent extends OrderPresent<MyCultureInfoActivity> {
    public MyCulturePresent() {
        super(22);
    }
}
