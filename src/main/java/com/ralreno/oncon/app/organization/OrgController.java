/*
 * Keeps a local copy of the organization directory (organizations, departments and members) in
 * step with the server, and answers colleague lookups from that local database.
 * queryOrgListFromServer runs on its own thread: it fetches sync metadata from
 * ContactsUpdateService, then synContacts downloads each '|'-separated file, dealContactsFile
 * parses the lines into one update list, and OrganizationDb.syncDatas writes that list. The
 * server's nowtime travels through the static lastTime field and is saved as the new sync time
 * only after the write succeeds. Lookup methods convert MemberData rows into UserFriendData or
 * UserData marked as colleagues. The database helper and the network service are created lazily
 * under one shared lock.
 */
package com.ralreno.oncon.app.organization;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralreno.core.util.AESEncrypt;
import com.ralreno.core.util.Log;
import com.ralreno.core.util.StringUtils;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.RequestCallback;
import com.ralreno.oncon.app.user.UserController;
import com.ralreno.oncon.app.user.UserData;
import com.ralreno.oncon.app.userfriend.UserFriendController;
import com.ralreno.oncon.app.userfriend.UserFriendData;
import com.ralreno.oncon.app.userfriend.util.CompareUserFriend4Search;
import com.ralreno.oncon.controller.BaseController;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口说明：  1、获取组织架构列表   ----> loadOrganization
 * 2、修改组织架构disturb              --->updateColleagueDisturbStatus
 * 3、根据账号（手机号）查找员工   ----> getMemberInfo
 * 4、根据关键字查找同事信息                    ----> searchColleague
 */
public class OrgController extends BaseController {
    /**
     * Server "nowtime" from the latest metadata response. It is static, so it is shared by every
     * instance and every sync thread. It is written in queryOrgListFromServer and read in
     * synContacts when the sync time is saved.
     */
    private static String lastTime;
    /**
     * Passed to dealContactsFile as its lastSyncTime argument. Only the value "0" turns on the
     * full-load department counting and tree building there.
     */
    public static String lastTimeTemp;

    /**
     * One monitor guards the creation of both orgHelper and netIF.
     */
    private static final Object lock = new Object();
    /**
     * Volatile, so the double-checked locking in getOrgHelper cannot hand another thread a partly
     * built helper. clearHelper resets it to null.
     */
    public volatile OrganizationDb orgHelper;
    public volatile ContactsUpdateService netIF;

    public OrgController(Context context) {
        super(context);
        try {
            // Any failure while logging is caught, so it can never abort construction.
            OnconSDK.logE("OrgController.Ver:0.1.1;Time:2025-1-24 17:00");
        } catch (Throwable e) {
            Log.e(e);
        }

    }

    @Override
    public void initDatabase() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * The next getOrgHelper call builds a new OrganizationDb bound to whatever
     * OnconSDK.getCurrentUUID returns at that moment.
     */
    public void clearHelper() {
        orgHelper = null;
    }

    /**
     * Double-checked locking: the unlocked null check keeps the common path lock-free, and the
     * second check inside the lock stops two threads from each creating a helper.
     */
    private OrganizationDb getOrgHelper() {
        if (orgHelper == null) {
            synchronized (lock) {
                if (orgHelper == null) {
                    orgHelper = new OrganizationDb(OnconSDK.getCurrentUUID());
                }
            }
        }
        return orgHelper;
    }

    private ContactsUpdateService getNetIF() {
        if (netIF == null) {
            synchronized (lock) {
                if (netIF == null) {
                    netIF = new ContactsUpdateService(context);
                }
            }
        }
        return netIF;
    }

    /**
     * 判断指定人员id是否是当前用户的同事id。
     */
    public boolean checkIsColleagueId(String guid) {
        // Membership is decided only by the local member table, with no network call, so the
        // result reflects the last completed sync.
        MemberData memberData = getOrgHelper().getMemberByGuid(guid);
        return memberData != null;
    }

