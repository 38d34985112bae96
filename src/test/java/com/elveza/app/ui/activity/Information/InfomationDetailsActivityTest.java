/*
 * Opens the detail screen for seeded news item i2 and checks the title, publish date, "来自" venue
 * line and a non-empty reading count. All four come from the server's answer.
 */
package com.elveza.app.ui.activity.Information;

import android.content.Intent;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.commonlib.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A news item, opened from the home marquee or a news list with its id. */
@RunWith(RobolectricTestRunner.class)
public class InfomationDetailsActivityTest {

    @Test
    public void aNewsItemShowsWithItsVenueAndReadings() {
        TestServer.startWithAuth();
        InfomationDetailsActivity activity = Robolectric.buildActivity(InfomationDetailsActivity.class,
                new Intent().putExtra("id", "i2")).setup().get();
        TextView title = activity.findViewById(R.id.title);
        // The details load asynchronously, and the other fields are read straight after the title,
        // so they must fill in with it.
        TestServer.waitFor(() -> "文化馆公益培训报名开始".equals(title.getText().toString()));
        assertEquals("2024-02-03", ((TextView) activity.findViewById(R.id.time)).getText().toString());
        assertEquals("来自 毕节市文化馆", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        // Only the presence of a reading count is checked, not its value.
        assertFalse(((TextView) activity.findViewById(R.id.browse_tv)).getText().toString().isEmpty());
    }
}
