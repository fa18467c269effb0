/*
 * Orders FriendLabelData for display. Nulls go last, then labels for which isGKLabel is true, then
 * those for which isFriendLabel is true, then the rest. Within each group, entries are ordered by
 * pinyin using the string rule in compare(String, String).
 */
package com.ralreno.oncon.app.userfriend.util;

import android.text.TextUtils;

import com.ralreno.oncon.app.userfriend.FriendLabelData;

import java.util.Comparator;

public class CompareFriendLabel implements Comparator<FriendLabelData> {
	private boolean isStartsWithLeter(String s){
		return Character.isLetter(s.charAt(0));
	}
	
	private boolean isStartsWithNumber(String s){
		return Character.isDigit(s.charAt(0));
	}
	
	@Override 
	public int compare(FriendLabelData lhs, FriendLabelData rhs) {
		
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
			// Any exception while comparing yields 1, so lhs sorts after rhs.
			if(lhs.isGKLabel()){
				if(rhs.isGKLabel()){
					return compare(lhs.pinyin, rhs.pinyin);
				}
				return -1;
			}

			if(rhs.isGKLabel()){
				return 1;
			}

			if(lhs.isFriendLabel()){
				if(rhs.isFriendLabel()){
					return compare(lhs.pinyin, rhs.pinyin);
				}
				return -1;
			}

			if(rhs.isFriendLabel()){
				return 1;
			}

			return compare(lhs.pinyin, rhs.pinyin);
		} catch (Exception e) {
			return 1;
		}
	}
	
	/**
	 * Empty strings sort last. Strings whose first char is a letter (CJK characters count as
	 * letters too) come first, then digit-led strings, then others. Within a class it uses plain
	 * compareTo on UTF-16 units, e.g. "B" before "a", "b" before "1", "1" before "#".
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
