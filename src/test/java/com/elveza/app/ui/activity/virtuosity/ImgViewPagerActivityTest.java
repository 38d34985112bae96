/*
 * Opens ImgViewPagerActivity with two seeded image URLs and start index 1, and checks that the
 * page counter shows the second of two. It then taps save and reads the saved file's path back out
 * of the toast. tearDown idles the main looper after each test.
 */
package com.elveza.app.ui.activity.virtuosity;

import android.content.Intent;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.commonlib.TestServer;
import com.elveza.commonlib.common.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** F3: pictures full-screen from the one tapped; the one showing is saved. */
@RunWith(RobolectricTestRunner.class)
public class ImgViewPagerActivityTest {

    /** Runs what the last click posted (ButterKnife enables clicks again there, for the next test). */
    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void opensAtTheTappedPictureAndSavesIt() {
        TestServer.startWithAuth();
        // The item extra is 0-based, so index 1 is the second URL and the counter is expected as
        // 2/2. Index 0 would give 1/2.
        ArrayList<String> list = new ArrayList<>(Arrays.asList(Constants.IMG_URL + "seed/a.png", Constants.IMG_URL + "seed/b.png"));
        ImgViewPagerActivity activity = Robolectric.buildActivity(ImgViewPagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImgViewPagerActivity.class)
                        .putStringArrayListExtra("list", list).putExtra("item", 1)).setup().get();
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.pageSize)).getText().toString());

        activity.findViewById(R.id.save_iv).performClick();
        // String.valueOf guards the check while no toast has been shown yet, since a null text
        // becomes "null" and never matches the prefix.
        TestServer.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存到"));
        // The path is whatever follows the toast's fixed prefix. File.length() is 0 for a missing
        // file, so the file must exist and hold content.
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("图片已保存到".length()));
        assertTrue(saved.length() > 0);
    }
}
