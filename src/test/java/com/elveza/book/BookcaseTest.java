/*
 * Logs in a user, adds a book to the bookcase from its details screen and checks that the button
 * label changes. A second tap must not store a second record. The book is then reopened to see the
 * joined label, and the bookcase is opened from the mall, whose single row leads back to the
 * book's details.
 */
package com.elveza.book;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.elveza.book.bean.BookListBean;
import com.elveza.commonlib.TestServer;
import com.elveza.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** U4: adding a book to my bookcase (once) and opening my bookcase. */
@RunWith(RobolectricTestRunner.class)
public class BookcaseTest {

    @Before
    public void setUp() throws Exception {
        TestServer.startWithAuth();
        // The bookcase belongs to a logged-in user, and login only works after startWithAuth has
        // obtained the app auth.
        TestServer.login("lisi", "123456");
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void aBookJoinsTheBookcaseOnceAndShowsThere() {
        EBookDetailsActivity details = EBookDetailsActivityTest.open("bk4", 2);
        assertEquals("加入书架", BookKit.text(details, R.id.join_bookrack_tv));
        BookKit.click(details.findViewById(R.id.join_bookrack_tv));
        TestServer.waitFor(() -> "已加入".equals(BookKit.text(details, R.id.join_bookrack_tv)));
        // The second tap shows a dialog; the test waits until it closes, then counts the stored
        // records, which must still be one.
        BookKit.click(details.findViewById(R.id.join_bookrack_tv));
        TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, bookcases("bk4"));

        // opened again, the book shows it is in the bookcase already
        EBookDetailsActivity again = EBookDetailsActivityTest.open("bk4", 2);
        assertEquals("已加入", BookKit.text(again, R.id.join_bookrack_tv));

        // the mall's toolbar button opens the bookcase of a logged-in user
        BookMallActivity mall = Robolectric.buildActivity(BookMallActivity.class, new Intent()).setup().get();
        BookKit.click(mall.findViewById(102));
        MyBookCaseActivity bookcase = BookKit.next(mall, MyBookCaseActivity.class);
        RecyclerView list = bookcase.findViewById(R.id.recyclerView);
        // The bookcase loads asynchronously, so the test waits for exactly one row.
        TestServer.waitFor(() -> BookKit.rows(list).size() == 1);
        assertEquals("客家童谣诵读", ((BookListBean.DatasBean) BookKit.rows(list).get(0)).getBookName());
        BookKit.tapRow(list, 0);
        assertEquals("bk4", BookKit.next(bookcase, EBookDetailsActivity.class).getIntent().getStringExtra("id"));
    }

    private static long bookcases(String bookId) {
        // Counts the store's bookcase records for the id; every record is expected to have a
        // bookId.
        return ApiServer.store().where("bookcases", o -> bookId.equals(o.get("bookId").getAsString())).size();
    }
}