    //1、查询组织架构列表   ----> loadOrganization
    public void loadOrganization(boolean needClearLocalData, RequestCallback<List<OrgData>> callback) {
        // Resetting the stored sync time to "0" makes synContacts clear all local organization
        // data before it writes. It also makes the next parse a full load.
        if (needClearLocalData) {
            getOrgHelper().saveLastSyncTime("0");// 强制重新请求整个组织架构。
        }
        // Returns at once. The callback always fires later on a worker thread, never on the
        // caller's thread.
        queryOrgListFromServer(callback);
    }

    /**
     * 2、修改同事免打扰信息
     *
     * @param enter_code 同事标识
     * @param disturb    同事免打扰信息
     */
    public void updateColleagueDisturbStatus(String enter_code, String disturb) {
        getOrgHelper().updateDisturb(enter_code, disturb);
    }

    public boolean haveOrganization() {
        List<OrgData> list = getOrganizationList();
        // A null list and an empty list both count as having no organization.
        return list != null && list.size() > 0;
    }

    public List<OrgData> getOrganizationList() {
        return getOrgHelper().getAllOrgs();
    }

    //3、根据账号（手机号）查找员工   ----> getMemberInfo
    public void getMemberInfo(final String mobile, final String enterCode, final String deptId, final RequestCallback<UserFriendData> callback) {
        // Local lookup first. ufd is null when no member matches the mobile, enterprise code and
        // department.
        MemberData memberData = getOrgHelper().getMemberByMobile(mobile, enterCode, deptId);
        final UserFriendData ufd = convertMemberToFriend(memberData);
        // Remote user query. The "2" is passed through unchanged, and the callback below merges
        // the server's friend status into the local record.
        OnconSDK.getController(UserController.class).getUserByUsername(mobile, "2", new RequestCallback<UserData>() {
            @Override
            public void onResult(String code, String message, UserData data, Throwable e) {
                // Cases: the server reports isFriend "1" and a local member exists, so the
                // nickname comes from the server. It reports anything else with a local member, so
                // the nickname is cleared. No local member gives result code "1". A null server
                // result skips this block and reports success with ufd as built.
                if (data != null) {
                    if ("1".equals(data.isFriend) && ufd != null) {
                        ufd.isFriend = true;
                        ufd.isColleague = true;
                        ufd.friendNickname = data.nickname;
                    } else if (!"1".equals(data.isFriend) && ufd != null) {
                        ufd.isFriend = false;
                        ufd.isColleague = true;
                        ufd.friendNickname = "";
                    } else {
                        if (callback != null) {
                            callback.onResult("1", "no such data!", null, null);
                        }
                        return;
                    }
                }
                if (callback != null) {
                    callback.onResult("0", "success", ufd, null);
                }
            }
        });

    }

    /**
     * Null in, null out. This lets getUserDataFromOrg return null for an unknown mobile.
     */
    private UserData convertMemberToUser(MemberData members) {
        if (members == null)
            return null;
        UserData data = new UserData();
        data.userUUID = members.guid;
        data.nickname = members.name;
        data.mobile = members.mobile;
        data.isColleague = true;
        data.empId = members.empid;
        data.enterCode = members.enter_code;
        data.deptId = members.deptid;
        data.deptName = members.deptname;
        return data;
    }

    /**
     * colleagueName takes the organization name before any caller overwrites friendNickname, as
     * getMemberInfo and getNodeAllMembers do.
     */
    private UserFriendData convertMemberToFriend(MemberData members) {
        if (members == null)
            return null;
        UserFriendData ufd = new UserFriendData();
        ufd.friend = members.guid;
        ufd.friendNickname = members.name;
        ufd.mobile = members.mobile;
        ufd.isColleague = true;
        ufd.empId = members.empid;
        ufd.enterCode = members.enter_code;
        ufd.deptId = members.deptid;
        ufd.deptName = members.deptname;
        ufd.pinyin = members.pinyin;
        ufd.nicknamePinyin = members.nicknamepinyin;
        ufd.colleagueName = ufd.friendNickname;
        // 同事是否设置免打扰
        ufd.imNotDisturb = members.imNotDisturb;
        return ufd;
    }

