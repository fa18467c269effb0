/*
 * Runs the Oncon SDK's HTTP controllers under Robolectric against a local backend server and
 * checks both their callback answers and what they keep locally. Before each test the backend is
 * fetched from ImHost and ME is logged in, and after each test the backend is stopped. Tests that
 * act as another user switch the login with OnconSDK.setLoginInfo. Each asynchronous answer is
 * moved from a RequestCallback into a bounded BlockingQueue as {status, message, data} and then
 * polled with a timeout; status "0" is success and "1" is the refusals asserted here. Some tests
 * drive IMModule through the React Native bridge and read its reply with ImHost.answer.
 */
package com.ralreno.oncon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melvezo.maojiuhui.MyApplication;
import com.common.account.rn.RNBridge;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.ralreno.oncon.app.auth.LoginInfo;
import com.ralreno.oncon.app.im.IMController;
import com.solneria.im.IMModule;
import com.ralreno.oncon.app.dynamic.DynamicController;
import com.ralreno.oncon.app.dynamic.DynamicData;
import com.ralreno.oncon.app.dynamic.DynamicPageRes;
import com.ralreno.oncon.app.fwh.FwhController;
import com.ralreno.oncon.app.fwh.FwhData;
import com.ralreno.oncon.app.search.SearchController;
import com.ralreno.oncon.app.search.SearchResultData;
import com.ralreno.oncon.app.search.SearchType;
import com.ralreno.oncon.app.user.UserController;
import com.ralreno.oncon.app.user.UserData;
import com.ralreno.oncon.app.userfriend.UserFriendApplyData;
import com.ralreno.oncon.app.userfriend.UserFriendController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.backend.BackendServer;

