/*
 * Checks the launch flow and MainActivity's tab selection. The first launch goes from the splash
 * to the guide and then to main. A second launch in the same test goes straight to main, which
 * shows the guide's completion is remembered. MainActivity takes its tab from the "Tab" extra both
 * at creation and in onNewIntent.
 */
package com.elveza.app.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.elveza.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void firstLaunchShowsGuideThenMainAndLaterLaunchGoesStraightToMain() throws Exception {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent guide = nextStarted(start);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        // The splash finishes once it has started the next screen.
        assertTrue(start.isFinishing());

        Activity guideScreen = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        guideScreen.findViewById(R.id.guide_enter).performClick();
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(guideScreen).getNextStartedActivity().getComponent().getClassName());

        // The second launch needs the first part of this test to have run, since the guide has
        // already been seen.
        Activity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void mainShowsTheTabItIsAskedFor() {
        Intent intent = new Intent().putExtra("Tab", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(3, main.getCurrentTab());
        // The tab is switched again when a new intent arrives at a running MainActivity.
        main.onNewIntent(new Intent().putExtra("Tab", 4));
        assertEquals(4, main.getCurrentTab());
    }

    /**
     * Polls up to 50 times, idling the main looper and sleeping 100 ms each time (about 5 s),
     * until the splash finishes. It then returns the intent the splash started, and fails if the
     * splash never finishes.
     */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Shadows.shadowOf(getMainLooper()).idle();
            if (activity.isFinishing()) {
                return Shadows.shadowOf(activity).getNextStartedActivity();
            }
            Thread.sleep(100);
        }
        throw new AssertionError("the splash started no screen");
    }
}
