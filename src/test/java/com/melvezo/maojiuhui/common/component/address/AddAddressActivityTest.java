/*
 * Runs the add-address screen against the backend as a logged-in user. The saving test opens the
 * area picker, picks the first entry at each of three levels, fills in street, consignee and
 * phone, and saves. It then reads the address list through the same HTTP service the app uses,
 * checks the last entry, and opens the edit screen to see that address drawn as a row. The other
 * test saves an empty form and expects the area toast.
 */
package com.melvezo.maojiuhui.common.component.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.model.RetrofitHelper;
import com.melvezo.maojiuhui.AppTestSupport;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.common.component.location.LocationSelectActivity;
import com.melvezo.maojiuhui.model.data.AddressVO;
import com.melvezo.maojiuhui.model.service.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A new delivery address, with its area picked province by city by district, is saved. */
@RunWith(RobolectricTestRunner.class)
public class AddAddressActivityTest {
    /**
     * Built afresh in setUp, so neither test sees the other's input.
     */
    private AddAddressActivity activity;

    @Before
    public void setUp() {
        // The save and the later address list both go to the backend as the logged-in seed user.
        AppTestSupport.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class).putExtra("addressType", 0);
        activity = Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
    }

    /** Picks the first area once the list shows the level's count of areas. */
    private static void pickFirst(LocationSelectActivity picker, int areas) {
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.rv_location);
        // Waiting for the exact count of this level, not just a non-empty list, keeps the previous
        // level's entries from being clicked again while the next level loads.
        assertTrue(ZlTestSupport.waitFor(() -> list.getAdapter().getItemCount() == areas));
        // A RecyclerView creates view holders only when laid out; without measure and layout,
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    @Test
    public void savesTheAddressWithThePickedArea() {
        activity.findViewById(R.id.location_selector).performClick();
        LocationSelectActivity picker = AppTestSupport.next(activity, LocationSelectActivity.class);
        // the seed's provinces, the cities of 北京市, the districts of 北京市
        pickFirst(picker, 3);
        pickFirst(picker, 1);
        pickFirst(picker, 2);
        // Picking at the last level closes the picker and hands the three picked areas back to the
        // add screen's selector.
        assertTrue(picker.isFinishing());
        assertEquals(3, activity.locationSelector.getSelectedLocation().size());

        activity.trAddressDetail.setEditTextValue("示例路2号");
        ((EditText) activity.findViewById(R.id.et_address_name)).setText("王五");
        ((EditText) activity.findViewById(R.id.et_address_phone)).setText("13900000000");
        activity.findViewById(R.id.btn_buy_goods_confirm).performClick();
        assertTrue(ZlTestSupport.waitFor(() -> activity.isFinishing()));

        final List<AddressVO> saved = new ArrayList<>();
        // Fetching the list straight from the service checks what the server stored, not what the
        // screen holds; errors are dropped and the wait below fails instead.
        RetrofitHelper.sharedInstance().createHttpService(UserService.class).getAddressList("")
                .subscribe((HttpStatus<ArrayList<AddressVO>> r) -> saved.addAll(r.getData()), e -> { });
        assertTrue(ZlTestSupport.waitFor(() -> !saved.isEmpty()));
        // The address just saved is expected last in the server's list.
        AddressVO last = saved.get(saved.size() - 1);
        assertEquals("王五", last.getConsignee());
        assertEquals("北京市北京市朝阳区", last.getPrefixAddress());

        // the saved address is listed for editing: its consignee and the picked area before the typed street
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class).setup().get();
        RecyclerView rows = edit.findViewById(R.id.rclv_base);
        // The edit list holds one row per saved address plus a trailing add row, hence
        // saved.size() + 1.
        assertTrue(ZlTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == saved.size() + 1)); // then the add row
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Row saved.size() - 1 is the last address row, the one just saved; the layout above is
        // again needed for its view holder to exist.
        android.view.View row = rows.findViewHolderForAdapterPosition(saved.size() - 1).itemView;
        assertEquals("王五", ((TextView) row.findViewById(R.id.tv_address_name)).getText().toString());
        assertEquals("北京市北京市朝阳区示例路2号", ((TextView) row.findViewById(R.id.tv_address_address)).getText().toString());
    }

    @Test
    public void refusesAnAddressWithoutArea() {
        activity.findViewById(R.id.btn_buy_goods_confirm).performClick();
        assertEquals("请选择正确的地区", ShadowToast.getTextOfLatestToast());
    }
}
