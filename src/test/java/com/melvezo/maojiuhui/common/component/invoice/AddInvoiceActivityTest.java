/*
 * Exercises the add-invoice screen as a logged-in user. One test picks the personal type, fills in
 * the title and saves, then reads the invoice list back through the app's HTTP service and checks
 * the last entry's title and company type. The other saves an empty form and expects a toast while
 * the screen stays open.
 */
package com.melvezo.maojiuhui.common.component.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.model.RetrofitHelper;
import com.melvezo.maojiuhui.AppTestSupport;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.assets.InvoiceVO;
import com.melvezo.maojiuhui.model.service.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A personal normal invoice is saved on the backend; an invoice without title is refused. */
@RunWith(RobolectricTestRunner.class)
public class AddInvoiceActivityTest {
    private AddInvoiceActivity activity;

    @Before
    public void setUp() {
        AppTestSupport.login();
        // login returns early when a user is already logged in and then does not turn clicks back
        // on, so it is done here before the save button is clicked.
        AppTestSupport.enableClicks();
        activity = Robolectric.buildActivity(AddInvoiceActivity.class).setup().get();
    }

    @Test
    public void savesAPersonalInvoice() {
        activity.rgNormalType.check(R.id.rb_person);
        activity.trInvoiceCompanyName.setEditTextValue("张三");
        activity.findViewById(R.id.btn_invoice_save).performClick();
        // Waiting for the screen to close puts the list fetch after the save.
        assertTrue(ZlTestSupport.waitFor(() -> activity.isFinishing()));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        final List<InvoiceVO> saved = new ArrayList<>();
        RetrofitHelper.sharedInstance().createHttpService(UserService.class).getInvoiceList("")
                .subscribe((HttpStatus<ArrayList<InvoiceVO>> r) -> saved.addAll(r.getData()), e -> { });
        assertTrue(ZlTestSupport.waitFor(() -> !saved.isEmpty()));
        assertEquals("张三", saved.get(saved.size() - 1).getInvoiceTitle());
        // The personal type picked above comes back from the server as company type 1.
        assertEquals(1, saved.get(saved.size() - 1).getCompanyType());
    }

    @Test
    public void refusesAnInvoiceWithoutTitle() {
        activity.findViewById(R.id.btn_invoice_save).performClick();
        assertEquals("请输入发票抬头", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
