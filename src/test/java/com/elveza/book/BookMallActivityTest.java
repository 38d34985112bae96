/*
 * Runs the book mall screen and the book search against the test server. The first test waits for
 * seeded titles in the mall's sections, taps a good book and checks that the details screen gets
 * its id. The second test taps a menu kind to open a search by kind, then types a name search. The
 * @After idle runs whatever is still posted to the main looper, so it does not spill into the next
 * test.
 */
package com.elveza.book;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.elveza.book.bean.BookListBean;
import com.elveza.commonlib.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** U1: the book mall (home menu /sw) with its banner, menu, recommendations and good books; the book search. */
@RunWith(RobolectricTestRunner.class)
public class BookMallActivityTest {

    @Before
    public void setUp() {
        TestServer.startWithAuth();
    }

    @After
    public void tearDown() {
        // Work left on the main looper would otherwise run during the next test.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void theMallShowsItsBooksAndOpensAGoodBook() throws Exception {
        // as the home menu opens it
        BookMallActivity mall = Robolectric.buildActivity(BookMallActivity.class,
                new Intent().putExtra("title", "书屋")).setup().get();
        // Each title is looked for in a different section of the mall, so together they prove that
        // every section loaded.
        BookKit.waitShown(mall, "客家童谣诵读");          // recommended only
        BookKit.waitShown(mall, "乌蒙山歌谣");            // banner and good
        View good = BookKit.waitShown(mall, "毕节地方志选读"); // good only
        // The row is tapped through the view two levels above its title text rather than through
        // the text itself.
        BookKit.click((View) good.getParent().getParent());
        EBookDetailsActivity details = BookKit.next(mall, EBookDetailsActivity.class);
        assertEquals("bk2", details.getIntent().getStringExtra("id"));
    }

    @Test
    public void theMenuListsAKindAndTheSearchFindsByName() throws Exception {
        BookMallActivity mall = Robolectric.buildActivity(BookMallActivity.class, new Intent()).setup().get();
        // Tapping a menu kind opens BookSearchActivity, which lists that kind's two seeded books
        // in the order the server gives them.
        BookKit.click(BookKit.waitShown(mall, "有声书"));
        BookSearchActivity audio = BookKit.next(mall, BookSearchActivity.class);
        TestServer.waitFor(() -> names(audio).size() == 2);
        assertEquals("[乌蒙山歌谣, 客家童谣诵读]", names(audio).toString());

        BookSearchActivity search = Robolectric.buildActivity(BookSearchActivity.class, new Intent()).setup().get();
        search.searchContent.setText("书法");
        // Setting the text alone does not search; the IME search action triggers the search, as
        // the keyboard's search key would.
        search.searchContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.waitFor(() -> names(search).size() == 2);
        assertEquals("[书法入门视频课, 书法名家讲座]", names(search).toString());
    }

    /**
     * Returns the book names in adapter order, so comparing toString checks both which books are
     * listed and their order.
     */
    private static List<String> names(BookSearchActivity search) {
        List<String> names = new ArrayList<>();
        for (Object row : BookKit.rows((RecyclerView) search.resultLayout.findViewById(R.id.recyclerView))) {
            names.add(((BookListBean.DatasBean) row).getBookName());
        }
        return names;
    }
}
