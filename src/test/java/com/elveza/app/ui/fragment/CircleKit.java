package com.elveza.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.commonlib.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Test support of the circle: the circle tab, its feeds and their rows. */
public final class CircleKit {
    private CircleKit() {
    }

    /** MainActivity showing the circle tab. */
    public static MainActivity circleTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Tab", 2);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The feed of the circle tab's page (0 following, 1 latest, 2 nearby), once it holds n rows. */
    public static RecyclerView feed(MainActivity main, int page, int n) {
        ViewPager pager = main.findViewById(R.id.contentViewPager);
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, page);
        RecyclerView rows = fragment.getView().findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == n);
        return rows;
    }

    /** The view of the row at position (laid out afresh). */
    public static View row(RecyclerView rows, int position, int id) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 20000);
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Clicks the top bar's button of the id (View.generateViewId() may give the bar's own views small ids too). */
    public static void clickBar(Activity activity, int id) {
        View button = button(activity.getWindow().getDecorView(), id);
        shadowOf(getMainLooper()).idle();
        button.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static View button(View view, int id) {
        if (view.getId() == id && (view instanceof Button || view instanceof ImageButton)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = button(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static String text(RecyclerView rows, int position, int id) {
        return ((TextView) row(rows, position, id)).getText().toString();
    }
}
