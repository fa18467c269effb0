/*
 * Drives the two bank pickers in Robolectric with a logged-in session. Each test starts a picker,
 * either from a bare host activity or from a BankSelector, and waits for its list to load. It then
 * clicks a row and checks what reached the caller and that the picker finished. The all-banks test
 * reads the choice through the callback given to startActivity, and the selector test reads it
 * back from the selector itself.
 */
package com.lorravex.zl.view.activity.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;

import com.lorravex.zl.R;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.model.data.bank.BankVO;
import com.lorravex.zl.view.selector.BankSelector;
import com.melvezo.maojiuhui.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The pickers hand the choice back to their caller: a bank from the lettered list of all banks,
 * a bank not yet bound from the bank picker of a bank selector (the bound-card picker: see
 * UserAuthenticationActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class BankPickersTest {

    /**
     * Bare activity that starts the pickers; AppTestSupport.next turns the intents it started into
     * picker instances, and setUp rebuilds it for each test.
     */
    private Activity host;

    @Before
    public void setUp() {
        // Logs in before any activity is built, so every load the pickers start runs inside the
        // session.
        AppTestSupport.login();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aBankChosenFromTheLetteredListGoesBackWithItsNumber() {
        // A two-slot array, because the lambda can only capture effectively final locals but must
        // record both the name and the number.
        String[] chosen = new String[2];
        BankAllListSelectActivity.startActivity(host, (name, no) -> {
            chosen[0] = name;
            chosen[1] = no;
        });
        BankAllListSelectActivity picker = AppTestSupport.next(host, BankAllListSelectActivity.class);
        ExpandableListView banks = picker.findViewById(R.id.lv_ban_all);
        // The adapter fills after a load, so the test polls until more than one letter group
        // exists instead of reading it at once.
        assertTrue(ZlTestSupport.waitFor(() -> banks.getExpandableListAdapter().getGroupCount() > 1));
        assertEquals("G", banks.getExpandableListAdapter().getGroup(0));
        assertEquals("工商银行", banks.getExpandableListAdapter().getChild(0, 0));
        // With group 0 expanded, flat position 0 is its letter header and position 1 is its first
        // child, so this click picks the bank asserted just above.
        banks.performItemClick(null, 1, 0);
        assertEquals("工商银行", chosen[0]);
        assertEquals("0102", chosen[1]);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aBankChosenForABankSelectorLeavesOutTheBoundOnes() {
        // Making the selector the host's content lets gotoBankSelectActivity start the picker from
        // the host, where AppTestSupport.next can find it.
        BankSelector selector = new BankSelector(host);
        host.setContentView(selector);
        selector.gotoBankSelectActivity();
        BankSelectActivity picker = AppTestSupport.next(host, BankSelectActivity.class);
        RecyclerView banks = picker.findViewById(R.id.rclv_base);
        // the loaded list replaces the cached one without the bound bank
        assertTrue(ZlTestSupport.waitFor(() -> banks.getAdapter().getItemCount() > 0
                && picker.adapter.getmDatas().stream().noneMatch(bank -> "0102".equals(((BankVO) bank).getBankNo()))));
        // RecyclerView creates no child rows until it is measured and laid out. A 1080x1920 layout
        // binds several rows, so findViewHolderForAdapterPosition(0) below is not null.
        banks.measure(0, 0);
        banks.layout(0, 0, 1080, 1920);
        assertTrue(banks.getChildCount() > 1);
        banks.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The pick lands on the selector rather than in a callback; the first row of the filtered
        // list is bank 0105.
        assertEquals("0105", selector.getSelectorBank().getBankNo());
        assertTrue(picker.isFinishing());
    }
}
