/*
 * Orders UserFriendData for search results. Nulls sort last. Otherwise entries compare by
 * nicknamePinyin, fall back to pinyin on a tie, then to mobile. Each field uses the string rule in
 * compare(String, String), and any exception yields 1.
 */
package com.ralreno.oncon.app.userfriend.util;

import android.text.TextUtils;

import com.ralreno.oncon.app.userfriend.UserFriendData;

import java.util.Comparator;

public class CompareUserFriend4Search implements Comparator<UserFriendData> {
	private boolean isStartsWithLeter(String s){
		return Character.isLetter(s.charAt(0));
	}
	
	private boolean isStartsWithNumber(String s){
		return Character.isDigit(s.charAt(0));
	}
	
	@Override 
	public int compare(UserFriendData lhs, UserFriendData rhs) {
		
		if(lhs==null){
			if(rhs==null){
				return 0;
			}
			return 1;
		}
		
		if(rhs==null){
			return -1;
		}
		
		try {
			// Each later key is consulted only when the earlier ones tie, e.g. equal
			// nicknamePinyin "li" falls through to pinyin.
			int result = compare(lhs.nicknamePinyin, rhs.nicknamePinyin);
			if(result!=0) return result;
			
			result = compare(lhs.pinyin, rhs.pinyin);
			if(result!=0) return result;
			
			return compare(lhs.mobile, rhs.mobile);
		} catch (Exception e) {
			return 1;
		}
	}
	
	/**
	 * Empty sorts last, letter-led before digit-led before others, and compareTo within a class.
	 * For example, "zhang" < "138" < "_x", and "" comes after all of them.
	 */
	public int compare(String o1, String o2) {

		if(TextUtils.isEmpty(o1)){
			if(TextUtils.isEmpty(o2)){
				return 0;
			}
			return 1;
		}

		if(TextUtils.isEmpty(o2)){
			return -1;
		}

		boolean s1Leter = isStartsWithLeter(o1);
		boolean s2Leter = isStartsWithLeter(o2);
		
		if(s1Leter){
			if(s2Leter){
				return o1.compareTo(o2);
			}
			return -1;
		} else {
			if(s2Leter){
				return 1;
			}
		}
		
		boolean s1Number = isStartsWithNumber(o1);
		boolean s2Number = isStartsWithNumber(o2);
		
		if(s1Number){
			if(s2Number){
				return o1.compareTo(o2);
			}
			return -1;
		} else {
			if(s2Number){
				return 1;
			}
		}
		
		return o1.compareTo(o2);
	}

}
