/*
 * Lists the signed-in user's IM friends, or the users a server search returns, in one plain list.
 * initEventAndData wires the list and the search button, and onResume redraws the friends unless a
 * search result is showing. search replaces the rows with the search response. A row tap goes to
 * onFriendClick, which either hands a friend back to the caller and closes, or opens the contact
 * screen through the UI kit. accids and the adapter are always filled in step, so one row position
 * indexes both.
 */
package com.melvezo.maojiuhui.view.activity.im;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.view.DefaultTitleBar;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.im.SearchFriendsVO;
import com.melvezo.maojiuhui.model.data.im.UserListItemVO;
import com.melvezo.maojiuhui.model.service.IMService;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import java.util.ArrayList;
import java.util.List;

/**
 * My friends ("/friends"): the IM friend list, and a search of users by phone or nickname. A tap
 * opens the profile card; started with the "select" extra, a tap on a friend returns its "name"
 * and "accid" instead.
 */
public class FriendsActivity extends SimpleActivity {
    /**
     * Boolean extra read once in initEventAndData; when true, a tap on a friend returns a result
     * instead of opening the card.
     */
    public static final String EXTRA_SELECT = "select";

    /**
     * Account ids in the same order as the adapter's display names; every fill clears and appends
     * both together, so accids.get(position) matches the tapped row.
     */
    private final List<String> accids = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText searchEdit;
    private boolean select;
    /**
     * True once a search response has been shown; onResume then leaves those rows in place, and
     * only a search with an empty key sets it back to false.
     */
    private boolean searching;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friends;
    }

    @Override
    protected void initEventAndData() {
        select = getIntent().getBooleanExtra(EXTRA_SELECT, false);
        ((DefaultTitleBar) findViewById(R.id.bar_common)).setTitle(getString(R.string.my_friends));
        searchEdit = (EditText) findViewById(R.id.et_search_friend);
        ListView listView = (ListView) findViewById(R.id.lv_friends);
        // Starts empty; rows come from showFriends or from the search response.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onFriendClick(accids.get(position), adapter.getItem(position));
            }
        });
        findViewById(R.id.btn_search_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is trimmed, so one made only of spaces counts as empty and brings back
                // the hint and the friend list.
                search(searchEdit.getText().toString().trim());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from a profile card opened from search results keeps those results instead of
        // replacing them with friends.
        if (!searching) {
            showFriends();
        }
    }

    private void showFriends() {
        accids.clear();
        adapter.clear();
        // Each friend row shows the local alias when one is set, otherwise the name UserInfoHelper
        // gives for the account.
        for (String accid : NIMClient.getService(FriendService.class).getFriendAccounts()) {
            String alias = NimUIKit.getContactProvider().getAlias(accid);
            accids.add(accid);
            adapter.add(TextUtils.isEmpty(alias) ? UserInfoHelper.getUserName(accid) : alias);
        }
    }

    final void search(String key) {
        if (TextUtils.isEmpty(key)) {
            searching = false;
            showToast(getString(R.string.search_friend_hint));
            showFriends();
            return;
        }
        // The key goes to the server with the fixed arguments "1" and "20", and the subscription
        // is added to the activity's subscriptions.
        addSubscribe(retrofitHelper.createHttpService(IMService.class).searchFriends(key, "1", "20")
                .subscribe(new BaseSubscriber<HttpStatus<SearchFriendsVO>>() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onNext(HttpStatus<SearchFriendsVO> status) {
                        // The rows are replaced even when the response has no data, so an empty
                        // answer clears the list and shows the not-found toast.
                        searching = true;
                        accids.clear();
                        adapter.clear();
                        if (status.getData() != null && status.getData().getUserList() != null) {
                            for (UserListItemVO user : status.getData().getUserList()) {
                                accids.add(user.getAccid());
                                // A user without a name is listed by mobile number.
                                adapter.add(TextUtils.isEmpty(user.getName()) ? user.getMobile() : user.getName());
                            }
                        }
                        if (accids.isEmpty()) {
                            showToast("没有找到该用户");
                        }
                    }
                }));
    }

    final void onFriendClick(String accid, String name) {
        // In select mode only accounts that are already friends are returned; a search hit who is
        // not a friend falls through to the contact screen like an ordinary tap.
        if (select && NIMClient.getService(FriendService.class).isMyFriend(accid)) {
            Intent data = new Intent();
            data.putExtra("name", name);
            data.putExtra("accid", accid);
            setResult(Activity.RESULT_OK, data);
            finish();
        } else if (NimUIKit.getContactEventListener() != null) {
            NimUIKit.getContactEventListener().onItemClick(this, accid);
        }
    }
}
