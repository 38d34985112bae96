package com.qcloud.live;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elveza.commonlib.TestServer;

import java.util.List;

/** Test support for the live section's tab screens: the rows a category tab shows. */
public final class LiveScreens {
    private LiveScreens() {
    }

    /** Shows tab i of the activity's pager (once its tabs are there) and waits for n rows in it. */
    public static List<?> tabRows(FragmentActivity activity, int i, int n) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        TestServer.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > i);
        pager.setCurrentItem(i);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
        TestServer.waitFor(() -> page.getView() != null && rows(page).size() == n);
        return rows(page);
    }

    public static List<?> rows(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.recyclerview);
        return ((BaseQuickAdapter) list.getAdapter()).getData();
    }
}
