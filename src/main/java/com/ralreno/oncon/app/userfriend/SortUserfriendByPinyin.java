/*
 * Orders UserFriendData by pinyin; null entries sort after all others, and repNull handles null
 * pinyin before comparing.
 */
package com.ralreno.oncon.app.userfriend;

import com.ralreno.core.util.StringUtils;

import java.util.Comparator;

public class SortUserfriendByPinyin implements Comparator<UserFriendData>{

	@Override
	public int compare(UserFriendData lhs, UserFriendData rhs) {
		if(lhs == null){
			return rhs == null ? 0 : 1;
		} else if(rhs == null){
			return -1;
		}
		return StringUtils.repNull(lhs.pinyin).compareTo(StringUtils.repNull(rhs.pinyin));
	}

}