/** L5, L6, L7, L8: the Oncon HTTP services of friends, the organisation directory, dynamics, users, service accounts and search, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, instrumentedPackages = "com.melvezo.maojiuhui.MyApplication")
public class OnconServicesTest {

    /**
     * Both user ids are mobile numbers: ME is logged in before every test, and OTHER is the usual
     * counterpart.
     */
    private static final String ME = "13800000001", OTHER = "13800000002";
    private BackendServer backend;

    @Before
    public void setUp() {
        // The backend is fetched again before every test because tearDown stops it after each one.
        backend = ImHost.backend();
        // Tests that switch to another user do not switch back, because this line logs ME in again
        // before the next test.
        OnconSDK.setLoginInfo(LoginInfo.Builder.loginInfoDefault(ME).build());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** A callback that hands its answer over: {status, message, data}. */
    private static <T> RequestCallback<T> into(BlockingQueue<Object[]> q) {
        // The fourth callback argument is dropped. ArrayBlockingQueue.add throws
        // IllegalStateException when the queue is full, so an answer that arrives while an earlier
        // one is still waiting makes the callback throw.
        return (status, msg, data, t) -> q.add(new Object[]{status, msg, data});
    }

    @Test
    public void applyForFriendIsSentAndKept() throws Exception {
        UserFriendController friends = OnconSDK.getController(UserFriendController.class);
        UserData other = new UserData();
        other.userUUID = OTHER;
        // With a capacity of 1, each answer must be polled before the next request is made.
        BlockingQueue<Object[]> q = new ArrayBlockingQueue<>(1);
        friends.applyUserFriendRelation(other, "我是张三", into(q));
        // poll returns null if no answer arrives within ten seconds, and indexing that null then
        // fails the test with a NullPointerException.
        Object[] r = q.poll(10, TimeUnit.SECONDS);
        assertEquals("0", r[0]);
        assertNotNull(r[2]);
        // The request is also kept locally under the target's id, with the returned data as its
        // bizId.
        UserFriendApplyData kept = friends.queryUserFriendApply(OTHER);
        assertEquals(r[2], kept.bizId);
        assertEquals("我是张三", kept.joinReason);

        // the empty reason the code checks for is refused at once
        friends.applyUserFriendRelation(other, "", into(q));
        assertEquals("1", q.poll(1, TimeUnit.SECONDS)[0]);

        // the other agrees: the list it then pulls keeps the new friend
        OnconSDK.setLoginInfo(LoginInfo.Builder.loginInfoDefault(OTHER).build());
        // The audit runs as OTHER, the target of the request, and uses the bizId that ME got back.
        friends.auditUserFriendRelation(kept.bizId, "agree", "", into(q));
        assertEquals("0", q.poll(10, TimeUnit.SECONDS)[0]);
        // The record looked up by ME's id names ME, so the agreed relation is now in OTHER's local
        // friend table.
        assertEquals(ME, friends.queryOnlyUserFriendById(ME).friend);
    }

    /** A user whom user 1 brought in (its customer manager) agrees to a request: its friend table then holds its friends, not the manager. */
    @Test
    public void agreedRequestLeavesFriendsOnlyInTheFriendTable() throws Exception {
        UserFriendController friends = OnconSDK.getController(UserFriendController.class);
        String joiner = "13900000005";
        // Registration takes two plain HTTP GETs: the first asks for an SMS code for the number,
        // and the second creates the user with the code the backend reports, naming ME as the
        // referrer.
        new URL(backend.url() + "vcode/mobile?type=register&uinfo=" + joiner).openStream().close();
        new URL(backend.url() + "user?mobile=" + joiner + "&password=abc12345&referrerId=" + ME + "&vcode=" + backend.smsCode(joiner)).openStream().close();
        UserData user = new UserData();
        user.userUUID = joiner;
        BlockingQueue<Object[]> q = new ArrayBlockingQueue<>(1);
        OnconSDK.setLoginInfo(LoginInfo.Builder.loginInfoDefault(OTHER).build());
        friends.applyUserFriendRelation(user, "我是李四", into(q));
        // The data of a successful apply is the request's bizId, which the joiner uses next to
        // agree.
        String bizId = (String) q.poll(10, TimeUnit.SECONDS)[2];

        OnconSDK.setLoginInfo(LoginInfo.Builder.loginInfoDefault(joiner).build());
        friends.auditUserFriendRelation(bizId, "agree", "", into(q));
        assertEquals("0", q.poll(10, TimeUnit.SECONDS)[0]);
        assertEquals(OTHER, friends.queryOnlyUserFriendById(OTHER).friend);
        assertNull(friends.queryOnlyUserFriendById(ME));
    }

    @Test
    public void friendLabelIsMadeOnceByName() throws Exception {
        UserFriendController friends = OnconSDK.getController(UserFriendController.class);
        BlockingQueue<Object[]> q = new ArrayBlockingQueue<>(1);
        // The empty member list makes a label that holds no friends, so only the name checks are
        // exercised.
        friends.createFriendLabelWithColor("酒友", "#C8A063", Collections.<String>emptyList(), into(q));
        Object[] made = q.poll(10, TimeUnit.SECONDS);
        assertEquals("0", made[0]);
        friends.createFriendLabelWithColor("酒友", "#C8A063", Collections.<String>emptyList(), into(q));
        // The duplicate name and the empty name are both answered within a second, and the test
        // tells them apart by the message at index 1.
        assertEquals("标签名称已存在", q.poll(1, TimeUnit.SECONDS)[1]);
        friends.createFriendLabelWithColor("", "#C8A063", Collections.<String>emptyList(), into(q));
        assertEquals("标签名称不能为空", q.poll(1, TimeUnit.SECONDS)[1]);
    }

    @Test
    public void systemTagWithNoMembersListsNoneToJS() throws Exception {
        UserFriendController friends = OnconSDK.getController(UserFriendController.class);
        // No callback is given here, so completion is detected by waiting for the two system
        // labels to appear.
        friends.refreshUserFriend(null, null); // fetches the system tags again; the user has no customers
        // ImHost.waitFor repeats the check until it holds; assertTrue fails if the check never
        // holds.
        assertTrue(ImHost.waitFor(() -> friends.getSystemLabels().size() == 2));
        RNBridge js = ImHost.bridge();
        // Bridge arguments are passed as a JS array literal. The answer map holds a data array,
        // and its second entry is expected to be the customer tag.
        ReadableMap customers = ((ReadableMap) ImHost.answer(js.call(js.module(IMModule.class), "getSystemTagsList", "[]"))).getArray("data").getMap(1);
        assertEquals("customer", customers.getString("sTagCode"));
        // JS gets a present but empty sTagList, not a missing key, for a tag with no members.
        assertEquals(0, customers.getArray("sTagList").size());
    }

    @Test
    public void organisationIsLoadedThenBrowsedAndSearchedFromJS() throws Exception {
        // The login and token are given straight to IMController, and the organisation calls below
        // rely on them.
        OnconSDK.getController(IMController.class).setLoginInfo(ME, "token1"); // as IMModule.login does
        RNBridge js = ImHost.bridge();
        IMModule im = js.module(IMModule.class);
        // Loading the whole structure returns the organisations, and the first one is the platform
        // organisation that the next calls address by enterCode.
        ReadableArray orgs = (ReadableArray) ImHost.answer(js.call(im, "loadOrgStructureIsAllUpdate", "[]"));
        assertEquals("平台客服中心", orgs.getMap(0).getString("oRgName"));
        // For id "0" the reply is an array of arrays whose second inner array holds the
        // departments. For department d1 below, the first inner array holds the people.
        ReadableArray top = (ReadableArray) ImHost.answer(js.call(im, "getLowLevelNodes", "[{enterCode: 'platform', orgIdOrDeptId: '0'}]"));
        assertEquals("客户服务部", top.getArray(1).getMap(0).getString("dEptName"));
        ReadableArray dept = (ReadableArray) ImHost.answer(js.call(im, "getLowLevelNodes", "[{enterCode: 'platform', orgIdOrDeptId: 'd1'}]"));
        assertEquals("李四", dept.getArray(0).getMap(0).getString("fName"));
        // A one-character search finds exactly one colleague in the loaded structure.
        assertEquals(1, ((ReadableArray) ImHost.answer(js.call(im, "searchColleague", "[{searchStr: '李'}]"))).size());
        // The flag comes back as the string "1", not as a boolean.
        assertEquals("1", ((ReadableMap) ImHost.answer(js.call(im, "isHaveorgStructure", "[]"))).getString("isHaveorgStructure"));
        ReadableMap colleague = (ReadableMap) ImHost.answer(js.call(im, "getColleagueDetails", "[{mobile: '" + OTHER + "', enterCode: 'platform', orgIdOrDeptId: 'd1'}]"));
        assertEquals(OTHER, colleague.getString("fMobile"));
    }

    @Test
    public void releasedPinnedDynamicIsListedThenDeleted() throws Exception {
        DynamicController dynamics = OnconSDK.getController(DynamicController.class);
        BlockingQueue<Object[]> q = new ArrayBlockingQueue<>(1);
        dynamics.releaseTextDynamic("今日开瓶", ME, 1, Collections.singletonList("all"), into(q)); // pinned for a day
        Object[] released = q.poll(10, TimeUnit.SECONDS);
        assertEquals("0", released[0]);
        // The data of the release answer is the new dynamic's id.
        String id = (String) released[2];

        dynamics.queryDynamicsFromServer(Collections.singletonList("all"), 1, 20, into(q));
        DynamicPageRes page = (DynamicPageRes) q.poll(10, TimeUnit.SECONDS)[2];
        DynamicData found = null;
        // Only the first page of up to 20 entries is scanned; if the new dynamic is not on it,
        // found stays null and the next line throws.
        for (DynamicData d : page.list) if (id.equals(d.dynamicId)) found = d;
        assertEquals("今日开瓶", found.content);
        assertTrue(found.isTop);

        dynamics.deleteDynamic(Collections.singletonList("all"), id, into(q));
        assertEquals("0", q.poll(10, TimeUnit.SECONDS)[0]);
        dynamics.queryDynamicsFromServer(Collections.singletonList("all"), 1, 20, into(q));
        page = (DynamicPageRes) q.poll(10, TimeUnit.SECONDS)[2];
        // After the delete, no entry on that first page carries the id.
        for (DynamicData d : page.list) assertTrue(!id.equals(d.dynamicId));
    }

    @Test
    public void videoDynamicWhoseUploadFailsIsNotReleased() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        // The 64 zero bytes make a file that exists but holds no decodable video.
        Files.write(video.toPath(), new byte[64]); // no frame for a thumbnail: its upload fails
        // Capacity 2 leaves room for a second answer, so a release after the failure would land in
        // the queue and be caught by the null check below, rather than by an exception from add.
        BlockingQueue<Object[]> q = new ArrayBlockingQueue<>(2);
        OnconSDK.getController(DynamicController.class).releaseVideoDynamic("开瓶视频", null, video.getPath(), ME, 0, Collections.singletonList("all"), into(q));
        assertEquals("1", q.poll(10, TimeUnit.SECONDS)[0]);
        assertNull(q.poll(2, TimeUnit.SECONDS)); // no release after the failure
    }

    @Test
    public void userIsFoundByName() throws Exception {
        BlockingQueue<Object[]> q = new ArrayBlockingQueue<>(1);
        // OTHER is looked up by its user name, which here is its mobile number, and the answer's
        // data is a UserData.
        OnconSDK.getController(UserController.class).getUserByUsername(OTHER, "1", into(q));
        Object[] r = q.poll(10, TimeUnit.SECONDS);
        assertEquals("0", r[0]);
        assertEquals(OTHER, ((UserData) r[2]).mobile);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void serviceAccountsAreFetchedAndKept() throws Exception {
        FwhController fwh = OnconSDK.getController(FwhController.class);
        BlockingQueue<Object[]> q = new ArrayBlockingQueue<>(1);
        // Fetching from the server also stores the list locally, and the lookup and search below
        // read that stored list.
        fwh.queryFwhListFromServer(into(q));
        assertEquals("0", q.poll(10, TimeUnit.SECONDS)[0]);
        FwhData kept = fwh.queryFwhFromLocal("fwh1");
        assertEquals("平台服务号", kept.fwhName);
        // The local search matches the beginning of the kept name and finds the single account.
        assertEquals(1, fwh.search("平台").size());

        // the search of service accounts finds it; an empty keyword is asked for
        SearchController search = OnconSDK.getController(SearchController.class);
        // The data of the answer is a list of SearchResultData groups, and each group's list holds
        // FwhData entries.
        search.searchByType("平台", SearchType.SearchOther, into(q));
        Object[] r = q.poll(10, TimeUnit.SECONDS);
        assertEquals("0", r[0]);
        assertEquals("fwh1", ((FwhData) ((List<SearchResultData>) r[2]).get(0).list.get(0)).fwhId);
        search.searchByType("", SearchType.SearchOther, into(q));
        // An empty keyword is refused within a second and is identified by its message.
        assertEquals("请输入查询关键字", q.poll(1, TimeUnit.SECONDS)[1]);
    }
}
