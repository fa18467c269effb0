/*
 * Keeps the user's organisation directory in SQLite: each enterprise, department and member row
 * stores its whole object as Gson JSON in data, next to the key and query columns the lookups
 * filter on. syncDatas writes or deletes the rows of one contacts file inside a single transaction
 * and then recounts department members. The read methods run SQL on those columns and rebuild
 * objects from data; getDepartments then takes the member count from the mem_num column. The time
 * of the last sync is one row of org_sync under the key 'last'.
 */
package com.ralreno.oncon.app.organization;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.ralreno.core.util.Log;
import com.ralreno.oncon.db.BaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The organisation directory of the user: enterprises, their departments (a tree by parentid)
 * and members, kept as the contacts file gave them, and the time of the last sync.
 */
public class OrganizationDb extends BaseHelper {

    /**
     * One Gson instance both writes and reads the data column of all three tables.
     */
    private final Gson gson = new Gson();

    public OrganizationDb(String dbName) {
        super(dbName);
        // CREATE TABLE IF NOT EXISTS keeps existing rows when the same database is opened again.
        db.execSQL("CREATE TABLE IF NOT EXISTS org(enter_code TEXT PRIMARY KEY, data TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS department(deptid TEXT, enter_code TEXT, parentid TEXT, deptseq TEXT, hide TEXT DEFAULT '0', mem_num TEXT, data TEXT, PRIMARY KEY(deptid, enter_code))");
        // deptid is part of the member key, so a person in two departments is two rows with the
        // same guid.
        db.execSQL("CREATE TABLE IF NOT EXISTS member(guid TEXT, enter_code TEXT, deptid TEXT, mobile TEXT, name TEXT, pinyin TEXT, hide TEXT DEFAULT '0', disturb TEXT DEFAULT '0', data TEXT, PRIMARY KEY(guid, enter_code, deptid))");
        db.execSQL("CREATE TABLE IF NOT EXISTS org_sync(k TEXT PRIMARY KEY, v TEXT)");
    }

