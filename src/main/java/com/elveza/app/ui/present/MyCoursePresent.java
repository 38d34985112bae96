package com.elveza.app.ui.present;

import android.content.Context;

import com.elveza.app.ui.activity.user.MyCourseInfoActivity;

/**
 * The requests of one of my course sign-ups (type 17).
 */
public class MyCoursePresent extends OrderPresent<MyCourseInfoActivity> {
    public MyCoursePresent() {
        super(17);
    }

    /** Takes back the request to drop out of the sign-up `id` (signUpId names the same sign-up). */
    public void cancelDropOutApply(Context context, String id, String signUpId) {
        cancelDropOutApply(context, id);
    }
}
