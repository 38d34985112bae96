package com.elveza.app.ui.fragment.user;

import android.os.Bundle;

/**
 * "My clubs" first page: the clubs I belong to (MyClubJoinFragment's type 0).
 */
public class MyClubFragment extends MyClubJoinFragment {
    public MyClubFragment() {
        setArguments(new Bundle());
    }
}
