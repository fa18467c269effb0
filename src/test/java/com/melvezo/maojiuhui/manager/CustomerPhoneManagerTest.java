package com.melvezo.maojiuhui.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.util.CustomerPhoneUtil;
import com.lorravex.zl.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The customer-service number is fetched for the call buttons and kept, so a later start
 * shows the kept number before the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerPhoneManagerTest {

    @Before
    public void setUp() {
        ZlTestSupport.initSdk();
        CustomerPhoneUtil.setTelLine(null);
    }

    @Test
    public void fetchesAndKeepsTheNumber() {
        CustomerPhoneManager manager = CustomerPhoneManager.sharedInstance();
        manager.pullCustomerPhone();
        // the backend's number for the app (melvezoServiceMobile)
        assertTrue(ZlTestSupport.waitFor(() -> "4000000001".equals(CustomerPhoneUtil.getTelLine())));
        assertEquals("4000000001", CustomerPhoneUtil.getTel());
        assertEquals("4000000001", SharedPreferencesUtil.getStringSPValue(manager.spFileName, manager.spKeyName, null));
    }
}
