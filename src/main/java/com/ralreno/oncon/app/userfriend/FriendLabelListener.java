/*
 * Callbacks for friend label events: creating, deleting or updating a label, and setting the label
 * codes for a mobile number.
 */
package com.ralreno.oncon.app.userfriend;

import java.util.List;

public interface FriendLabelListener {
	
	public void onCreateFriendLabel(FriendLabelData labelData);
	
	public void onDeleteFriendLabel(String labelCode);
	
	public void onUpdateFriendLabel(FriendLabelData labelData);
	
	public void onSetFriendLabel(String mobile, List<String> labelCodes);
}
