/*
 * Opens e-book details screens for seeded books. It checks the title, chapter count, comment
 * count, a review, a similar book and a label, and that the catalogue opens with the book's id,
 * type and chapter count. Tapping the first row of the book list must start nothing. A review
 * written through GoEvaluateActivity must be stored against the book, listed in
 * CommentReplyActivity and counted when the details are reopened. open() is also used by the
 * bookcase and reading tests.
 */
package com.elveza.book;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.elveza.app.ui.activity.CommentReplyActivity;
import com.elveza.app.ui.activity.GoEvaluateActivity;
import com.elveza.commonlib.TestServer;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.server.ApiServer;
import com.elveza.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U2 and U5: an e-book's details, catalogue, reviews and similar books; writing and reading its reviews. */
@RunWith(RobolectricTestRunner.class)
public class EBookDetailsActivityTest {

    @Before
    public void setUp() {
        TestServer.startWithAuth();
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Builds the details screen with the id and type extras and waits until the title text is
     * non-empty, which shows that the details answer has arrived; later assertions depend on that
     * wait.
     */
    static EBookDetailsActivity open(String id, int type) {
        EBookDetailsActivity details = Robolectric.buildActivity(EBookDetailsActivity.class,
                new Intent().putExtra("id", id).putExtra("type", type)).setup().get();
        TestServer.waitFor(() -> !BookKit.text(details, R.id.title_tv).isEmpty());
        return details;
    }

    @Test
    public void aBookShowsItsDetailsReviewsAndSimilarBooksAndOpensItsCatalogue() throws Exception {
        EBookDetailsActivity details = open("bk1", -1);
        assertEquals("黔西北民间故事", BookKit.text(details, R.id.title_tv));
        // The chapter count shown here, 3, is the same value the catalogue receives as "number".
        assertEquals("共 3章", BookKit.text(details, R.id.section2_tv));
        assertEquals("全部评论2条", BookKit.text(details, R.id.all_comment_num_tv));
        BookKit.waitShown(details, "故事有趣，适合给孩子读");
        BookKit.waitShown(details, "彝族刺绣技艺"); // a similar book (also an e-book)
        BookKit.waitShown(details, "民间");         // a label

        BookKit.click(details.findViewById(R.id.catalogue_layout));
        CatalogueActivity catalogue = BookKit.next(details, CatalogueActivity.class);
        assertEquals("bk1", catalogue.getIntent().getStringExtra("id"));
        // The screen is opened with type -1, yet the catalogue receives type 0 for this book.
        assertEquals(0, catalogue.getIntent().getIntExtra("type", -1));
        assertEquals(3, catalogue.getIntent().getIntExtra("number", 0));
    }

    @Test
    public void tappingAReviewOpensNoOtherBook() throws Exception {
        EBookDetailsActivity details = open("bk1", -1);
        BookKit.waitShown(details, "故事有趣，适合给孩子读");
        BookKit.waitShown(details, "彝族刺绣技艺");
        // If tapping row 0 had opened another book, getNextStartedActivity would return its intent
        // instead of null.
        BookKit.tapRow(details.findViewById(R.id.book_recyclerview), 0);
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void aReviewWrittenFromTheDetailsShowsInAllItsComments() throws Exception {
        // Writing a review needs a logged-in user.
        TestServer.login("zhangsan", "abc123");
        EBookDetailsActivity details = open("bk6", -1);
        BookKit.click(details.findViewById(R.id.write_comment_tv));
        // The review screen's intent is taken from the application's record of started activities,
        // then used to build that screen.
        Intent write = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoEvaluateActivity.class.getName(), write.getComponent().getClassName());
        GoEvaluateActivity evaluate = Robolectric.buildActivity(GoEvaluateActivity.class, write).setup().get();
        ((RatingBar) evaluate.findViewById(R.id.ratingbar)).setRating(3);
        ((EditText) evaluate.findViewById(R.id.content_et)).setText("针法讲得清楚");
        BookKit.click(evaluate.findViewById(R.id.submit_btn));
        // Waits for the success toast text before checking the store.
        TestServer.waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new comment is stored with the book id in its orderId field.
        assertEquals("bk6", Store.str(ApiServer.store().find("comments", "content", "针法讲得清楚"), "orderId"));

        BookKit.click(details.findViewById(R.id.all_comment_layout));
        Intent all = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CommentReplyActivity comments = Robolectric.buildActivity(CommentReplyActivity.class, all).setup().get();
        PRecyclerView list = comments.findViewById(R.id.recyclerView);
        // Only the review written above is expected in the list, so the count must be exactly one.
        TestServer.waitFor(() -> BookKit.rows(list).size() == 1);
        assertEquals("针法讲得清楚", ((CommentBean.comment) BookKit.rows(list).get(0)).content);

        // Reopening the details fetches them again, so the comment count now includes the new
        // review.
        EBookDetailsActivity again = open("bk6", -1);
        assertEquals("1 评论", BookKit.text(again, R.id.evaluate_num_tv));
        assertTrue(BookKit.text(again, R.id.read_num_tv).endsWith("人阅读"));
    }
}
