/*
 * Orders DepartmentData by deptseq parsed as an integer, ascending. When a cast or parse fails,
 * entries with a numeric deptseq sort before those without one, and two such entries compare
 * equal.
 */
package com.ralreno.oncon.app.organization;

import com.ralreno.core.util.Log;

import java.util.Comparator;

public class DepartmentComparator implements Comparator{

	@Override
	public int compare(Object lhs, Object rhs) {
		DepartmentData deptData1 = null;
		DepartmentData deptData2 = null;
		int seq1 = 0, seq2 = 0;
		try {
			deptData1 = (DepartmentData) lhs;
			deptData2 = (DepartmentData) rhs;
			seq1 = Integer.parseInt(deptData1.deptseq);
			seq2 = Integer.parseInt(deptData2.deptseq);
			return (seq1 >= seq2 ? (seq1 == seq2 ? 0 : 1) : -1);
		} catch (Exception e) {
			Log.e("lzb",e.getMessage());
			boolean valid1 = isValidSeq(deptData1);
			boolean valid2 = isValidSeq(deptData2);
			// E.g. "4" against "abc" returns -1; a null department counts as invalid.
			return valid1 == valid2 ? 0 : (valid1 ? -1 : 1);
		}
	}

	private static boolean isValidSeq(DepartmentData data) {
		if (data == null) {
			return false;
		}
		try {
			Integer.parseInt(data.deptseq);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

}
