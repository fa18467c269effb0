/*
 * Each test starts from the MainActivity of a logged-in user and follows an app route. The invite
 * route draws a QR code, and its share item ends in a not-installed toast. The contact route opens
 * a picker fed by the stub Contacts provider. The tapped number comes back as an activity result
 * and is then replayed into the qualification screen's phone field. setUp runs before each test:
 * it logs in, builds main, and drops the intent main queued on launch, so later reads see only the
 * routed screen.
 */
package com.melvezo.maojiuhui.view.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorravex.zl.ZlTestSupport;
import com.melvezo.maojiuhui.AppTestSupport;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.view.activity.MainActivity;
import com.melvezo.maojiuhui.view.activity.im.SendQualificationActivity;
import com.solneria.router.core.RouteManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Inviting friends and picking a phone contact, opened by their routes. */
@RunWith(RobolectricTestRunner.class)
public class InviteAndContactTest {
    /**
     * Routes are started from this activity, so their intents are queued on its shadow.
     */
    private MainActivity main;

    /** The phone's contacts: two people. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports a successful start, which Robolectric needs before attaching
            // the provider.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes its columns from the caller's projection, so each row's two values
            // fill the first two requested columns in order. MatrixCursor.addRow throws if a row's
            // length differs from the column count.
            MatrixCursor rows = new MatrixCursor(projection);
            rows.addRow(new Object[]{"张三", "138 0000 0001"});
            rows.addRow(new Object[]{"李四", "138 0000 0002"});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        AppTestSupport.loginAs("13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the intent MainActivity queues on launch, so each test's next() returns the routed
        // screen.
        shadowOf(main).getNextStartedActivity();
    }

    /** The invitation QR code is drawn; sharing it needs WeChat, which the device lacks. */
    @Test
    public void inviteShowsTheCodeAndSharesThroughWeChat() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RouteManager.getInstance().build("/user/invite-friends").go(main);
        InviteFriendsActivity invite = AppTestSupport.next(main, InviteFriendsActivity.class);
        // If no bitmap drawable was set, the cast throws a ClassCastException, or a null drawable
        // throws a NullPointerException, so the test fails.
        assertNotNull(((BitmapDrawable) ((ImageView) invite.findViewById(R.id.img_qr)).getDrawable()).getBitmap());
        invite.findViewById(R.id.ll_wxhy).performClick();
        // The toast appears after the click is handled, so the test first waits for any toast and
        // then checks its text.
        assertTrue(ZlTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    /** The contact picker that React Native opens hands the tapped number back. */
    @Test
    public void pickedContactGoesBackToTheCaller() {
        // Registers the stub under ContactsContract.AUTHORITY, so the picker's contact queries
        // reach Contacts.query.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // FROM_OTHER is the same mode the qualification screen is later checked to open the picker
        // with.
        RouteManager.getInstance().build("/chooseContact").withParams("from", ContactActvity.FROM_OTHER).go(main);
        ContactActvity pick = AppTestSupport.next(main, ContactActvity.class);
        ListView list = pick.findViewById(R.id.contact_list_view);
        assertTrue(ZlTestSupport.waitFor(() -> list.getAdapter() != null));
        // rows: "L", 李四, "Z", 张三
        list.performItemClick(null, 1, 1);
        // Position 1 is 李四's row, with 0 being its letter header. The returned number is therefore
        // 13800000002, which is "138 0000 0002" with its spaces removed.
        assertTrue(pick.isFinishing());
        // The picker finishes with result code 10000 and the number in the gzf_transfer_phone
        // extra. Both are replayed into the send screen below.
        assertEquals(10000, shadowOf(pick).getResultCode());
        assertEquals("13800000002", shadowOf(pick).getResultIntent().getStringExtra("gzf_transfer_phone"));

        // the allocation screen's 通讯录 opens the picker in this mode and takes its number
        SendQualificationActivity send = Robolectric.buildActivity(SendQualificationActivity.class,
                new Intent(main, SendQualificationActivity.class).putExtra("type", SendQualificationActivity.TYPE_PHONE)).setup().get();
        send.findViewById(R.id.img_choose_contact).performClick();
        // Takes the intent the send screen started for a result, so its extras and request can be
        // checked and answered.
        Intent opened = shadowOf(send).getNextStartedActivityForResult().intent;
        assertEquals(ContactActvity.FROM_OTHER, opened.getStringExtra("from"));
        // receiveResult matches this result to the recorded request and delivers the picker's own
        // code and intent to the send screen's onActivityResult.
        shadowOf(send).receiveResult(opened, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // Spaces are removed before comparing, so only the digits in the phone field must match.
        assertEquals("13800000002", ((TextView) send.findViewById(R.id.edit_phone)).getText().toString().replace(" ", ""));
    }
}
