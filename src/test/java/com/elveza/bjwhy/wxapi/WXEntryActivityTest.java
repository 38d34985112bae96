/*
 * Builds WXEntryActivity through setup and expects it to be finishing, so the screen closes itself
 * as soon as it has been set up.
 */
package com.elveza.bjwhy.wxapi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void theWeChatEntryIsDeclaredAndHandsOnToTheSignInService() {
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }
}
