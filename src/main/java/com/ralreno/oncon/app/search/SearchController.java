/*
 * Runs keyword searches across contacts, groups, message threads and service accounts on a
 * background thread and reports the outcome through a RequestCallback. Input checks run on the
 * calling thread and fail at once with code "1". A started search answers once, on its worker
 * thread, with either "0" and a list of SearchResultData or "1" with the caught Throwable. Each
 * category becomes one SearchResultData whose list is filled by the matching controller fetched
 * from OnconSDK. searchThreadMsg is the narrower path that searches within a single conversation.
 * Each call starts its own thread and keeps no state in this object.
 */
package com.ralreno.oncon.app.search;

import android.content.Context;
import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.RequestCallback;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.app.fwh.FwhController;
import com.ralreno.oncon.app.fwh.FwhData;
import com.ralreno.oncon.app.im.IMController;
import com.ralreno.oncon.app.organization.OrgController;
import com.ralreno.oncon.app.userfriend.UserFriendController;
import com.ralreno.oncon.app.userfriend.UserFriendData;
import com.ralreno.oncon.app.userfriend.util.CompareUserFriend4Search;
import com.ralreno.oncon.controller.BaseController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchController extends BaseController {

    public SearchController(Context context) {
        super(context);
    }

    @Override
    public void initDatabase() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * For ALL, results come back in a fixed order: contacts, groups, messages, others. A single
     * type gives a one-element list. A Throwable in any category discards every collected result,
     * so one failing controller fails the whole search.
     */
    public void searchByType(final String searchStr, final SearchType searchType, final RequestCallback<List<SearchResultData>> callback) {

        if (TextUtils.isEmpty(searchStr)) {
            callback.onResult("1", "请输入查询关键字", null, null);
            return;
        }
        // Of the five constants SearchType declares, only a null type fails this test, and the
        // call then ends at once with code "1".
        if (searchType == null || (searchType != SearchType.ALL && searchType != SearchType.SearchContact && searchType != SearchType.SearchGroup && searchType != SearchType.SearchMessage && searchType != SearchType.SearchOther)) {
            callback.onResult("1", "请输入正确的查询类型", null, null);
            return;
        }
        new Thread() {
            public void run() {
                try {

                    List<SearchResultData> searchResultDataList = new ArrayList<>();
                    if (searchType == SearchType.ALL || searchType == SearchType.SearchContact) {
                        SearchResultData searchResultData = new SearchResultData();
                        searchResultData.searchType = SearchType.SearchContact;
                        searchResultData.list = new ArrayList<>();
                        UserFriendController userFriendController = OnconSDK.getController(UserFriendController.class);
                        List<UserFriendData> friends = userFriendController.search(searchStr, false);
                        OrgController orgController = OnconSDK.getController(OrgController.class);
                        // Friends and colleagues are joined without removing duplicates, so
                        // someone returned by both controllers appears twice. The combined list is
                        // then ordered by CompareUserFriend4Search rather than by source.
                        List<UserFriendData> colleaguers = orgController.searchColleague(searchStr, false, true);
                        List<UserFriendData> all = new ArrayList<>();
                        all.addAll(friends);
                        all.addAll(colleaguers);
                        Collections.sort(all, new CompareUserFriend4Search());
                        searchResultData.list.addAll(all);
                        searchResultDataList.add(searchResultData);
                    }
                    if (searchType == SearchType.ALL || searchType == SearchType.SearchGroup) {
                        SearchResultData searchResultData = new SearchResultData();
                        searchResultData.searchType = SearchType.SearchGroup;
                        IMController imController = OnconSDK.getController(IMController.class);
                        // The list returned by IMController is stored by reference as this
                        // category's hits.
                        searchResultData.list = imController.searchGroups(searchStr, true);
                        searchResultDataList.add(searchResultData);
                    }
                    if (searchType == SearchType.ALL || searchType == SearchType.SearchMessage) {
                        SearchResultData searchResultData = new SearchResultData();
                        searchResultData.searchType = SearchType.SearchMessage;
                        IMController imController = OnconSDK.getController(IMController.class);
                        searchResultData.list = imController.searchContactAndGroupThread(searchStr);
                        searchResultDataList.add(searchResultData);
                    }
                    if (searchType == SearchType.ALL || searchType == SearchType.SearchOther) {
                        SearchResultData searchResultData = new SearchResultData();
                        searchResultData.searchType = SearchType.SearchOther;
                        IMController imController = OnconSDK.getController(IMController.class);
                        // Maps a service-account id to the FwhData object already placed in the
                        // result list, so thread hits attach to that entry and no account is added
                        // twice.
                        Map<String, FwhData> fwhData_Map = new HashMap<>();
                        List<SIXmppThreadInfo> threadsFromDb = imController.searchFWHThread(searchStr);
                        FwhController fwhController = OnconSDK.getController(FwhController.class);
                        List<FwhData> fwhDatas = fwhController.search(searchStr);
                        List<FwhData> myFwhList = fwhController.queryFwhListFromDB();
                        searchResultData.list = new ArrayList<>();
                        // Remote search hits go in first, in the order the search returned them.
                        for (FwhData fwh : fwhDatas) {
                            fwhData_Map.put(fwh.fwhId, fwh);
                            searchResultData.list.add(fwh);
                        }
                        // Each thread hit attaches to an account whose fwhId equals
                        // thread.username; if no search hit matches, the locally stored account
                        // list is scanned. Example: the search returns A, threads exist for A and
                        // B, and B is stored locally, so the list becomes [A, B] and both carry
                        // their messages. A thread matching neither source is dropped.
                        for (SIXmppThreadInfo thread : threadsFromDb) {
                            FwhData fwhData = fwhData_Map.get(thread.username);
                            if (fwhData == null) {
                                for (FwhData my : myFwhList) {
                                    if (TextUtils.equals(my.fwhId, thread.username)) {
                                        fwhData = my;
                                        fwhData_Map.put(my.fwhId, my);
                                        searchResultData.list.add(fwhData);
                                        break;
                                    }
                                }
                            }
                            if (fwhData != null) {
                                // If two threads share one username, the later thread's messages
                                // replace the earlier ones on the same object.
                                fwhData.setSearchWord(searchStr);
                                fwhData.setMsgs(thread.getMsgs());
                            }
                        }
                        searchResultDataList.add(searchResultData);
                    }

                    callback.onResult("0", "搜索成功", searchResultDataList, null);
                } catch (Throwable e) {
                    Log.e(e);
                    callback.onResult("1", "搜索失败", null, e);
                }
            }
        }.start();

    }

    /**
     * Both the keyword and the conversation id must be non-empty. The single result entry is
     * tagged SearchMessage and holds what IMController.searchThread returns for that conversation.
     */
    public void searchThreadMsg(final String searchStr, final String threadUUID,final RequestCallback<List<SearchResultData>> callback) {

        if (TextUtils.isEmpty(searchStr)) {
            callback.onResult("1", "请输入查询关键字", null, null);
            return;
        }
        if (TextUtils.isEmpty(threadUUID)) {
            callback.onResult("1", "请输入查询的会话", null, null);
            return;
        }
        new Thread() {
            public void run() {
                try {

                    List<SearchResultData> searchResultDataList = new ArrayList<>();
                    SearchResultData searchResultData = new SearchResultData();
                    searchResultData.searchType = SearchType.SearchMessage;
                    IMController imController = OnconSDK.getController(IMController.class);
                    searchResultData.list = imController.searchThread(searchStr, threadUUID);
                    searchResultDataList.add(searchResultData);

                    callback.onResult("0", "搜索成功", searchResultDataList, null);
                } catch (Throwable e) {
                    Log.e(e);
                    callback.onResult("1", "搜索失败", null, e);
                }
            }
        }.start();

    }
}
