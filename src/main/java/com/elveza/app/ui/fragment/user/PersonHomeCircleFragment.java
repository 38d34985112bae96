package com.elveza.app.ui.fragment.user;

/**
 * The circle tab of a personal homepage (type 0): the user's circle posts.
 */
public class PersonHomeCircleFragment extends PersonHomeFragment {

    public static PersonHomeCircleFragment newInstance(int type, String userId) {
        return withArgs(new PersonHomeCircleFragment(), type, userId);
    }
}
