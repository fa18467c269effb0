/*
 * Holds one organization node with its top-level departments and member counts. The tree
 * operations (visibility filtering, member counting, sorting) call the same operation on each
 * child DepartmentData, which recurses further down.
 */
package com.ralreno.oncon.app.organization;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import net.sqlcipher.database.SQLiteDatabase;

@SuppressWarnings("serial")
public class OrgData implements Serializable {

    public String orgId;// 组织ID
    /**
     * isAuthed is true only for "0". The default "" reads as not authed.
     */
    public String org_state="";// 服务完成状态，0已完成

    /**
     * 组织机构编码
     */
    public String enter_code;
    /**
     * 组织结构名称
     */
    public String enter_name;
    public String additional;
    public String real_name;
    public int org_Seq;
    /**
     * 操作标识（a:新增|d:删除|m:修改）
     */
    public String op;

    public long id;//序号
    public int directMemCount;
    public int newCount;//所拥有的子节点和联系人的总数

    /**
     * Filled with top-level departments by the full-load parse in OrgController.
     */
    public ArrayList<DepartmentData> depts = new ArrayList<DepartmentData>();

    public OrgData() {
        orgId = "0"; // 默认为0
    }

    public void onlyShowMe(SQLiteDatabase db, String path, ArrayList<String> mineDeptIdList) {
        for (DepartmentData dept : depts) {
            dept.onlyShowMe(db, path, mineDeptIdList, false);
        }
    }

    public void hideDept(SQLiteDatabase db, String path) {
        for (DepartmentData dept : depts) {
            dept.hideDept(db, path, false);
        }
    }

    public void computeMemNumAndUpd(SQLiteDatabase db) {
        for (DepartmentData dept : depts) {
            dept.computeMemNumAndUpd(db);
        }
    }

    public void computeMemNum() {
        int count = 0;
        for (DepartmentData dept : depts) {
            count += dept.computeMemNum();
        }
        // For example, two departments totalling 5 and 3 plus a directMemCount of 2 give a
        // newCount of 10.
        newCount = count + directMemCount;
    }

    public void sortDept() {
        // Sorts this level with DepartmentComparator first, then each department sorts its own
        // children.
        Collections.sort(depts, new DepartmentComparator());
        for (DepartmentData dept : depts) {
            dept.sortDept();
        }
    }

    public boolean isAuthed() {
        return TextUtils.equals("0", org_state);
    }
}
