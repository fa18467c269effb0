/*
 * As one user, looks up a second user by phone number and gives them two purchase rights for
 * E1002, then opens the rights list through the router. The first page must offer 去购买. The second
 * page must show a 撤销 button, and confirming the revoke in its dialog must make that button
 * disappear.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.model.RetrofitHelper;
import com.melvezo.maojiuhui.AppTestSupport;
import com.melvezo.maojiuhui.model.service.AssetsService;
import com.melvezo.maojiuhui.model.service.IMService;
import com.melvezo.maojiuhui.view.activity.MainActivity;
import com.solneria.router.core.RouteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** My purchase rights by state; one being allocated to a friend is revoked. */
@RunWith(RobolectricTestRunner.class)
public class MyPurchaseQualificationActivityTest {

    @Test
    public void listsTheRightsAndRevokesOneBeingAllocated() {
        AppTestSupport.loginAs("13800000001");
        RetrofitHelper http = RetrofitHelper.sharedInstance();
        // A one-slot array lets the nested callbacks record the response. If it stays null, the
        // give never completed and the wait fails.
        HttpStatus<?>[] sent = new HttpStatus<?>[1];
        http.createHttpService(IMService.class).searchFriends("13800000002", "1", "20").subscribe(found -> {
            Map<String, String> give = new HashMap<>();
            give.put("erpCode", "E1002");
            give.put("qualificationCount", "2");
            // The receiver is the first user the search returns, identified by its accid.
            give.put("accId", found.getData().getUserList().get(0).getAccid());
            // The subscribe is nested inside the search callback, so the give can only run after
            // the lookup has answered.
            http.createHttpService(AssetsService.class).postPurchaseQualification(give).subscribe(done -> sent[0] = done);
        });
        assertTrue(ZlTestSupport.waitFor(() -> sent[0] != null));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Takes out the activity MainActivity starts on its own, so it isn't mistaken for the
        // routed screen.
        shadowOf(main).getNextStartedActivity();
        RouteManager.getInstance().build("/assets/my-purchase-list").go(main);
        MyPurchaseQualificationActivity rights = AppTestSupport.next(main, MyPurchaseQualificationActivity.class);
        // vp_common comes from the library's R class, not the app's.
        ViewPager pages = rights.findViewById(com.lorravex.zl.R.id.vp_common);
        assertTrue(ZlTestSupport.waitFor(() -> AppTestSupport.texts(pages.getChildAt(0)).contains("去购买")));

        // Switching to the second page is what brings the revocable row into view.
        pages.setCurrentItem(1);
        assertTrue(ZlTestSupport.waitFor(() -> AppTestSupport.withText(rights.getWindow().getDecorView(), "撤销") != null));
        AppTestSupport.clickText(rights.getWindow().getDecorView(), "撤销");
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The revoke only goes through once 确定撤销 in the confirmation dialog is clicked.
        AppTestSupport.clickText(confirm.getWindow().getDecorView(), "确定撤销");
        // The 撤销 button disappearing is the sign that the revoke took effect.
        assertTrue(ZlTestSupport.waitFor(() -> AppTestSupport.withText(rights.getWindow().getDecorView(), "撤销") == null));
    }
}