    public UserFriendData getUserByIdFromOrg(String guid) {
        MemberData data = getOrgHelper().getMemberByGuid(guid);
        return convertMemberToFriend(data);
    }

    public UserData getUserDataFromOrg(String mobile) {
        MemberData data = getOrgHelper().getMemberByMobile(mobile, null, null);
        return convertMemberToUser(data);
    }

    public UserFriendData getUserFriendDataFromOrg(String mobile) {
        MemberData data = getOrgHelper().getMemberByGuid(mobile);
        return convertMemberToFriend(data);
    }

    /**
     * 根据标识查询员工
     */
    public List<UserFriendData> getUserByIdsFromOrg(String[] guids) {
        // Members are deduplicated by guid, and the first occurrence wins. The result follows
        // HashMap iteration order, not the order of the guids array.
        List<MemberData> datas = getOrgHelper().getMembersByGuids(guids);
        List<UserFriendData> totalByMobile = new ArrayList<>();
        Map<String, UserFriendData> tempMobileMap = new HashMap<>();
        for (MemberData member : datas) {
            if (!tempMobileMap.containsKey(member.guid)) {
                tempMobileMap.put(member.guid, convertMemberToFriend(member));
            }
        }
        for (Map.Entry<String, UserFriendData> item : tempMobileMap.entrySet()) {
            totalByMobile.add(item.getValue());
        }
        return totalByMobile;
    }

    /**
     * The success payload is a fresh read of every organization from the database, not the data
     * just parsed.
     */
    private void onSuccess(RequestCallback<List<OrgData>> callback, String msg) {
        if (callback != null) {
            callback.onResult("0", msg, getOrganizationList(), null);
        }
    }

    private void onError(RequestCallback<List<OrgData>> callback, String msg, Exception e) {
        if (callback != null) {
            callback.onResult("1", msg, null, e);
        }
    }


    /**
     * Wipes every table first, then sets the sync time to "0", so an interrupted sync still
     * restarts as a full load.
     */
    private void clearConstants() {
        getOrgHelper().clearAll();
        getOrgHelper().saveLastSyncTime("0");
    }

