package com.elveza.book;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elveza.app.ui.activity.AccountKit;
import com.elveza.commonlib.TestServer;

import org.robolectric.Robolectric;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Test support for the book screens: lay out and find shown rows, tap rows, follow what a screen opens. */
final class BookKit {
    private BookKit() {
    }

    /** The view showing the text under root, after laying out its lists (null when none). */
    static View shown(Activity activity, String text) throws Exception {
        return AccountKit.findItem(layout(activity), TextView.class, text);
    }

    /** Lays the screen out on a tall window, so that its lists show all their rows. */
    private static View layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        return root;
    }

    static View waitShown(Activity activity, String text) {
        View[] found = new View[1];
        TestServer.waitFor(() -> (found[0] = shown(activity, text)) != null);
        return found[0];
    }

    static String text(Activity activity, int id) {
        TextView view = layout(activity).findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    static List<?> rows(RecyclerView list) {
        return ((BaseQuickAdapter) list.getAdapter()).getData();
    }

    /** Taps row i of the list's adapter. */
    static void tapRow(RecyclerView list, int i) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, null, i);
        shadowOf(getMainLooper()).idle();
    }

    static void click(View view) {
        shadowOf(getMainLooper()).idle();
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Starts the screen that the activity opened last, with its intent, and checks its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to open, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
