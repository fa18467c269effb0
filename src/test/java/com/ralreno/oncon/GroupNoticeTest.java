/*
 * Exercises IMModule's group-notice calls against a backend that each test starts with
 * ImHost.backend and stops afterwards. One bridge serves the whole test while
 * OnconSDK.setLoginInfo switches who is logged in, so the same module answers as owner, then
 * member, then owner again. The group is made first through NetIF_IM.createImGroup with the owner
 * logged in, and the id it returns goes into every later JS argument. Answers are maps read for
 * resultCode, resultDesc, pid or a nested noticeObject.
 */
package com.ralreno.oncon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.account.rn.RNBridge;
import com.facebook.react.bridge.ReadableMap;
import com.melvezo.maojiuhui.MyApplication;
import com.ralreno.oncon.api.SIXmppGroupMember;
import com.ralreno.oncon.app.auth.LoginInfo;
import com.ralreno.oncon.app.im.NetIF_IM;
import com.solneria.im.IMModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import stubs.backend.BackendServer;

/** RN7 group notices: the group owner publishes, edits and deletes a notice from JS; a member sees it from the server and may not publish. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, instrumentedPackages = "com.melvezo.maojiuhui.MyApplication")
public class GroupNoticeTest {

    /**
     * OWNER makes the group and so owns it; MEMBER is the only other member added.
     */
    private static final String OWNER = "13800000001", MEMBER = "13800000002";
    private BackendServer backend;

    @Before
    public void setUp() {
        // A new backend on a free port per test, with the IM core pointed at it; tearDown stops it
        // so nothing carries into the next test.
        backend = ImHost.backend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Later calls, NetIF_IM's included, run as this mobile's default login.
     */
    private static void logIn(String mobile) {
        OnconSDK.setLoginInfo(LoginInfo.Builder.loginInfoDefault(mobile).build());
    }

    @Test
    public void ownerPublishesEditsAndDeletesNoticeMemberMayNot() throws Exception {
        logIn(OWNER);
        SIXmppGroupMember member = new SIXmppGroupMember();
        member.member = MEMBER;
        // The extension of the create result, cast to String, is the new group's id.
        String group = (String) new NetIF_IM(RuntimeEnvironment.getApplication())
                .createImGroup(Collections.singletonList(member), "酒友群", null, null, null).getExtension();
        RNBridge js = ImHost.bridge();
        IMModule im = js.module(IMModule.class);

        ReadableMap pushed = (ReadableMap) ImHost.answer(js.call(im, "pushGroupNotice", "[{groupID: '" + group + "', content: '周六品鉴会'}]"));
        assertEquals("0", pushed.getString("resultCode"));
        // The pid from publishing is the noticeID that edit and delete take.
        String pid = pushed.getString("pid");
        ReadableMap edited = (ReadableMap) ImHost.answer(js.call(im, "editGroupNotice",
                "[{groupID: '" + group + "', noticeID: '" + pid + "', content: '周日品鉴会'}]"));
        assertEquals("0", edited.getString("resultCode"));
        ReadableMap kept = (ReadableMap) ImHost.answer(js.call(im, "queryGroupNoticeInfo", "[{groupID: '" + group + "'}]"));
        // Joined with spaces so one assertion checks content, publisher name and publisher mobile
        // together; the name is as the backend gives it for OWNER.
        assertEquals("周日品鉴会 用户0001 " + OWNER, kept.getMap("noticeObject").getString("gNoticeContent") + " "
                + kept.getMap("noticeObject").getString("gNoticePublisherName") + " " + kept.getMap("noticeObject").getString("gNoticePublisherMobile"));
        String date = kept.getMap("noticeObject").getString("gNoticeDate");
        assertTrue(date, Long.parseLong(date) > 0); // the edit keeps when it was published

        logIn(MEMBER);
        // The member's query gives the edited content and the same date as the owner's, so both
        // read one stored notice.
        ReadableMap seen = (ReadableMap) ImHost.answer(js.call(im, "queryGroupNoticeInfo", "[{groupID: '" + group + "'}]"));
        assertEquals("周日品鉴会 " + date, seen.getMap("noticeObject").getString("gNoticeContent") + " " + seen.getMap("noticeObject").getString("gNoticeDate"));
        ReadableMap refused = (ReadableMap) ImHost.answer(js.call(im, "pushGroupNotice", "[{groupID: '" + group + "', content: '我也发'}]"));
        // The refusal is checked by its description text, not by resultCode.
        assertEquals("没有权限进行该操作", refused.getString("resultDesc"));

        logIn(OWNER);
        ReadableMap deleted = (ReadableMap) ImHost.answer(js.call(im, "deleteGroupNotice", "[{groupID: '" + group + "', noticeID: '" + pid + "'}]"));
        assertEquals("0", deleted.getString("resultCode"));
        ReadableMap gone = (ReadableMap) ImHost.answer(js.call(im, "queryGroupNoticeInfo", "[{groupID: '" + group + "'}]"));
        // After deletion the query still answers a noticeObject, with empty content rather than
        // none.
        assertEquals("", gone.getMap("noticeObject").getString("gNoticeContent"));
        ReadableMap again = (ReadableMap) ImHost.answer(js.call(im, "editGroupNotice",
                "[{groupID: '" + group + "', noticeID: '" + pid + "', content: '再改'}]"));
        // Editing the deleted pid is refused with the notice-not-found description.
        assertEquals("公告不存在", again.getString("resultDesc"));
    }
}
