/*
 * A node in a department tree whose children sit in depts. Its helpers walk the tree recursively
 * to total member counts, sort children, and mark departments or members hidden in the department
 * and member tables of the given database. Each walk visits the children before acting on the
 * current node. The hide walks pass a flag down, so once a target department is reached, it and
 * all its descendants are affected.
 */
package com.ralreno.oncon.app.organization;

import android.content.ContentValues;

import com.ralreno.core.util.StringUtils;
import com.ralreno.oncon.OnconSDK;

import java.util.ArrayList;
import java.util.Collections;

import net.sqlcipher.database.SQLiteDatabase;

public class DepartmentData {
	
	public String deptid, parentid, deptseq, deptname, deptab;

	public ArrayList<DepartmentData> depts = new ArrayList<>();

	public String count; // 部门下员工总个数
	public int newCount; // 部门下员工个数(含子部门)
	public int directMemCount; // 部门下员工(直接属于部门)个数
	public String hide = "0"; // 部门是否隐藏
	public String coop = "0"; // 是否合作部门
	public String power = "M"; // 用户部门权限  M 或 V
	public String op;
	public String enter_code;

	public DepartmentData() {
	}
	
	/**
	 * The match against "M" ignores case, so "m" also counts.
	 */
	public static boolean isMPower(String power) {
		if(Power_M.equalsIgnoreCase(power)) {
			return true;
		}
		return false;
	}
/**
 * 判断是否为非合作部门
 */
	public static boolean isNCoop(String coop){
		if(Coop_N.equals(coop)){
			return true;
		}
		return false;
	}



	/*
	 * 计算每个部门下显示的人数
	 */
	public int computeMemNum() {
		// 部门数为0，直接返回部门下人数
		int subNum = 0;
		// Post-order sum: a department with 2 direct members and children totalling 3 and 4 gets a
		// newCount of 9.
		for(DepartmentData dept : depts) {
			subNum += dept.computeMemNum();
		}
		newCount = subNum + directMemCount;
		return newCount;
	}

	public int computeMemNumAndUpd(SQLiteDatabase db) {
		// 子部门员工数量
		int subNum = 0;
		for(DepartmentData dept : depts) {
			subNum += dept.computeMemNumAndUpd(db);
		}
		newCount = subNum + directMemCount;
		// The compare is done as text against count, so a count of "9" with a newCount of 9 skips
		// the write; count itself is not updated.
		if(!String.valueOf(newCount).equals(count)) {
			db.execSQL("update department set "
							+ "mem_num = ? "
							+ " where deptid = ? "
							+ "and enter_code = ?",
					new String[] {
							String.valueOf(newCount),
							deptid, enter_code });
		}
		return newCount;
	}
	
	public String getSelectId() {
		return StringUtils.repNull(enter_code) + ":" + StringUtils.repNull(deptid);
	}
	
	/**
	 * me must not be null; the result is true if this department is me, is a candidate, or has a
	 * descendant that is.
	 */
	public boolean hasMe(String me, ArrayList<String> candidDeptIds) {
		// 本部门存在返回 true
		if(me.equals(deptid)) {
			return true;
		}
		
		// 候选部门存在返回 true
		for(String deptid : candidDeptIds) {
			if(deptid.equals(this.deptid)) {
				return true;
			}
		}
		
		for(DepartmentData dept : depts) {
			if(dept.hasMe(me, candidDeptIds)) {
				return true;
			}
		}
		return false;
	}
	
	public void hideDept(SQLiteDatabase db, String deptid, boolean checkStatus) {
		if(deptid.equals(this.deptid)) {
			// Once the target is found, the true flag flows to all its descendants, while siblings
			// keep the caller's value.
			checkStatus = true;
		}
		
		for(DepartmentData dept : depts) {
			dept.hideDept(db, deptid, checkStatus);
		}
		
		if(checkStatus) {
			// 设置隐藏标记
			ContentValues values = new ContentValues();
			values.put("hide", "1");
			db.update("department", values, 
					"deptid = ? and enter_code = ?", 
					new String[]{this.deptid, enter_code});
			db.update("member", values, 
					"deptid = ? and enter_code = ?", 
					new String[]{this.deptid, enter_code});
		}
	}

	public boolean isCoop() {
		return Coop_Y.equals(coop);
	}
	
	public void onlyShowMe(SQLiteDatabase db, String me, 
			ArrayList<String> candidDeptIds, boolean isHide) {
		// The department matching me and everything beneath it get isHide true. Each such
		// department whose subtree holds me or a candidate stays visible and hides every member
		// except rows whose mobile contains the current UUID. The others are hidden along with all
		// their members.
		if(me.equals(this.deptid)) {
			isHide = true;
		}
		
		for(DepartmentData dept : depts) {
			dept.onlyShowMe(db, me, candidDeptIds, isHide);
		}
		
		if(isHide) {
			if(hasMe(me, candidDeptIds)) {
				// 部门包含自己或者在可显示部门内， 隐藏除自己以外的员工
				ContentValues values = new ContentValues();
				values.put("hide", "1");
				db.update("member", values, 
						"deptid = ? and enter_code = ? and mobile not like ?", 
						new String[]{this.deptid, enter_code, "%" +OnconSDK.getCurrentUUID() + "%"});
			} else {
				// 隐藏部门及员工
				ContentValues values = new ContentValues();
				values.put("hide", "1");
				db.update("department", values, 
						"deptid = ? and enter_code = ?", new String[]{this.deptid, enter_code});
				db.update("member", values, 
						"deptid = ? and enter_code = ?", new String[]{this.deptid, enter_code});
			}
		}
	}

	public void sortDept() {
		Collections.sort(depts, new DepartmentComparator());
		
		for(DepartmentData dept : depts) {
			dept.sortDept();
		}
	}

	public static final String Deptname_zs = "zs";
	public static final String Power_V = "V";
    public static final String Power_M = "M";
	public static final String Coop_N="0";
	public static final String Coop_Y="1";

}
