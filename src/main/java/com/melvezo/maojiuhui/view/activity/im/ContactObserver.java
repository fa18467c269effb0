package com.melvezo.maojiuhui.view.activity.im;

import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;

import java.util.List;

/**
 * Redraws the profile card when the shown account becomes or stops being a friend, or its remark
 * changes.
 */
class ContactObserver implements ContactChangedObserver {
    private final UserProfileActivity activity;

    ContactObserver(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddedOrUpdatedFriends(List<String> accounts) {
        if (accounts.contains(activity.account)) activity.updateUserOperatorView();
    }

    @Override
    public void onDeletedFriends(List<String> accounts) {
        if (accounts.contains(activity.account)) activity.updateUserOperatorView();
    }
}
