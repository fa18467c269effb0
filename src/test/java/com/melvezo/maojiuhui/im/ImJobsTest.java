/*
 * Drives the app's IM screens under Robolectric against the in-process NimServer stub, from login
 * through friends, chat cards and the purchase-right flow. Before each test the real login screen
 * signs in the first account; tests that need the second account call profile(), which sets the
 * shared field other. Screens are chained by popping the shadow's next started intent and building
 * that activity from it. Results are fed back with receiveResult. Asynchronous server answers are
 * awaited with ZlTestSupport.waitFor polling a condition.
 */
package com.melvezo.maojiuhui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.model.RetrofitHelper;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.TradeTestSupport;
import com.melvezo.maojiuhui.im.session.extension.SendQualificationAttachment;
import com.melvezo.maojiuhui.view.activity.assets.ChooseQualificationActivity;
import com.melvezo.maojiuhui.im.helper.TipWorkHelper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.melvezo.maojiuhui.common.CustomUserManager;
import com.melvezo.maojiuhui.model.service.IMService;
import com.melvezo.maojiuhui.view.activity.im.FriendsActivity;
import com.melvezo.maojiuhui.view.activity.im.SendQualificationActivity;
import com.melvezo.maojiuhui.view.activity.im.SendQualificationStateActivity;
import com.melvezo.maojiuhui.view.activity.im.SendQualificationChooseFriendActivity;
import com.melvezo.maojiuhui.view.activity.im.UserProfileActivity;
import com.melvezo.maojiuhui.view.activity.im.UserProfileEditItemActivity;
import com.melvezo.maojiuhui.view.activity.user.CustomLoginActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.nim.NimServer;

/** IM jobs after the app's login: the profile card and friends, chat and its cards. */
@RunWith(RobolectricTestRunner.class)
public class ImJobsTest {
    /**
     * Context returned by initSdk; the chat test later reads the NotificationManager from it.
     */
    private Context app;
    /**
     * IM account of the signed-in user, read only after login has finished; every check against
     * the server stub uses it as the local side.
     */
    private String me;
    /**
     * Set only inside profile() from the card's "account" extra, so it stays null in a test that
     * never calls profile().
     */
    private String other;