    /**
     * 从服务端获取通讯录数据
     */
    public void queryOrgListFromServer(final RequestCallback<List<OrgData>> callback) {
        // Every call starts a new thread. Nothing here stops two syncs from overlapping and
        // sharing the static lastTime.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject json = getNetIF().syncContacts(context);
                    // Any status other than "0" is reported as "status==error". A missing nowtime,
                    // sendnum or filedir throws JSONException, which lands in the catch below.
                    if ("0".equals(json.getString("status"))) {
                        lastTime = json.getString("nowtime");
                        String updatecount = json.getString("sendnum");
                        String fileurl = json.getString("filedir");
                        // secretKey is optional. When it is absent or empty, mobile numbers in the
                        // files are stored as read.
                        String secretKey = json.has("secretKey") ? json.getString("secretKey") : "";
                        Log.d("lzb", "本次更新时间==" + lastTime);
                        Log.d("lzb", "本次更新条数==" + updatecount);
                        Log.d("lzb", "本次更新地址==" + fileurl);
                        // A non-numeric sendnum throws NumberFormatException, which is reported as
                        // "syncContactException". With zero updates, the stored sync time is left
                        // unchanged.
                        if (Long.parseLong(updatecount) > 0) { // 有更新
                            synContacts(fileurl, secretKey, callback);
                        } else {
                            Log.d("lzb", "success,updateCount=0，do not need to update!");
                            onSuccess(callback, "本次更新 0 条数据");
                        }

                    } else {
                        Log.e("lzb", "status==error");
                        onError(callback, "status==error", null);
                    }
                } catch (Exception e) {
                    Log.e("lzb", e.getMessage());
                    onError(callback, "syncContactException", e);
                }
            }
        }.start();
    }


    /**
     * 同步通讯录文件处理
     */
    private void synContacts(String fileurl, String secretKey, RequestCallback<List<OrgData>> callback) {
        boolean updateResult = false;
        List<Object> updateList = new ArrayList<Object>();
        try {
            if (StringUtils.isNull(fileurl)) {
                // An empty file directory still advances the stored sync time to the server's
                // time, but the callback reports an error.
                getOrgHelper().saveLastSyncTime(lastTime);
                onError(callback, "fileDir is empty", null);
                return;
            }
            String[] urls = null;
            if (!StringUtils.isNull(fileurl)) {
                // For example, "d/a.dat|d/b.dat" yields two URLs, which are downloaded and parsed
                // in that order.
                urls = fileurl.split("\\|");
            }
            if (urls != null && urls.length > 0) {
                // isFlag stays true only if every download and every parse succeeds. The first
                // failure ends the loop and skips the database write.
                boolean isFlag = true;
                for (String url : urls) {
                    // 1、下载文件
                    File file = getLocalFile(context, url);
                    FileDownloader downloader = new FileDownloader(context);
                    downloader.filePath = file.getAbsolutePath();
                    downloader.url = url;
                    isFlag = downloader.download();
                    if (!isFlag) {
                        break;
                    }
                    // 2、处理文件数据
                    isFlag = dealContactsFile(file, updateList, lastTimeTemp, secretKey);
                    if (!isFlag) {
                        break;
                    }
                }
                // If the files held no records, the write is skipped, but the sync time is still
                // advanced below.
                if (isFlag && updateList.size() > 0) {
                    String lastSyncTime = getOrgHelper().getLastSyncTime();
                    //当lastSyncTime为0时，强制清空一次历史组织构架数据
                    if ("0".equals(lastSyncTime)) {
                        clearConstants();
                    }
                    isFlag = getOrgHelper().syncDatas(updateList);
                }

                if (isFlag) {
                    // 更新本次有更新到的时间戳
                    getOrgHelper().saveLastSyncTime(lastTime);
                    updateResult = true;
                } else {
                    updateResult = false;
                    Log.d("lzb", "save contact to DB error!");
                }
            }

            if (updateResult) {
                onSuccess(callback, "本次更新 " + updateList.size() + " 条数据");
            } else {
                onError(callback, "failed", null);
            }
            updateList.clear();
        } catch (Exception e) {
            Log.e(e);
            onError(callback, "failed", e);
        }
    }

    /**
     * 处理批量处理通讯录数据文件
     */
    private boolean dealContactsFile(File file, List<Object> updateList, String lastSyncTime, String secretKey) {
        // needParseSecret decides whether mobile fields are decrypted. isFlag starts false, so an
        // empty file or a failure to open it counts as a failed parse.
        BufferedReader reader = null;
        boolean needParseSecret = !TextUtils.isEmpty(secretKey);
        boolean isFlag = false;
        try {
            Map<String, HashMap<String, DepartmentData>> departmentMap = new HashMap<>();
            Map<String, OrgData> orgMap = new HashMap<>();

            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line = null;
            while ((line = reader.readLine()) != null) {
                try {
                    // Blank lines and single-character lines are skipped, and isFlag keeps its
                    // previous value.
                    if (null == line || line.trim().length() <= 1) {
                        continue;
                    }
                    // Drops any prefix before the first '{'. A line with no '{' throws here and
                    // stops this file with a failure.
                    line = line.substring(line.indexOf("{"));
                    JSONObject lineJson = JsonHelper.parseJsonObject(line);
                    String type = lineJson.getString("type");
                    // Type "0" is an organization, "1" or "3" a department, and "2" a member.
                    // Other types are ignored but still mark the line as successful.
                    if ("0".equals(type)) {//机构数据
                        OrgData org = parseOrgDataFromFileLine(lineJson);
                        orgMap.put(org.enter_code, org);
                        updateList.add(org);
                    } else if ("1".equals(type) || "3".equals(type)) {//部门数据
                        DepartmentData department = parseDepartmentDataFromFileLine(type, lineJson);
                        updateList.add(department);
                        //全量处理时，需要记录部门下的人员更新信息
                        if ("a".equals(department.op) && "0".equals(lastSyncTime)) {
                            HashMap<String, DepartmentData> orgHm = departmentMap.get(department.enter_code);
                            if (null == orgHm) {
                                orgHm = new HashMap<>();
                                departmentMap.put(department.enter_code, orgHm);
                            }
                            DepartmentData old = orgHm.get(department.deptid);
                            if (null != old) {
                                // A member line may come before its department line and create a
                                // placeholder holding the member count. That count is copied here
                                // so it survives when the real department replaces the
                                // placeholder.
                                department.directMemCount = old.directMemCount;
                            }
                            orgHm.put(department.deptid, department);
                        }
                    } else if ("2".equals(type)) {//联系人数据
                        MemberData member = parseMemberDataFromFileLine(secretKey, needParseSecret, lineJson);
                        updateList.add(member);
                        //全量处理时，需要记录部门下的人员更新信息
                        if ("a".equals(member.op) && "0".equals(lastSyncTime) && !"0".equals(member.deptid)) {
                            HashMap<String, DepartmentData> orgHm = departmentMap.get(member.enter_code);
                            if (null == orgHm) {
                                orgHm = new HashMap<>();
                                departmentMap.put(member.enter_code, orgHm);
                            }
                            DepartmentData old = orgHm.get(member.deptid);
                            if (null == old) {
                                old = new DepartmentData();
                                old.enter_code = member.enter_code;
                                old.deptid = member.deptid;
                            }
                            // For example, three member lines with deptid "12" before department
                            // 12's own line leave a placeholder count of 3. The real department
                            // then inherits that count.
                            int directMemCount = old.directMemCount;
                            directMemCount++;
                            old.directMemCount = directMemCount;
                            orgHm.put(old.deptid, old);
                        }
                    }
                    isFlag = true;

                } catch (Exception e) {
                    // Any bad line logs the raw text and stops reading the file, so later lines in
                    // the same file are never parsed.
                    Log.e("lzb", "line:" + line, e);
                    isFlag = false;
                    break;
                }
            }

            //组装部门层级并补全人员的部门名称
            for (String enterCode : departmentMap.keySet()) {
                OrgData org = orgMap.get(enterCode);
                if (null == org) {
                    continue;
                }
                HashMap<String, DepartmentData> current = departmentMap.get(enterCode);
                if (null == current) {
                    continue;
                }
                for (String deptId : current.keySet()) {
                    DepartmentData department = current.get(deptId);
                    if (null == department) {
                        continue;
                    }
                    // A parentid of "0" attaches the department to the organization. Any other
                    // parentid attaches it only if that parent appears in the same file for the
                    // same organization.
                    if ("0".equals(department.parentid)) {
                        org.depts.add(department);
                    } else {
                        DepartmentData parentDept = current.get(department.parentid);
                        if (null != parentDept) {
                            parentDept.depts.add(department);
                        }
                    }
                    // The whole update list is scanned once per department. Matching members get
                    // the department name, and members with deptid "0" get the organization name.
                    for (int i = 0; i < updateList.size(); i++) {
                        Object obj = updateList.get(i);
                        if (obj instanceof MemberData) {
                            MemberData member = (MemberData) obj;
                            if (member.enter_code.equals(enterCode) && member.deptid.equals(department.deptid)) {
                                member.deptname = department.deptname;
                            } else if (member.enter_code.equals(enterCode)
                                    && member.deptid.equals("0")) {
                                member.deptname = org.enter_name;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("lzb", e.getMessage(), e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                // The file is deleted whether or not parsing succeeded, so a retry must download
                // it again.
                file.delete();
            } catch (Exception e) {
                Log.e("lzb", e.getMessage(), e);
            }
        }

        return isFlag;
    }

    @NonNull
    private MemberData parseMemberDataFromFileLine(String secretKey, boolean hasSecretKey, JSONObject lineJson) throws JSONException {
        MemberData member = new MemberData();
        // Required fields are cast straight to String. A missing key throws JSONException and a
        // non-string value throws ClassCastException, and the per-line catch handles both.
        member.enter_code = (String) lineJson.get("enter_code");
        member.empid = (String) lineJson.get("empid");
        member.parentid = (String) lineJson.get("parentid");
        // A member's department is its parent node, so deptid always equals parentid.
        member.deptid = member.parentid;
        member.name = (String) lineJson.get("name");
        member.sex = lineJson.isNull("sex") ? "" : (String) lineJson.get("sex");
        member.position = lineJson.isNull("position") ? "" : (String) lineJson.get("position");
        member.enterid = lineJson.isNull("enterid") ? "" : (String) lineJson.get("enterid");
        member.mobile = lineJson.isNull("mobile") ? "" : (String) lineJson.get("mobile");
        if (hasSecretKey) {
            // Decryption runs whenever a key was supplied, including for an empty mobile value.
            member.mobile = AESEncrypt.decrypt_Base64(member.mobile, secretKey);
        }
        member.email = lineJson.isNull("email") ? "" : (String) lineJson.get("email");
        member.visible = lineJson.isNull("visible") ? "0" : (String) lineJson.get("visible");
        member.empseq = lineJson.isNull("empseq") ? "0" : (String) lineJson.get("empseq");
        // A missing op defaults to "a", so such members count as adds during full-load counting.
        member.op = lineJson.isNull("op") ? "a" : (String) lineJson.get("op");
        member.guid = lineJson.isNull("guid") ? "" : (String) lineJson.get("guid");
        // Called last, once name has been set.
        member.genPinyin();
        return member;
    }

    @NonNull
    private DepartmentData parseDepartmentDataFromFileLine(String type, JSONObject lineJson) throws JSONException {
        DepartmentData department = new DepartmentData();
        department.enter_code = (String) lineJson.get("enter_code");
        department.deptid = (String) lineJson.get("deptid");
        department.deptab = lineJson.isNull("deptab") ? "" : (String) lineJson.get("deptab");
        department.deptname = (String) lineJson.get("deptname");
        department.parentid = (String) lineJson.get("parentid");
        department.deptseq = (String) lineJson.get("deptseq");
        department.op = (String) lineJson.get("op");
        // Department lines of type "3" are flagged with coop "1", and type "1" with "0".
        department.coop = "3".equals(type) ? "1" : "0";
        // Defaults to "M" when the line has no power field.
        department.power = lineJson.has("power") ? lineJson.getString("power") : "M";
        return department;
    }

    @NonNull
    private OrgData parseOrgDataFromFileLine(JSONObject lineJson) throws JSONException {
        OrgData org = new OrgData();
        org.enter_code = (String) lineJson.get("enter_code");
        org.enter_name = lineJson.has("enter_name") ? (String) lineJson.get("enter_name") : "";
        org.real_name = lineJson.has("real_name") ? (String) lineJson.get("real_name") : null;
        org.additional = lineJson.has("additional") ? (String) lineJson.get("additional") : null;
        org.op = (String) lineJson.get("op");
        return org;
    }

    public List<UserFriendData> searchColleague(String keyword) {
        // Sorted with CompareUserFriend4Search and without highlighting.
        return searchColleague(keyword, true, false);
    }
// 本地查找同事信息
    public List<UserFriendData> searchColleague(String keyWord, boolean needSort, boolean isHightlight) {
        List<UserFriendData> ret = new ArrayList<>();
        List<MemberData> members = getOrgHelper().searchMembers(keyWord);
        for (MemberData member : members) {
            UserFriendData ufd = convertMemberToFriend(member);
            if (isHightlight) {
                // Highlighting runs before sorting, on each converted member.
                ufd.decorateSearch(keyWord);
            }
            ret.add(ufd);
        }
        if (needSort) {
            Collections.sort(ret, new CompareUserFriend4Search());
        }
        return ret;
    }

    private File getLocalFile(Context context, String remoteFileName) {
        String localPath = context.getFilesDir().getAbsolutePath() + File.separator + "upddata"
                + File.separator + remoteFileName.substring(remoteFileName.lastIndexOf("/") + 1);
        return new File(localPath);
    }

    public void getNodeAllMembers(final String enterCode, final String deptId, final RequestCallback<List<UserFriendData>> callback) {
        // Runs on a new thread. Results are deduplicated by guid, keeping the first, and friend
        // status is read from the local friend table rather than the server.
        new Thread(() -> {
            List<UserFriendData> data =  recursionGetNodeMembers(enterCode,deptId);
            List<UserFriendData> totalByMobile = new ArrayList<>();
            Map<String, UserFriendData> allByMobile = new HashMap<>();
            for (UserFriendData member : data) {
                if (!allByMobile.containsKey(member.friend)) {
                    UserFriendData ufd = OnconSDK.getController(UserFriendController.class).queryOnlyUserFriendById(member.friend);
                    if (ufd != null) {
                        member.isFriend = true;
                        member.isColleague = true;
                        member.friendNickname = ufd.friendNickname;
                    } else {
                        member.isFriend = false;
                        member.isColleague = true;
                        member.friendNickname = "";
                    }
                    allByMobile.put(member.friend, member);
                    totalByMobile.add(member);
                }
            }
            allByMobile.clear();
            if (callback != null) {
                callback.onResult("0", "success", totalByMobile, null);
            }
        }).start();
    }

    /**
     * 递归查询部门下所有的员工 -- 子部门的人
     */
    private List<UserFriendData> recursionGetNodeMembers(  String enterCode,  String deptId) {
        List<UserFriendData> data = new ArrayList<>();
        // The recursion depth equals the department depth. Only departments with at least one
        // member under their path are descended into, because getNodeDepartmentsAndMembers filters
        // out the rest.
        List<Object> obj = getNodeDepartmentsAndMembers(enterCode,deptId);
        for (int i = 0; i < obj.size(); i++) {
            if(obj.get(i) instanceof DepartmentData)
            {
                DepartmentData deptData = (DepartmentData) obj.get(i);
                List<UserFriendData> childrenDatas = recursionGetNodeMembers(deptData.enter_code,deptData.deptid);
                data.addAll(childrenDatas);
            }else if(obj.get(i) instanceof UserFriendData)
            {
                data.add((UserFriendData) obj.get(i));
            }
        }
        return data;
    }


    /**
     * 拉取组织架构下部门和员工，仅限子节点层级
     */
    public List<Object> getNodeDepartmentsAndMembers(String enterCode, String deptId) {
        List<Object> orgObjs = new ArrayList<>();
        List<Object> deptAndMembers = getOrgHelper().getDepartments(enterCode, deptId);
        for (Object object : deptAndMembers) {
            if (object instanceof MemberData) {
                orgObjs.add(convertMemberToFriend((MemberData) object));
            } else if (object instanceof DepartmentData) {
                DepartmentData department = (DepartmentData) object;
                // Departments whose path has no members are dropped, which hides empty branches
                // from both callers and the recursion.
                if (getOrgHelper().countMembersByPath(enterCode, department.deptid) > 0) {
                    orgObjs.add(department);
                }
            }
        }
        return orgObjs;
    }



    /**
     * 查找指定组织架构下的用户信息，按手机号去重
     */
    public void getNodeAllMembersNew(final String enter_code, final String orgIdOrDeptId, final RequestCallback<List<UserFriendData>> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Members are deduplicated by mobile number, keeping the first and preserving
                // database order. Different guids that share a mobile collapse into one entry.
                List<MemberData> datas = getOrgHelper().getMembersByPath(enter_code, orgIdOrDeptId);
                List<UserFriendData> totalByMobile = new ArrayList<>();
                Map<String, MemberData> tempMobileMap = new HashMap<>();
                for (MemberData member : datas) {
                    if (!tempMobileMap.containsKey(member.mobile)) {
                        tempMobileMap.put(member.mobile, member);
                        totalByMobile.add(convertMemberToFriend(member));
                    }
                }
                tempMobileMap.clear();
                if (callback != null) {
                    callback.onResult("0", "success", totalByMobile, null);
                }
            }
        }).start();
    }

}
