/*
 * Tests MainActivity's circle tab against a freshly started, logged-in server. It checks the
 * latest feed's rows, a like that raises a row's count and stores a like record, and a follow that
 * then fills the following feed. CircleKit opens the tab on the circle page, waits for a feed page
 * to reach a given row count, and reads row views after laying the list out afresh.
 */
package com.elveza.app.ui.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.elveza.app.R;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.commonlib.TestServer;
import com.elveza.server.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.elveza.app.ui.fragment.CircleKit.feed;
import static com.elveza.app.ui.fragment.CircleKit.row;
import static com.elveza.app.ui.fragment.CircleKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class CircleFragmentTest {

    /** Leaves a fresh seed to the next test (this one's posts, likes and follows go). */
    @After
    public void tearDown() {
        ApiServer.stop();
    }

    @Test
    public void browsesLikesAndFollowsFromTheFeed() throws Exception {
        ApiServer.stop(); // a fresh seed: the checks count the seed's posts, likes and follows
        TestServer.startWithAuth();
        TestServer.login("zhangsan", "abc123");
        MainActivity main = CircleKit.circleTab();

        // Page 1 is expected to hold three rows. Row 0 is checked on two texts, its
        // transmit_content_tv and its describe_tv.
        RecyclerView latest = feed(main, 1, 3);
        assertEquals("推荐大家去看看", text(latest, 0, R.id.transmit_content_tv));
        assertEquals("@李四：周末去看了非遗展，刺绣太精美了", text(latest, 0, R.id.describe_tv));
        assertEquals("李四", text(latest, 2, R.id.name_tv));

        row(latest, 2, R.id.like_tv).performClick();
        // Row 2's like text must reach 4. A like record for circle1 by u1 must then exist, and
        // get(0) throws on an empty result.
        TestServer.waitFor(() -> "4".equals(text(latest, 2, R.id.like_tv)));
        assertNotNull(ApiServer.store().where("likes", o -> o.get("objectId").getAsString().equals("circle1")
                && o.get("userId").getAsString().equals("u1")).get(0));

        row(latest, 2, R.id.attention_btn).performClick();
        // After the follow is stored, the pager moves to page 0, whose feed must hold the one post
        // checked below.
        TestServer.waitFor(() -> !ApiServer.store().where("attents", o -> o.get("objectId").getAsString().equals("u2")).isEmpty());
        ((ViewPager) main.findViewById(R.id.contentViewPager)).setCurrentItem(0);
        RecyclerView following = feed(main, 0, 1);
        assertEquals("周末去看了非遗展，刺绣太精美了", text(following, 0, R.id.describe_tv));
    }
}
