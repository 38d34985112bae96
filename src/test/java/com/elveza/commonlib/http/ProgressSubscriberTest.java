/*
 * Sends requests through HttpManager to the test server and checks how ProgressSubscriber handles
 * the envelope's error codes. Code 101 for a page past the end keeps the login and shows no
 * prompt. Code 107 for a login the server does not know clears the stored user and token and shows
 * the not-logged-in dialog. Code 401 for an expired auth is followed by a renewed auth value and a
 * repeat request that succeeds. Answer records the callback, and loginPromptShown searches the
 * latest dialog's views for the prompt text.
 */
package com.elveza.commonlib.http;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elveza.app.bean.FeedbackBean;
import com.elveza.commonlib.TestServer;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.bean.PersonBean;
import com.zhouyou.http.exception.ApiException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The envelope's error codes as ProgressSubscriber handles them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProgressSubscriberTest {
    private Activity activity;

    @Before
    public void setUp() {
        TestServer.startWithAuth();
        // ProgressSubscriber is built with an activity, so each test gets a fully set up one.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aPagePastTheEndReachesOnErrorAs101AndKeepsTheLogin() throws Exception {
        TestServer.login("zhangsan", "abc123");
        BaseJsonObject json = new BaseJsonObject();
        // Page 3 at ten per page is past the end of this user's feedback, which the server answers
        // with code 101.
        json.put("pageIndex", 3); // of the user's feedback (the comment lists answer an empty page past the end)
        json.put("pageSize", 10);
        Answer<FeedbackBean> answer = new Answer<>();
        HttpManager.post("/api/accounts/v1/admin-frontFeedbackList").upJson(json.toString())
                .execute(FeedbackBean.class).subscribe(answer.subscriber(activity));
        TestServer.waitFor(() -> answer.done);

        assertNull(answer.value);
        assertEquals(101, answer.code);
        assertTrue(TokenManager.getInstance().isLogin());
        // A 101 must neither clear the login nor show the prompt.
        assertFalse(loginPromptShown());
    }

    @Test
    public void notLoggedInClearsTheStoredLoginAndAsksForIt() throws Exception {
        // The user is stored with a token the server never issued and marked as logged in, so the
        // server answers 107.
        PersonBean stale = new PersonBean();
        stale.setId("u1");
        stale.setToken("a-token-the-server-never-gave");
        UserManager.getInstance().setUserInfo(stale);
        TokenManager.getInstance().setLogin();

        Answer<PersonBean> answer = new Answer<>();
        HttpManager.post("/api/accounts/v1/pcOrApp-getUserInfo").upJson("{}")
                .execute(PersonBean.class).subscribe(answer.subscriber(activity));
        TestServer.waitFor(() -> answer.done);

        assertEquals(107, answer.code);
        assertFalse(TokenManager.getInstance().isLogin());
        assertNull(UserManager.getInstance().getUserInfo());
        // After the 107, the token and the stored user are both cleared and the prompt dialog is
        // showing.
        assertTrue(loginPromptShown());
    }

    @Test
    public void anExpiredAuthIsRenewed() throws Exception {
        // Replaces the stored auth with "expired", which is the value the next request carries.
        cn.droidlover.xdroidmvp.cache.SharedPref.getInstance(activity).putString("auth", "expired");
        Answer<CommentBean> answer = new Answer<>();
        BaseJsonObject json = new BaseJsonObject();
        // An object id with no comments, so the request that succeeds later returns an empty list.
        json.put("objectId", "no-such-object");
        HttpManager.post("/api/publics/v1/pcOrApp-getCommentList").upJson(json.toString())
                .execute(CommentBean.class).subscribe(answer.subscriber(activity));
        TestServer.waitFor(() -> answer.done);
        assertEquals(401, answer.code);

        // The auth is renewed after the 401 without the test asking, so the test waits for it to
        // change before retrying.
        TestServer.waitFor(() -> !"expired".equals(TokenManager.getInstance().getAuthValue()));
        Answer<CommentBean> again = new Answer<>();
        HttpManager.post("/api/publics/v1/pcOrApp-getCommentList").upJson(json.toString())
                .execute(CommentBean.class).subscribe(again.subscriber(activity));
        TestServer.waitFor(() -> again.done);
        assertNotEquals(401, again.code);
        assertEquals(0, again.value.datas.size());
    }

    /** Whether the dialog last shown is the "not logged in" prompt. */
    private static boolean loginPromptShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No dialog may have been shown at all, and a dismissed dialog stays the latest one, hence
        // both checks.
        return dialog != null && dialog.isShowing()
                && hasText(dialog.getWindow().getDecorView(), "您未登录，请先登录!");
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given text;
     * contentEquals compares the chars of any CharSequence.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** What a ProgressSubscriber heard: the value, or the error code. */
    private static class Answer<T> {
        /**
         * done is volatile so the polling in waitFor sees a write made on any thread.
         */
        volatile boolean done;
        T value;
        int code;

        ProgressSubscriber<T> subscriber(Activity activity) {
            return new ProgressSubscriber<T>(activity) {
                @Override
                public void onSuccess(T t) {
                    value = t;
                    done = true;
                }

                @Override
                public void onError(ApiException e) {
                    // super.onError runs ProgressSubscriber's own handling first, and the 107 test
                    // relies on it to clear the login and show the prompt.
                    super.onError(e);
                    code = e.getCode();
                    done = true;
                }
            };
        }
    }
}