    /**
     * Returns "0" while no sync time has been saved.
     */
    public String getLastSyncTime() {
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT v FROM org_sync WHERE k='last'", null);
            return c.moveToFirst() ? c.getString(0) : "0";
        } finally {
            closeCursor(c);
        }
    }

    public void saveLastSyncTime(String time) {
        ContentValues cv = new ContentValues();
        cv.put("k", "last");
        cv.put("v", time);
        // replace on the primary key k keeps a single 'last' row.
        db.replace("org_sync", null, cv);
    }

    /**
     * org_sync is not cleared, so the saved sync time outlives the directory rows.
     */
    public void clearAll() {
        db.delete("org", null, null);
        db.delete("department", null, null);
        db.delete("member", null, null);
    }

    /** Applies the rows of a contacts file: op "d" deletes a row, any other op writes it. */
    public boolean syncDatas(List<Object> rows) {
        // Any exception is logged and gives false; endTransaction without setTransactionSuccessful
        // then rolls back every row of this call. Objects of other types are skipped.
        db.beginTransaction();
        try {
            for (Object o : rows) {
                if (o instanceof OrgData) {
                    OrgData org = (OrgData) o;
                    if ("d".equals(org.op)) {
                        // Only the org row goes; its departments and members stay until their own
                        // "d" rows arrive.
                        db.delete("org", "enter_code=?", new String[]{org.enter_code});
                        continue;
                    }
                    ArrayList<DepartmentData> depts = org.depts;
                    // The department tree is emptied so the org's JSON carries no departments,
                    // then restored so the caller's object, used again by the count pass below,
                    // keeps its tree.
                    org.depts = new ArrayList<>();
                    ContentValues cv = new ContentValues();
                    cv.put("enter_code", org.enter_code);
                    cv.put("data", gson.toJson(org));
                    db.replace("org", null, cv);
                    org.depts = depts;
                } else if (o instanceof DepartmentData) {
                    DepartmentData d = (DepartmentData) o;
                    if ("d".equals(d.op)) {
                        db.delete("department", "deptid=? AND enter_code=?", new String[]{d.deptid, d.enter_code});
                        continue;
                    }
                    ArrayList<DepartmentData> children = d.depts;
                    // The same swap as for the enterprise: a department's JSON carries no child
                    // departments.
                    d.depts = new ArrayList<>();
                    ContentValues cv = new ContentValues();
                    cv.put("deptid", d.deptid);
                    cv.put("enter_code", d.enter_code);
                    cv.put("parentid", d.parentid);
                    cv.put("deptseq", d.deptseq);
                    cv.put("hide", d.hide);
                    // getDepartments reads the count from this column, not from data, so an update
                    // of mem_num alone is what readers see.
                    cv.put("mem_num", d.count);
                    cv.put("data", gson.toJson(d));
                    db.replace("department", null, cv);
                    d.depts = children;
                } else if (o instanceof MemberData) {
                    MemberData m = (MemberData) o;
                    if ("d".equals(m.op)) {
                        db.delete("member", "guid=? AND enter_code=? AND deptid=?", new String[]{m.guid, m.enter_code, m.deptid});
                        continue;
                    }
                    // Fills pinyin before the values are built, for the pinyin column that
                    // searchMembers matches.
                    m.genPinyin();
                    ContentValues cv = new ContentValues();
                    cv.put("guid", m.guid);
                    cv.put("enter_code", m.enter_code);
                    cv.put("deptid", m.deptid);
                    cv.put("mobile", m.mobile);
                    cv.put("name", m.name);
                    cv.put("pinyin", m.pinyin);
                    cv.put("hide", m.hide);
                    // The flag is kept both in its column and in data; updateDisturb changes both
                    // together.
                    cv.put("disturb", m.imNotDisturb);
                    cv.put("data", gson.toJson(m));
                    db.replace("member", null, cv);
                }
            }
            // member counts of the departments of the enterprises that came whole
            for (Object o : rows) {
                // Runs after every row is written, so the counts see this file's members whatever
                // order the rows came in, and it writes through the same db inside the
                // transaction.
                if (o instanceof OrgData && !"d".equals(((OrgData) o).op)) ((OrgData) o).computeMemNumAndUpd(db);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Log.e(e);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    public List<OrgData> getAllOrgs() {
        List<OrgData> list = new ArrayList<>();
        Cursor c = null;
        try {
            // Each org was stored with an empty depts list, so the returned orgs carry no
            // departments.
            c = db.rawQuery("SELECT data FROM org", null);
            while (c.moveToNext()) list.add(gson.fromJson(c.getString(0), OrgData.class));
        } finally {
            closeCursor(c);
        }
        return list;
    }

    /** The visible departments directly under deptId, then its visible members. */
    public List<Object> getDepartments(String enterCode, String deptId) {
        List<Object> list = new ArrayList<>();
        Cursor c = null;
        try {
            // deptseq is TEXT and sorts as text: "10" comes before "2".
            c = db.rawQuery("SELECT data, mem_num FROM department WHERE enter_code=? AND parentid=? AND hide='0' ORDER BY deptseq",
                    new String[]{enterCode, deptId});
            while (c.moveToNext()) {
                DepartmentData d = gson.fromJson(c.getString(0), DepartmentData.class);
                d.count = c.getString(1);
                list.add(d);
            }
        } finally {
            closeCursor(c);
        }
        // Members follow the departments in the same list, so callers tell them apart by type.
        list.addAll(members("enter_code=? AND deptid=? AND hide='0'", enterCode, deptId));
        return list;
    }

    /**
     * Breadth-first walk: the list grows while i runs over it, and the root comes first. Example:
     * A with children B and C, and D under B, gives [A, B, C, D].
     */
    private List<String> deptTree(String enterCode, String deptId) {
        List<String> ids = new ArrayList<>();
        ids.add(deptId);
        for (int i = 0; i < ids.size(); i++) {
            Cursor c = null;
            try {
                c = db.rawQuery("SELECT deptid FROM department WHERE enter_code=? AND parentid=?", new String[]{enterCode, ids.get(i)});
                while (c.moveToNext()) ids.add(c.getString(0));
            } finally {
                closeCursor(c);
            }
        }
        return ids;
    }

    /** Members of the department and all departments under it; the enterprise's id gives all its members. */
    public List<MemberData> getMembersByPath(String enterCode, String orgIdOrDeptId) {
        // null, "0" or the enterprise code itself mean the whole enterprise. A member in two
        // departments is two rows and counts twice.
        if (orgIdOrDeptId == null || "0".equals(orgIdOrDeptId) || orgIdOrDeptId.equals(enterCode)) {
            return members("enter_code=? AND hide='0'", enterCode);
        }
        List<MemberData> list = new ArrayList<>();
        // One member query per department of the subtree.
        for (String id : deptTree(enterCode, orgIdOrDeptId)) list.addAll(members("enter_code=? AND deptid=? AND hide='0'", enterCode, id));
        return list;
    }

    public int countMembersByPath(String enterCode, String deptId) {
        // Loads and parses every matching member just to count them.
        return getMembersByPath(enterCode, deptId).size();
    }

    /**
     * A guid can match several rows (one per department); there is no ORDER BY, so which one comes
     * first is up to SQLite.
     */
    public MemberData getMemberByGuid(String guid) {
        List<MemberData> l = members("guid=?", guid);
        return l.isEmpty() ? null : l.get(0);
    }

    /** The member with the mobile number, in the enterprise and department when they are given. */
    public MemberData getMemberByMobile(String mobile, String enterCode, String deptId) {
        // A null enterprise or department leaves its filter out; args are added in the same order
        // as the placeholders.
        StringBuilder where = new StringBuilder("mobile=?");
        List<String> args = new ArrayList<>();
        args.add(mobile);
        if (enterCode != null) {
            where.append(" AND enter_code=?");
            args.add(enterCode);
        }
        if (deptId != null) {
            where.append(" AND deptid=?");
            args.add(deptId);
        }
        List<MemberData> l = members(where.toString(), args.toArray(new String[0]));
        return l.isEmpty() ? null : l.get(0);
    }

    public List<MemberData> getMembersByGuids(String[] guids) {
        List<MemberData> list = new ArrayList<>();
        // Every row of each guid is added, so a guid given twice appears twice.
        for (String g : guids) list.addAll(members("guid=?", g));
        return list;
    }

    public List<MemberData> searchMembers(String keyword) {
        // Substring match on name, pinyin or mobile, hidden members left out; % or _ in the
        // keyword act as LIKE wildcards.
        String like = "%" + keyword + "%";
        return members("hide='0' AND (name LIKE ? OR pinyin LIKE ? OR mobile LIKE ?)", like, like, like);
    }

    /** Sets the colleague's do-not-disturb flag. */
    public void updateDisturb(String guid, String disturb) {
        // Every row of the guid is updated, and data is serialised again so the JSON agrees with
        // the disturb column.
        for (MemberData m : members("guid=?", guid)) {
            m.imNotDisturb = disturb;
            ContentValues cv = new ContentValues();
            cv.put("disturb", disturb);
            cv.put("data", gson.toJson(m));
            db.update("member", cv, "guid=? AND enter_code=? AND deptid=?", new String[]{m.guid, m.enter_code, m.deptid});
        }
    }

    private List<MemberData> members(String where, String... args) {
        List<MemberData> list = new ArrayList<>();
        Cursor c = null;
        try {
            // where is joined into the SQL text; the callers pass clauses with ? placeholders and
            // put the values in args.
            c = db.rawQuery("SELECT data FROM member WHERE " + where, args);
            while (c.moveToNext()) list.add(gson.fromJson(c.getString(0), MemberData.class));
        } finally {
            closeCursor(c);
        }
        return list;
    }
}
