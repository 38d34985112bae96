/*
 * Logs in and checks that TokenManager and UserManager both report the login and that the user
 * info request returns the logged-in user. It then clears both, as signing out does, and checks
 * that the same request now fails with code 107.
 */
package com.elveza.commonlib.http;

import com.elveza.commonlib.TestServer;
import com.elveza.commonlib.bean.PersonBean;
import com.zhouyou.http.exception.ApiException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The login kept by TokenManager/UserManager is what the requests carry, until it is cleared. */
@RunWith(RobolectricTestRunner.class)
public class TokenManagerTest {

    @Before
    public void setUp() {
        TestServer.startWithAuth();
    }

    @Test
    public void theKeptLoginIsSentUntilItIsCleared() throws Exception {
        PersonBean login = TestServer.login("zhangsan", "abc123");
        assertTrue(TokenManager.getInstance().isLogin());
        // A successful login answer carries a non-empty token.
        assertFalse(login.getToken().isEmpty());
        assertTrue(UserManager.getInstance().getIsAuth());

        Object[] answer = userInfo();
        // The user info request returns the nickname seeded for this account.
        assertEquals("张三", ((PersonBean) answer[0]).getNickName());

        // signing out as SettingActivity does
        UserManager.getInstance().clearUserInfo();
        // Both the user info and the token are cleared; this test goes on to check that neither is
        // kept.
        TokenManager.getInstance().clearToken();
        assertFalse(TokenManager.getInstance().isLogin());
        assertNull(UserManager.getInstance().getUserInfo());
        assertFalse(UserManager.getInstance().getIsAuth());
        // With nothing kept, the same request is refused with code 107.
        assertEquals(107, ((ApiException) userInfo()[0]).getCode());
    }

    /** The user info answer: a PersonBean, or the ApiException. */
    private static Object[] userInfo() {
        // One slot holds either the PersonBean or the error, so a failure also ends the wait
        // instead of timing out.
        final Object[] answer = new Object[1];
        HttpManager.post("/api/accounts/v1/pcOrApp-getUserInfo").upJson("{}")
                .execute(PersonBean.class)
                .subscribe(p -> answer[0] = p, e -> answer[0] = e);
        TestServer.waitFor(() -> answer[0] != null);
        return answer;
    }
}
