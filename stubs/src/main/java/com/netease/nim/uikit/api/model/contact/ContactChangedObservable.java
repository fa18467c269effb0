/* Stand-in for the NetEase NIM UI kit (not served): hands friend changes to the registered observers */
package com.netease.nim.uikit.api.model.contact;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendService;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContactChangedObservable implements Observer<String> {
    private final List<ContactChangedObserver> observers = new CopyOnWriteArrayList<>();

    public void registerObserver(ContactChangedObserver observer, boolean register) {
        if (register) observers.add(observer); else observers.remove(observer);
    }

    /**
     * Reports one account per event: as added or updated if it is now a friend, otherwise as
     * deleted.
     */
    @Override
    public void onEvent(String account) {
        boolean friend = NIMClient.getService(FriendService.class).isMyFriend(account);
        for (ContactChangedObserver o : observers) {
            if (friend) o.onAddedOrUpdatedFriends(Collections.singletonList(account));
            else o.onDeletedFriends(Collections.singletonList(account));
        }
    }
}
