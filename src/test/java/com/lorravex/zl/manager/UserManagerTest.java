package com.lorravex.zl.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melvezo.maojiuhui.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The session the log-in screen made ends with the log-out; a refresh then brings no user back. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Test
    public void logOutForgetsTheSavedUser() {
        AppTestSupport.login();
        UserManager users = UserManager.sharedInstance();
        assertTrue(users.isLogin());
        users.logOut(null);
        assertFalse(users.isLogin());
        users.refreshUserInfo();
        assertFalse(users.isLogin());
    }
}
