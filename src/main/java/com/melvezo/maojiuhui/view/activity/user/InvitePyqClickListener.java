/*
 * A debounced click handler that forwards the clicked view to the target's OnSharePYQ. The Butter
 * Knife base class ignores clicks that arrive before it re-enables itself, so a fast double tap
 * triggers once.
 */
package com.melvezo.maojiuhui.view.activity.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on the view bound by InviteFriendsActivity_ViewBinding: calls InviteFriendsActivity.OnSharePYQ.
 */
class InvitePyqClickListener extends DebouncingOnClickListener {
    final InviteFriendsActivity_ViewBinding binding;
    final InviteFriendsActivity target;

    InvitePyqClickListener(InviteFriendsActivity_ViewBinding binding, InviteFriendsActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.OnSharePYQ(v);
    }
}
