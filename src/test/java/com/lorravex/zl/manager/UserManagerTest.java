package com.lorravex.zl.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorravex.zl.ZlTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserManagerTest {

    private UserManager users;

    @Before
    public void setUp() {
        ZlTestSupport.initSdk();
        users = UserManager.sharedInstance();
        Map<String, String> user = new HashMap<>();
        user.put("userId", "u1");
        user.put("token", "t1");
        users.updateUserVO(user);
    }

    @Test
    public void reviewCodesMapToTheStatesTheGuardsRead() {
        String[][] cases = {{"2", "0", "已认证"}, {"0", "1", "认证中"}, {"1", "1", "认证中"},
                {"-1", "3", "认证失败"}, {"-2", "3", "认证失败"}, {"-3", "-1", "认证过期"}, {"", "-1", "未认证"}};
        for (String[] c : cases) {
            users.updateUserVO("operateCode", c[0]);
            assertEquals(c[0], Integer.parseInt(c[1]), users.getAuthenticationState());
            assertEquals(c[0], c[2], users.getAuthenticationStateStr());
        }
    }

    @Test
    public void aCardCountsAsBoundOnlyWithAccountStatusOne() {
        users.updateUserVO("accountStatus", "0");
        assertFalse(users.isBindingCard());
        users.updateUserVO("accountStatus", "1");
        assertTrue(users.isBindingCard());
    }

    @Test
    public void logOutForgetsTheSavedUser() {
        assertTrue(users.isLogin());
        users.logOut(null);
        assertFalse(users.isLogin());
        users.refreshUserInfo();
        assertFalse(users.isLogin());
    }
}
