/*
 * Maps an object's type code to its details activity and launches it with the object id as the
 * "id" extra. Codes 15, 16, 17, 22 and 23 are the same codes the order presenters send as their
 * type.
 */
package com.elveza.app.utils;

import android.app.Activity;
import android.content.Context;

import cn.droidlover.xdroidmvp.router.Router;

import com.elveza.app.ui.activity.circle.CircleDetaileActivity;
import com.elveza.app.ui.activity.club.ClubDetailsActivity;
import com.elveza.app.ui.activity.community.CommunityDetailsActivity;
import com.elveza.app.ui.activity.featured.InheritorDetailsActivity;
import com.elveza.app.ui.activity.featured.ProjectDetailsActivity;
import com.elveza.app.ui.activity.production.ProductionDetailsActivity;
import com.elveza.app.ui.activity.subscribe.ActivityDetailsActivity;
import com.elveza.app.ui.activity.subscribe.CultureDetailsActivity;
import com.elveza.app.ui.activity.subscribe.GalleryDetailsActivity;
import com.elveza.app.ui.activity.subscribe.SiteDetailsActivity;
import com.elveza.app.ui.activity.training.TeacherDetailsActivity;
import com.elveza.app.ui.activity.training.TrainingDetailsActivity;
import com.elveza.app.ui.activity.venue.VenueDetailsActivity;
import com.elveza.app.ui.activity.virtuosity.VirtuosityDetailsActivity;

/**
 * Opens the details screen of an object by its type code (tag) with its id.
 */
public class ModelSkipTool {

    public static void toModel(Context context, int tag, String objectId) {
        Class<?> target;
        // For example, tag 16 opens SiteDetailsActivity. Codes 5, 7 to 11, 19 to 21 and any other
        // unlisted value fall to default and open nothing.
        switch (tag) {
            case 1: target = CircleDetaileActivity.class; break;
            case 2: target = ProjectDetailsActivity.class; break;
            case 3: target = com.elveza.app.ui.activity.featured.InfomationDetailsActivity.class; break;
            case 4: target = InheritorDetailsActivity.class; break;
            case 6: target = ProductionDetailsActivity.class; break;
            case 12: target = VirtuosityDetailsActivity.class; break;
            case 13: target = CommunityDetailsActivity.class; break;
            case 14: target = ClubDetailsActivity.class; break;
            case 15: target = ActivityDetailsActivity.class; break;
            case 16: target = SiteDetailsActivity.class; break;
            case 17: target = TrainingDetailsActivity.class; break;
            case 18: target = TeacherDetailsActivity.class; break;
            case 22: target = CultureDetailsActivity.class; break;
            case 23: target = GalleryDetailsActivity.class; break;
            case 24: target = VenueDetailsActivity.class; break;
            default: return;
        }
        // The context is cast to Activity, so passing an application or service context throws
        // ClassCastException.
        Router.newIntent((Activity) context).putString("id", objectId).to(target).launch();
    }
}