    /**
     * Runs before every test, so each one starts from a fresh SDK init and a completed login.
     */
    @Before
    public void logIn() {
        app = ZlTestSupport.initSdk();
        Activity login = Robolectric.buildActivity(CustomLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_userName)).setText("13800000001");
        ((EditText) login.findViewById(R.id.pwd_non_encryption)).setText("abc12345");
        // Login answers asynchronously and the screen finishes only on success, so a timed-out
        // waitFor fails the setup instead of letting tests run while signed out.
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(ZlTestSupport.waitFor(login::isFinishing));
        // Checked against NimUIKit so the chat UI and the stub's message lists use the same
        // account id.
        me = CustomUserManager.sharedInstance().getAccid();
        assertEquals(me, NimUIKit.getAccount());
    }

    /**
     * getNextStartedActivity pops the oldest queued start, so each start can be consumed once. If
     * nothing was started the intent is null and getComponent throws. setup() runs create, start
     * and resume before the activity is returned.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Depth-first, pre-order search that returns the first TextView whose text equals the label
     * exactly; Buttons match too, as they extend TextView. Returns null when no label matches.
     * Callers click the result at once, so the label must be on screen.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Same depth-first walk, but for the first ListView; the chat's message list is reached this
     * way because it is looked up without an id.
     */
    private static ListView listIn(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The other user found by phone on the friends screen; a tap opens the profile card. */
    private UserProfileActivity profile() {
        // The search needs exactly one hit: zero or several rows make the waitFor below time out.
        FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        ((EditText) friends.findViewById(R.id.et_search_friend)).setText("13800000002");
        friends.findViewById(R.id.btn_search_friend).performClick();
        ListView list = friends.findViewById(R.id.lv_friends);
        assertTrue(ZlTestSupport.waitFor(() -> list.getAdapter().getCount() == 1));
        // A null view, position 0 and id 0 are enough for the item-click listener to open the
        // first result.
        list.performItemClick(null, 0, 0);
        UserProfileActivity card = next(friends, UserProfileActivity.class);
        other = card.getIntent().getStringExtra("account");
        // Friendship can carry over from an earlier test against the same stub, so it is removed
        // first; waiting for add_buddy to reappear means every caller starts from "not friends".
        if (NIMClient.getService(FriendService.class).isMyFriend(other)) {
            // subscribe() is called with no handlers; the outcome is read only through the card's
            // button visibility.
            RetrofitHelper.sharedInstance().createHttpService(IMService.class).friendDel(me, other).subscribe();
            assertTrue(ZlTestSupport.waitFor(() -> card.findViewById(R.id.add_buddy).getVisibility() == View.VISIBLE));
        }
        return card;
    }

    @Test
    public void addRemarkAndRemoveAFriendOnTheProfileCard() {
        UserProfileActivity card = profile();
        assertEquals(View.VISIBLE, card.findViewById(R.id.add_buddy).getVisibility());
        card.findViewById(R.id.add_buddy).performClick();
        // begin_chat becoming visible is the only signal that the friend request went through.
        assertTrue(ZlTestSupport.waitFor(() -> card.findViewById(R.id.begin_chat).getVisibility() == View.VISIBLE));

        card.findViewById(R.id.alias).performClick();
        UserProfileEditItemActivity edit = next(card, UserProfileEditItemActivity.class);
        // An empty remark is refused with the not_allow_empty toast, and the edit screen stays
        // open.
        withText(edit.findViewById(R.id.bar_common), "完成").performClick();
        assertEquals(card.getString(R.string.not_allow_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.revise_alias_edit)).setText("老李");
        withText(edit.findViewById(R.id.bar_common), "完成").performClick();
        // After a non-empty remark the edit screen finishes, and the card shows the remark in
        // place of the user name.
        assertTrue(ZlTestSupport.waitFor(edit::isFinishing));
        assertEquals("老李", ((TextView) card.findViewById(R.id.user_name)).getText().toString());

        // Removal goes through a confirmation dialog; only its positive button triggers the
        // delete.
        card.findViewById(R.id.remove_buddy).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(ZlTestSupport.waitFor(() -> card.findViewById(R.id.add_buddy).getVisibility() == View.VISIBLE));
        assertTrue(ZlTestSupport.waitFor(() -> card.getString(R.string.remove_friend_success).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void chatSendsTextAndShowsTheFriendsCards() {
        UserProfileActivity card = profile();
        card.findViewById(R.id.add_buddy).performClick();
        assertTrue(ZlTestSupport.waitFor(() -> card.findViewById(R.id.begin_chat).getVisibility() == View.VISIBLE));
        card.findViewById(R.id.begin_chat).performClick();
        ActivityController<P2PMessageActivity> open = Robolectric.buildActivity(P2PMessageActivity.class,
                shadowOf(card).getNextStartedActivity()).setup();
        P2PMessageActivity chat = open.get();
        // The chat layout is addressed by child index: child 1 is the message list and child 2 the
        // input bar, whose child 0 is the text field and child 2 the send button. A change to that
        // layout breaks these casts.
        ViewGroup root = (ViewGroup) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup bar = (ViewGroup) root.getChildAt(2);
        ((EditText) bar.getChildAt(0)).setText("你好");
        bar.getChildAt(2).performClick();
        // The stub's record for the pair; its last entry is the message just sent.
        List<IMMessage> theirs = NimServer.get().messages(other, me);
        assertEquals("你好", theirs.get(theirs.size() - 1).getContent());

        // A type 1 payload becomes the transfer card. The price "1499" is shown with grouping, two
        // decimals and the unit: "￥1,499.00/瓶".
        NimServer.get().sendCustom(other, me, "{\"type\":1,\"data\":{\"price\":\"1499\",\"count\":\"2\",\"unitName\":\"瓶\",\"title\":\"飞天\"}}", null);
        ListView list = (ListView) root.getChildAt(1);
        // last is taken right after delivery, so the adapter must already count the new card.
        int last = list.getAdapter().getCount() - 1;
        // The wait covers layout as well as scrolling, so child indexes are current before they
        // are mapped.
        assertTrue(ZlTestSupport.waitFor(() -> !list.isLayoutRequested() && list.getLastVisiblePosition() == last));
        // Converts the adapter position to a child index among the visible rows. For example, last
        // 5 with first visible 2 gives child 3.
        View row = list.getChildAt(last - list.getFirstVisiblePosition());
        assertEquals("￥1,499.00/瓶", ((TextView) row.findViewById(R.id.tv_transfer_price)).getText().toString());
        assertEquals("飞天", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        // away from the chat, a card from the friend is notified with the app's text
        open.pause().stop();
        // Type 2 is the purchase-right card. The assertion below expects the app's own
        // notification text for it.
        NimServer.get().sendCustom(other, me, "{\"type\":2,\"data\":{\"giveCode\":\"G9\",\"price\":99,\"count\":\"1\"}}", null);
        // Idling the main looper runs the posted work that builds the notification.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<android.app.Notification> notes = shadowOf(nm).getAllNotifications();
        assertEquals("[分配购酒权]对方向你分配了购酒权",
                notes.get(notes.size() - 1).extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void allocatePurchaseRightFromTheChatAndByPickingAFriend() {
        UserProfileActivity card = profile();
        card.findViewById(R.id.add_buddy).performClick();
        assertTrue(ZlTestSupport.waitFor(() -> card.findViewById(R.id.begin_chat).getVisibility() == View.VISIBLE));
        card.findViewById(R.id.begin_chat).performClick();
        ActivityController<P2PMessageActivity> open = Robolectric.buildActivity(P2PMessageActivity.class,
                shadowOf(card).getNextStartedActivity()).setup();
        P2PMessageActivity chat = open.get();
        // The chat's "分配购酒权" action opens the allocation screen with the chat partner as accid.
        withText(chat.findViewById(android.R.id.content), "分配购酒权").performClick();
        SendQualificationActivity fromChat = next(chat, SendQualificationActivity.class);
        assertEquals(other, fromChat.getIntent().getStringExtra("accid"));
        fromChat.findViewById(R.id.btn_submit).performClick();
        // Submitting before a right is chosen only shows this toast.
        assertEquals("请选择购酒权", ShadowToast.getTextOfLatestToast());
        // choose one of my rights, then allocate it with the payment password: the friend gets its card
        TradeTestSupport.click(fromChat.findViewById(R.id.tr_choose_qualification));
        // The request intent is kept so receiveResult can hand the picker's result back to the
        // matching request.
        Intent choosing = shadowOf(fromChat).getNextStartedActivityForResult().intent;
        ChooseQualificationActivity rights = Robolectric.buildActivity(ChooseQualificationActivity.class, choosing).setup().get();
        RecyclerView rows = rights.findViewById(R.id.rclv_base);
        // Rights load asynchronously, so the first row is tapped only once any row exists.
        assertTrue(ZlTestSupport.waitFor(() -> rows.getChildCount() > 0));
        rows.getChildAt(0).performClick();
        // Without this hand-back the allocation screen would still have no right selected.
        shadowOf(fromChat).receiveResult(choosing, shadowOf(rights).getResultCode(), shadowOf(rights).getResultIntent());
        TradeTestSupport.click(fromChat.findViewById(R.id.btn_submit));
        TradeTestSupport.pay(fromChat, "123456");
        // The screen finishes only after a successful payment; the friend's latest message must
        // then be the purchase-right card.
        assertTrue(ZlTestSupport.waitFor(fromChat::isFinishing));
        List<IMMessage> theirs = NimServer.get().messages(other, me);
        assertTrue(theirs.get(theirs.size() - 1).getAttachment() instanceof SendQualificationAttachment);
        // back in the chat, a tap on its card shows the allocation in progress, which can be revoked
        open.pause().resume();
        ListView messages = listIn(chat.findViewById(android.R.id.content));
        int last = messages.getAdapter().getCount() - 1;
        assertTrue(ZlTestSupport.waitFor(() -> !messages.isLayoutRequested() && messages.getLastVisiblePosition() == last));
        ViewGroup sent = (ViewGroup) messages.getChildAt(last - messages.getFirstVisiblePosition());
        // The row's first child takes the tap that opens the state screen for that allocation.
        sent.getChildAt(0).performClick();
        SendQualificationStateActivity state = next(chat, SendQualificationStateActivity.class);
        // The state loads asynchronously. "分配中" together with a visible submit button is the
        // revocable state.
        assertTrue(ZlTestSupport.waitFor(() -> "分配中".equals(((TextView) state.findViewById(R.id.tv_state)).getText().toString())));
        assertEquals(View.VISIBLE, state.findViewById(R.id.btn_submit).getVisibility());

        // Opens the choose-friend screen directly, with the right's details passed positionally as
        // strings.
        SendQualificationChooseFriendActivity.startAcitivity(card, "E1002", "飞天", "1499", "瓶", "6", "0");
        SendQualificationChooseFriendActivity choose = next(card, SendQualificationChooseFriendActivity.class);
        choose.findViewById(R.id.ll_friends).performClick();
        SendQualificationActivity send = next(choose, SendQualificationActivity.class);
        // Reached through ll_friends, the allocation screen has no recipient yet, so submitting
        // shows "请选择好友".
        send.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择好友", ShadowToast.getTextOfLatestToast());
        send.findViewById(R.id.ll_transfer_friend).performClick();
        Intent pick = shadowOf(send).getNextStartedActivityForResult().intent;
        // Built from the for-result intent, the friends screen acts as a picker: an item click
        // sets a result carrying accid and finishes.
        FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class, pick).setup().get();
        ((ListView) friends.findViewById(R.id.lv_friends)).performItemClick(null, 0, 0);
        shadowOf(send).receiveResult(pick, shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());
        // Requires the first listed friend to be other.
        assertEquals(other, shadowOf(friends).getResultIntent().getStringExtra("accid"));
        // The hint hides once a recipient has been handed back.
        assertEquals(View.GONE, send.findViewById(R.id.tv_transfer_choose_friend_hint).getVisibility());
    }

    @Test
    public void aFriendPickedOnTheScreenStaysTheRecipientAfterChoosingTheRight() {
        UserProfileActivity card = profile();
        card.findViewById(R.id.add_buddy).performClick();
        assertTrue(ZlTestSupport.waitFor(() -> card.findViewById(R.id.begin_chat).getVisibility() == View.VISIBLE));
        // opened for one friend, the user picks another friend and then the right to allocate
        SendQualificationActivity.startAcitivity(card, SendQualificationActivity.TYPE_FRIEND, "王五", "im0");
        SendQualificationActivity send = next(card, SendQualificationActivity.class);
        send.findViewById(R.id.ll_transfer_friend).performClick();
        Intent pick = shadowOf(send).getNextStartedActivityForResult().intent;
        FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class, pick).setup().get();
        ((ListView) friends.findViewById(R.id.lv_friends)).performItemClick(null, 0, 0);
        shadowOf(send).receiveResult(pick, shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());
        TradeTestSupport.click(send.findViewById(R.id.tr_choose_qualification));
        Intent choosing = shadowOf(send).getNextStartedActivityForResult().intent;
        ChooseQualificationActivity rights = Robolectric.buildActivity(ChooseQualificationActivity.class, choosing).setup().get();
        RecyclerView rows = rights.findViewById(R.id.rclv_base);
        assertTrue(ZlTestSupport.waitFor(() -> rows.getChildCount() > 0));
        rows.getChildAt(0).performClick();
        shadowOf(send).receiveResult(choosing, shadowOf(rights).getResultCode(), shadowOf(rights).getResultIntent());
        // getMap builds the allocation request from the payment password and a second string; its
        // accId must be the picked friend.
        assertEquals(other, send.getMap("123456", "").get("accId"));
    }

    @Test
    public void tipTextDependsOnWhoReceivesThePurchaseRight() {
        // One extension map is shared by both messages. Its type key selects the
        // direction-dependent texts.
        java.util.Map<String, Object> ext = new java.util.HashMap<>();
        ext.put("type", "ReceiveQualification");
        ext.put("isOutgoingMsg", "你领取了购酒权");
        ext.put("isReceivedMsg", "对方领取了你的购酒权");
        IMMessage mine = MessageBuilder.createTextMessage("im0", SessionTypeEnum.P2P, "");
        mine.setRemoteExtension(ext);
        // Sending through MsgService makes this an outgoing message of the signed-in account, so
        // getTipWork returns the isOutgoingMsg text.
        NIMClient.getService(MsgService.class).sendMessage(mine, false);
        assertEquals("你领取了购酒权", TipWorkHelper.getTipWork(mine));
        IMMessage theirs = MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "");
        theirs.setRemoteExtension(ext);
        // Delivered by im0 through the stub, the same extension yields the isReceivedMsg text.
        NimServer.get().send("im0", theirs);
        assertEquals("对方领取了你的购酒权", TipWorkHelper.getTipWork(theirs));
        // Without the type key, getTipWork falls back to the content entry.
        ext.remove("type");
        ext.put("content", "购酒权已过期");
        assertEquals("购酒权已过期", TipWorkHelper.getTipWork(theirs));
        theirs.setRemoteExtension(null);
        // With no extension at all, the fixed "[消息提醒]" label is returned.
        assertEquals("[消息提醒]", TipWorkHelper.getTipWork(theirs));
    }
}
