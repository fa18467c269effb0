/*
 * Listener with empty callbacks, so a subclass can override only the events it needs.
 */
package com.ralreno.oncon.app.userfriend;

import java.util.List;

public class FriendLabelListenerImpl implements FriendLabelListener {

	@Override
	public void onCreateFriendLabel(FriendLabelData labelData) {
		
	}

	@Override
	public void onDeleteFriendLabel(String labelCode) {
		
	}

	@Override
	public void onUpdateFriendLabel(FriendLabelData labelData) {
		
	}

	@Override
	public void onSetFriendLabel(String mobile, List<String> labelCodes) {
		
	}

}
