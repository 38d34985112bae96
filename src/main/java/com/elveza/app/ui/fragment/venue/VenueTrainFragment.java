package com.elveza.app.ui.fragment.venue;

/**
 * A venue's courses: the venue list of type 4 (/api/courses/v1/pcOrApp-getPageCourseList), a row opening
 * TrainingDetailsActivity.
 */
public class VenueTrainFragment extends SubscribeListFragment {

    public static VenueTrainFragment newInstance(String id) {
        VenueTrainFragment fragment = new VenueTrainFragment();
        fragment.setArguments(args(id, 4));
        return fragment;
    }
}
