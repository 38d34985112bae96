package com.elveza.app.ui.activity.featured;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elveza.app.R;
import com.elveza.commonlib.TestServer;
import com.elveza.commonlib.widget.SelectPopuWindow;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Test support for the list screens: the fragment shown, its rows, its filters, its empty view. */
public final class Screens {
    private Screens() {
    }

    /** The fragment of that class the activity shows (waiting for its pager to add it). */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        TestServer.waitFor(() -> shown(activity, type) != null);
        return shown(activity, type);
    }

    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The rows of the fragment's list (its adapter's data). */
    public static List<?> rows(Fragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerview);
        return ((BaseQuickAdapter) list.getAdapter()).getData();
    }

    /** Waits until the fragment's list holds n rows. */
    public static List<?> waitForRows(Fragment fragment, int n) {
        TestServer.waitFor(() -> rows(fragment).size() == n);
        return rows(fragment);
    }

    /** Whether the list's empty view ("暂无数据") shows. */
    public static boolean showsEmpty(View root) {
        View empty = root.findViewById(R.id.xloading_empty);
        return empty != null && empty.isShown();
    }

    /** Opens the filter's drop-down and taps the option named value. */
    public static void pick(View filter, String value) {
        // the options come with their own answer: open the filter again until they are there
        SelectPopuWindow[] shown = new SelectPopuWindow[1];
        TestServer.waitFor(() -> {
            if (shown[0] != null) {
                shown[0].dismiss();
            }
            filter.performClick();
            shown[0] = (SelectPopuWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return shown[0].getAdapter().getData().size() > 1; // more than "全部"
        });
        SelectPopuWindow popup = shown[0];
        List<Map<String, String>> options = popup.getAdapter().getData();
        for (int i = 0; i < options.size(); i++) {
            if (value.equals(options.get(i).get("value"))) {
                popup.getAdapter().getOnItemClickListener().onItemClick(popup.getAdapter(), null, i);
                return;
            }
        }
        throw new AssertionError("no option " + value + " in " + options);
    }
}
