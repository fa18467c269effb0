/*
 * Keeps friends, friend labels and system labels in a local SQLite database, reached through the
 * db handle inherited from BaseHelper. It uses five tables: the friend table, whose name is picked
 * in the constructor, plus friendlabel and systemlabel, each with a member table that links a
 * label code to member uuids. Those uuids match the friend column of the friend table. Public
 * methods, after any argument check, call ensure methods that create a missing table or add
 * missing columns, then read or write. Bulk saves clear and refill whole tables inside one
 * transaction, and caught exceptions are only logged.
 */
package com.ralreno.oncon.app.userfriend;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralreno.core.util.Constants;
import com.ralreno.core.util.DateFormatUtils;
import com.ralreno.core.util.Log;
import com.ralreno.oncon.app.label.SystemLabelData;
import com.ralreno.oncon.db.BaseHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserFriendDbHelper extends BaseHelper {

    /**
     * Set once in the constructor. Every statement on friends concatenates this name rather than a
     * literal, so the same column set is created or added under whichever name is chosen.
     */
    private String userFriendTable;
    /**
     * The label table names are fixed here, but ensureFriendLabelTable and both CREATE UNIQUE
     * INDEX statements also spell them out literally, so a rename here must be repeated there.
     */
    private final String friendLabelTable = "friendlabel";
    private final String friendLabelMemberTable = "friendlabel_member";
    private final String systemLabelTable = "systemlabel";
    private final String systemLabelMemberTable = "systemlabel_member";

    public UserFriendDbHelper(String path) {
        super(path);

        // When Constants.source equals "3" friends go to the userfriend table, otherwise to the
        // employee table. The choice holds for the life of this helper.
        if ("3".equals(Constants.source)) {
            userFriendTable = "userfriend";
        } else {
            userFriendTable = "employee";
        }

    }

    /**
     * 全量更新好友
     */
    private synchronized void replaceAllUserFriends(List<UserFriendData> list) {
        // A null list leaves the table untouched, while an empty list clears it, because the
        // delete below runs before the loop.
        if (list == null) {
            return;
        }

        try {
            // The delete and all inserts share one transaction. If any step throws, endTransaction
            // runs without setTransactionSuccessful, so the previous friend rows are kept.
            db.beginTransaction();

            db.execSQL("delete from " + userFriendTable);
            for (UserFriendData friend : list) {
                ContentValues values = new ContentValues();
                values.put("friend", friend.friend);
                values.put("affiliation", friend.affiliation);
                values.put("nickname", friend.friendNickname);
                values.put("remark", friend.remark);
                // The three label columns are written through getLabelStr, getFriendLabelsStr and
                // getLabelsV2Str. They are read back through parseLabels, parseFriendLabels and
                // parseLabelsV2, so each pair has to keep the same text format.
                values.put("label", friend.getLabelStr());
                values.put("pinyin", friend.pinyin);
                values.put("mobile", friend.mobile);
                values.put("imageurl", friend.imageUrl);
                // createtime takes the value of DateFormatUtils.getDateTimeString at write time.
                // updateFriend and updateFriendLabelNames rewrite it too, so it reflects the last
                // of these writes.
                values.put("createtime", DateFormatUtils.getDateTimeString("-", ":"));
                values.put("usertype", friend.userType);
                values.put("friendlabelnames", friend.getFriendLabelsStr());
                values.put("nicknamepinyin", friend.nicknamePinyin);
                values.put("labelv2", friend.getLabelsV2Str());
                values.put("disturb", friend.imNotDisturb);
                values.put("deptpath", friend.deptPath);
                // SQLiteDatabase.insert reports a constraint failure by returning -1 instead of
                // throwing. When the table was made by ensureUserFriendTable, friend is UNIQUE, so
                // a friend repeated in the list keeps its first row and the later copy is dropped
                // without ending the loop.
                db.insert(userFriendTable, null, values);
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Makes sure the friend table has every column the readers select. An existing table is
     * inspected through its stored CREATE statement and widened with ALTER TABLE for each column
     * that statement lacks. A missing table is created with the full column set. Once all columns
     * are present it issues no ALTER.
     */
    private void ensureUserFriendTable() {
        if (db == null) {
            return;
        }

        Cursor cursor = null;
        try {
            // sqlite_master keeps the CREATE text of each table. No row comes back when the table
            // does not exist, which sends control to the create branch.
            cursor = db.rawQuery("select sql from sqlite_master WHERE type='table' and tbl_name = '" + userFriendTable + "'", null);
            if (cursor != null && cursor.moveToFirst()) {
                String sql = cursor.getString(0);
                // The checks below are plain substring tests on this lowercased statement, so any
                // mention of the name anywhere in it counts as the column being present.
                sql = sql.toLowerCase();

                if (!sql.contains("usertype")) {
                    // ALTER TABLE ADD COLUMN gives rows already stored a NULL in the new column.
                    // Friends saved before a column existed therefore read back null for it until
                    // they are written again.
                    db.execSQL("alter table " + userFriendTable + " add column usertype INTEGER");
                }
                if (!sql.contains("friendlabelnames")) {
                    db.execSQL("alter table " + userFriendTable + " add column friendlabelnames TEXT");
                }
                if (!sql.contains("nicknamepinyin")) {
                    db.execSQL("alter table " + userFriendTable + " add column nicknamepinyin TEXT");
                }
                if (!sql.contains("labelv2")) {
                    db.execSQL("alter table " + userFriendTable + " add column labelv2 TEXT");
                }

                if (!sql.contains("disturb")) {
                    db.execSQL("alter table " + userFriendTable + " add column disturb TEXT");
                }

                if (!sql.contains("deptpath")) {
                    db.execSQL("alter table " + userFriendTable + " add column deptpath TEXT");
                }

            } else {
                // 表不存在时，创建包含全部字段的表
                db.execSQL("CREATE TABLE IF NOT EXISTS " + userFriendTable
                        + "(_id INTEGER primary key autoincrement, friend TEXT UNIQUE, affiliation TEXT, nickname TEXT, remark TEXT, label TEXT, mobile TEXT, imageurl TEXT, pinyin TEXT, createtime TEXT, usertype INTEGER, friendlabelnames TEXT, nicknamepinyin TEXT, labelv2 TEXT, disturb TEXT, deptpath TEXT)");
            }
        } catch (Throwable e) {
            Log.e(e);
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Same scheme as ensureUserFriendTable, applied to friendlabel: tag, pinyin and color are
     * added to an older table. A new table gets code as a UNIQUE column, which is why
     * queryFriendLabel can read only the first row.
     */
    private void ensureFriendLabelTable() {
        if (db == null) {
            return;
        }

        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select sql from sqlite_master WHERE type='table' and tbl_name = 'friendlabel'", null);
            if (cursor != null && cursor.moveToFirst()) {
                String sql = cursor.getString(0);
                sql = sql.toLowerCase();

                if (!sql.contains("tag")) {
                    db.execSQL("alter table friendlabel add column tag TEXT");
                }
                if (!sql.contains("pinyin")) {
                    db.execSQL("alter table friendlabel add column pinyin TEXT");
                }
                if (!sql.contains("color")) {
                    db.execSQL("alter table friendlabel add column color TEXT");
                }
            } else {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + friendLabelTable
                        + "(_id INTEGER primary key autoincrement, code TEXT UNIQUE, name TEXT, updatetime INTEGER, tag TEXT, pinyin TEXT,color TEXT)");
            }
        } catch (Exception e) {
            Log.e(e);
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Creates the member table and a unique index on (labelcode, memberuuid), with no column check
     * on an existing table. Because of the index, inserting the same label and member twice fails.
     * SQLiteDatabase.insert returns -1 on that failure, so the save loops keep going and each pair
     * is stored once.
     */
    private void ensureFriendLabelMemberTable() {
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + friendLabelMemberTable
                    + "(_id INTEGER primary key autoincrement, labelcode TEXT, memberuuid TEXT, updatetime INTEGER)");
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS idx_friendlabel_member on friendlabel_member(labelcode,memberuuid)");
        } catch (Exception e) {
            Log.e(e);
        }
    }

    /**
     * Unlike the friend label tables, the system label table is only created when missing and is
     * never widened. Its code column is UNIQUE, so a code repeated in saveSystemLabels keeps the
     * first label row.
     */
    private void ensureSystemLabelTable() {
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + systemLabelTable
                    + "(_id INTEGER primary key autoincrement, code TEXT UNIQUE, name TEXT, membersize INTEGER, pinyin TEXT)");
        } catch (Exception e) {
            Log.e(e);
        }
    }

    /**
     * The unique index collapses a member listed twice under one label into a single row, so
     * getList in querySystemLabels sees it once.
     */
    private void ensureSystemLabelMemberTable() {
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + systemLabelMemberTable
                    + "(_id INTEGER primary key autoincrement, labelcode TEXT, memberuuid TEXT)");
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS idx_systemlabel_member on systemlabel_member(labelcode,memberuuid)");
        } catch (Exception e) {
            Log.e(e);
        }
    }

    /**
     * Replaces the whole friend table with the given list. The db null check comes first because
     * ensureUserFriendTable returns early on a null handle, while replaceAllUserFriends uses db
     * without checking it.
     */
    public void saveFriends(List<UserFriendData> list) {
        if (db == null) {
            return;
        }

        ensureUserFriendTable();

        replaceAllUserFriends(list);
    }

    /**
     * Rewrites only friendlabelnames, taken from getFriendLabelsStr, and createtime for the row
     * whose friend column matches f.friend. Membership rows in friendlabel_member are kept by
     * setFriendLabelCodes and updateFriendLabel, not here.
     */
    public void updateFriendLabelNames(UserFriendData f) {
        try {
            ensureUserFriendTable();

            ContentValues values = new ContentValues();
            values.put("friendlabelnames", f.getFriendLabelsStr());
            values.put("createtime", DateFormatUtils.getDateTimeString("-", ":"));
            // update changes only existing rows. If no friend matches, nothing is written and no
            // row is created.
            db.update(userFriendTable, values, "friend=?", new String[]{f.friend});
        } catch (Exception e) {
            Log.e(e);
        }
    }

    /**
     * Removes the friend row only; member rows for this uuid stay in both member tables.
     * queryLabelFriendIds and getSystemLabelByCode still list the uuid, while
     * querySystemLabelMembers drops it through its inner join.
     */
    public void deleteFriend(String uuid) {
        ensureUserFriendTable();

        try {
            db.delete(userFriendTable, "friend = ?", new String[]{uuid});
        } catch (Exception e) {
            Log.e(e);
        }
    }

    /**
     * Looks up one label by code and returns null when none matches or the query fails. pinyin is
     * not selected, so the returned object keeps whatever value FriendLabelData starts with.
     */
    public FriendLabelData queryFriendLabel(String labelCode) {
        FriendLabelData data = null;
        Cursor cursor = null;
        try {
            ensureFriendLabelTable();

            String sql = "select code, name, updatetime, tag, color from " + friendLabelTable + " where code=?";
            cursor = db.rawQuery(sql, new String[]{labelCode});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    data = new FriendLabelData();
                    data.labelCode = cursor.getString(0);
                    data.labelName = cursor.getString(1);
                    data.labelUpdateTime = cursor.getLong(2);
                    data.labelTag = cursor.getString(3);
                    data.labelColor = cursor.getString(4);
                }
            }
        } catch (Exception e) {
            Log.e(e);
        } finally {
            closeCursor(cursor);
        }
        return data;
    }

    /**
     * Builds one system label with its member uuids. The left join yields one row per member, or a
     * single row with a null memberuuid when the label has none. code, name and memberSize come
     * from the first row, and each row adds its uuid. Returns null for an unknown code.
     */
    public SystemLabelData getSystemLabelByCode(String labelCode) {
        SystemLabelData data = null;
        Cursor cursor = null;
        try {
            ensureSystemLabelTable();
            ensureSystemLabelMemberTable();

            String sql = "select a.code, a.name, a.membersize, b.memberuuid from " + systemLabelTable + " as a left join " + systemLabelMemberTable
                    + " as b on (a.code = b.labelcode) where a.code=? order by a.pinyin";
            cursor = db.rawQuery(sql, new String[]{labelCode});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    data = new SystemLabelData();
                    data.code = cursor.getString(0);
                    data.name = cursor.getString(1);
                    // memberSize is the stored membersize column, not a count of the joined rows,
                    // so it can differ from the size of getList.
                    data.memberSize = cursor.getInt(2);
                    // As in querySystemLabels, the null memberuuid of a label with no members
                    // is not added to the list.
                    do {
                        if (!cursor.isNull(3)) {
                            data.getList().add(cursor.getString(3));
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            Log.e(e);
        } finally {
            closeCursor(cursor);
        }
        return data;
    }

    /**
     * Changes only remark, pinyin and createtime of the matching friend row. nicknamepinyin and
     * the other columns keep their stored values.
     */
    public void updateFriend(UserFriendData f) {
        try {
            ensureUserFriendTable();

            ContentValues values = new ContentValues();
            values.put("remark", f.remark);
            values.put("pinyin", f.pinyin);
            values.put("createtime", DateFormatUtils.getDateTimeString("-", ":"));
            db.update(userFriendTable, values, "friend=?", new String[]{f.friend});
        } catch (Exception e) {
            Log.e(e);
        }
    }

    /**
     * Collects the member uuids of every friend label whose code starts with NFL. A uuid appears
     * once for each such label it belongs to, so the list can hold duplicates.
     */
    public List<String> queryNoLabelFriendIds() {
        List<String> friendUuidsOfNewLabels = new ArrayList<String>();
        Cursor cursor = null;
        try {
            ensureFriendLabelTable();

            String sql = "select memberuuid from " + friendLabelMemberTable + " where labelcode like 'NFL%'";
            cursor = db.rawQuery(sql, null);
            // A null cursor gives null, while a query with no matching rows gives an empty list,
            // so callers must handle both.
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                do {
                    friendUuidsOfNewLabels.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(e);
        } finally {
            closeCursor(cursor);
        }
        return friendUuidsOfNewLabels;
    }

    /**
     * Deletes the label row and all its member rows in one transaction, so on failure neither
     * delete is kept. Friend rows and their friendlabelnames text are not touched.
     */
    public void deleteFriendLabel(String labelCode) {
        try {
            ensureFriendLabelTable();
            ensureFriendLabelMemberTable();

            db.beginTransaction();

            db.delete(friendLabelTable, "code = ?", new String[]{labelCode});
            db.delete(friendLabelMemberTable, "labelcode = ?", new String[]{labelCode});

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns full friend rows for the members of one system label, ordered by the friends'
     * pinyin.
     */
    public List<UserFriendData> querySystemLabelMembers(String labelCode) {
        List<UserFriendData> friends = new ArrayList<UserFriendData>();
        Cursor cursor = null;
        try {
            ensureSystemLabelTable();
            ensureSystemLabelMemberTable();

            // The inner join keeps only member uuids that also have a row in the friend table. A
            // uuid with no matching friend is left out, so the result can be shorter than the
            // label's getList.
            String sql = "select a.friend, a.affiliation, a.nickname, a.remark, a.label, a.pinyin, a.mobile, a.imageurl, a.usertype, a.friendlabelnames, a.labelv2,a.disturb, a.deptpath from "
                    + userFriendTable
                    + " as a inner join "
                    + systemLabelMemberTable
                    + " as b on (a.friend = b.memberuuid) where b.labelcode=? order by a.pinyin";
            cursor = db.rawQuery(sql, new String[]{labelCode});
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                do {
                    UserFriendData friend = new UserFriendData();
                    friend.friend = cursor.getString(0);
                    friend.affiliation = cursor.getString(1);
                    friend.friendNickname = cursor.getString(2);
                    friend.remark = cursor.getString(3);
                    // Column indexes follow the select list above. The same mapping is repeated in
                    // queryFriend, queryAllFriends, searchFriends, searchFriendsWithLabels and
                    // queryFriends. A column added to one select must therefore be added to the
                    // others and to every index read.
                    friend.parseLabels(cursor.getString(4));
                    friend.pinyin = cursor.getString(5);
                    friend.mobile = cursor.getString(6);
                    friend.imageUrl = cursor.getString(7);
                    friend.userType = cursor.getInt(8);
                    friend.parseFriendLabels(cursor.getString(9));
                    friend.parseLabelsV2(cursor.getString(10));
                    friend.imNotDisturb = cursor.getString(11);
                    friend.deptPath = cursor.getString(12);
                    friends.add(friend);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(e);
        } finally {
            closeCursor(cursor);
        }
        return friends;
    }

    /**
     * Returns the friend whose friend column equals uuid, or null when none matches or the query
     * fails.
     */
    public UserFriendData queryFriend(String uuid) {
        ensureUserFriendTable();

        UserFriendData friend = null;
        Cursor cursor = null;
        try {
            // userType is written with a capital T here. SQLite column names are case-insensitive,
            // so this still reads the usertype column.
            String sql = "select friend, affiliation, nickname, remark, label, pinyin, mobile, imageurl, userType, friendlabelnames, labelv2, disturb, deptpath from "
                    + userFriendTable + " where friend = ?";
            cursor = db.rawQuery(sql, new String[]{uuid});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    friend = new UserFriendData();
                    friend.friend = cursor.getString(0);
                    friend.affiliation = cursor.getString(1);
                    friend.friendNickname = cursor.getString(2);
                    friend.remark = cursor.getString(3);
                    friend.parseLabels(cursor.getString(4));
                    friend.pinyin = cursor.getString(5);
                    friend.mobile = cursor.getString(6);
                    friend.imageUrl = cursor.getString(7);
                    friend.userType = cursor.getInt(8);
                    friend.parseFriendLabels(cursor.getString(9));
                    friend.parseLabelsV2(cursor.getString(10));
                    friend.imNotDisturb = cursor.getString(11);
                    friend.deptPath = cursor.getString(12);
                }
            }
        } catch (Exception e) {
            Log.e(e);
        } finally {
            closeCursor(cursor);
        }
        return friend;
    }

    /**
     * Returns every friend ordered by pinyin. An empty table gives an empty list and a null cursor
     * gives null.
     */
    public ArrayList<UserFriendData> queryAllFriends() {
        ensureUserFriendTable();

        ArrayList<UserFriendData> friends = new ArrayList<UserFriendData>();

        Cursor cursor = null;
        try {
            String sql = "select friend, affiliation, nickname, remark, label, pinyin, mobile, imageurl, usertype, friendlabelnames, labelv2, disturb, deptpath from "
                    + userFriendTable + " order by pinyin";
            cursor = db.rawQuery(sql, null);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                do {
                    UserFriendData friend = new UserFriendData();
                    friend.friend = cursor.getString(0);
                    friend.affiliation = cursor.getString(1);
                    friend.friendNickname = cursor.getString(2);
                    friend.remark = cursor.getString(3);
                    friend.parseLabels(cursor.getString(4));
                    friend.pinyin = cursor.getString(5);
                    friend.mobile = cursor.getString(6);
                    friend.imageUrl = cursor.getString(7);
                    friend.userType = cursor.getInt(8);
                    friend.parseFriendLabels(cursor.getString(9));
                    friend.parseLabelsV2(cursor.getString(10));
                    friend.imNotDisturb = cursor.getString(11);
                    friend.deptPath = cursor.getString(12);
                    friends.add(friend);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(e);
        } finally {
            closeCursor(cursor);
        }
        return friends;
    }

    /**
     * Replaces all friend labels and their members with the given list in one transaction. A null
     * list changes nothing, an empty list clears both tables, and any exception rolls back to the
     * previous labels.
     */
    public synchronized void saveFriendLabels(List<FriendLabelData> list) {
        if (list == null) {
            return;
        }

        try {
            ensureFriendLabelTable();
            ensureFriendLabelMemberTable();

            // Taken once before the loop, so every member row written by this call carries the
            // same updatetime. Label rows instead keep labelUpdateTime from their data.
            long updateTime = System.currentTimeMillis();

            db.beginTransaction();
            db.execSQL("delete from " + friendLabelTable);
            db.execSQL("delete from " + friendLabelMemberTable);

            for (FriendLabelData data : list) {
                ContentValues values = new ContentValues();
                values.put("code", data.labelCode);
                values.put("name", data.labelName);
                values.put("updatetime", data.labelUpdateTime);
                values.put("tag", data.labelTag);
                values.put("pinyin", data.pinyin);
                values.put("color", data.labelColor);
                db.insert(friendLabelTable, null, values);

                // If two labels in the list share a code, the UNIQUE code column keeps the first
                // label row, yet the member rows of both are inserted under that code.
                for (String uuid : data.getFriends()) {
                    values = new ContentValues();
                    values.put("labelcode", data.labelCode);
                    values.put("memberuuid", uuid);
                    values.put("updatetime", updateTime);
                    db.insert(friendLabelMemberTable, null, values);
                }
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Lists the codes of every member row that links to this friend uuid. There is no order by, so
     * the order is whatever SQLite returns.
     */
    public List<String> getFriendLabelCodes(String friendUuid) {
        List<String> labelCodes = new ArrayList<String>();
        Cursor cursor = null;
        try {
            ensureFriendLabelTable();

            String sql = "select labelcode from " + friendLabelMemberTable + " where memberuuid=?";
            cursor = db.rawQuery(sql, new String[]{friendUuid});
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                do {
                    labelCodes.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(e);
        } finally {
            closeCursor(cursor);
        }
        return labelCodes;
    }

    /**
     * Replaces all system labels and their member lists in one transaction. A null list leaves
     * them untouched, an empty list clears both tables, and a failure keeps the old data.
     */
    public synchronized void saveSystemLabels(List<SystemLabelData> list) {
        if (list == null) {
            return;
        }

        try {
            ensureSystemLabelTable();
            ensureSystemLabelMemberTable();

            db.beginTransaction();
            db.execSQL("delete from " + systemLabelTable);
            db.execSQL("delete from " + systemLabelMemberTable);

            for (SystemLabelData data : list) {
                ContentValues values = new ContentValues();
                values.put("code", data.code);
                values.put("name", data.name);
                values.put("membersize", data.memberSize);
                values.put("pinyin", data.pinyin);
                db.insert(systemLabelTable, null, values);

                // Each uuid from getList becomes one member row under data.code. querySystemLabels
                // and getSystemLabelByCode rebuild getList from these rows.
                for (String uuid : data.getList()) {
                    values = new ContentValues();
                    values.put("labelcode", data.code);
                    values.put("memberuuid", uuid);
                    db.insert(systemLabelMemberTable, null, values);
                }
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the member uuids of one friend label straight from the member table, without
     * checking that each has a friend row.
     */
    public List<String> queryLabelFriendIds(String labelCode) {
        List<String> uuids = new ArrayList<String>();
        Cursor cursor = null;
        try {
            ensureFriendLabelTable();

            String sql = "select memberuuid from " + friendLabelMemberTable + " where labelcode=?";
            cursor = db.rawQuery(sql, new String[]{labelCode});
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                do {
                    uuids.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(e);
        } finally {
            closeCursor(cursor);
        }
        return uuids;
    }

    /**
     * Deletes all friend rows outside any transaction and without ensuring the table, so a missing
     * table ends in a logged exception.
     */
    private void clearUserFriends() {
        try {
            db.execSQL("delete from " + userFriendTable);
        } catch (Exception e) {
            Log.e(e);
        }
    }

    /**
     * Works like queryFriendLabel but matches on name. name has no UNIQUE constraint, so when
     * several labels share the name the first row SQLite returns is used.
     */
    public FriendLabelData queryFriendLabelByName(String labelName) {
        FriendLabelData data = null;
        Cursor cursor = null;
        try {
            ensureFriendLabelTable();

            String sql = "select code, name, updatetime, tag, color from " + friendLabelTable + " where name=?";
            cursor = db.rawQuery(sql, new String[]{labelName});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    data = new FriendLabelData();
                    data.labelCode = cursor.getString(0);
                    data.labelName = cursor.getString(1);
                    data.labelUpdateTime = cursor.getLong(2);
                    data.labelTag = cursor.getString(3);
                    data.labelColor = cursor.getString(4);
                }
            }
        } catch (Exception e) {
            Log.e(e);
        } finally {
            closeCursor(cursor);
        }
        return data;
    }

    /**
     * 批量删除好友
     */
    public synchronized void deleteFriends(List<String> friendUuids) {
        // Null or empty input returns before the table check, so nothing is touched.
        if (friendUuids == null || friendUuids.size() == 0) {
            return;
        }

        ensureUserFriendTable();

        try {
            // All deletes run in one transaction, so a failure part way restores every friend this
            // call had already deleted. A uuid with no row simply deletes nothing.
            db.beginTransaction();

            for (String friendId : friendUuids) {
                db.delete(userFriendTable, "friend=?", new String[]{friendId});
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Searches friends by keyword and by label codes. The keyword is matched anywhere in friend,
     * nickname or remark, and each code adds a LIKE test on the label column. The code tests are
     * ORed together and joined to the keyword part by and. An empty part is skipped, so with
     * neither the whole table comes back ordered by pinyin.
     */
    public ArrayList<UserFriendData> searchFriends(String keyword, String[] labelCodes) {
        ensureUserFriendTable();

        ArrayList<UserFriendData> friends = new ArrayList<UserFriendData>();

        Cursor cursor = null;
        try {
            StringBuilder builder = new StringBuilder(
                    "select friend, affiliation, nickname, remark, label, pinyin, mobile, imageurl, usertype, friendlabelnames, labelv2, disturb, deptpath from "
                            + userFriendTable);
            List<String> args = new ArrayList<String>();
            if (!TextUtils.isEmpty(keyword)) {
                builder.append(" where (friend like ? or nickname like ? or remark like ?)");
                // The keyword is wrapped in % for a contains match and is not escaped, so a % or _
                // inside it acts as a LIKE wildcard. One argument is added for each ? in the
                // clause above.
                args.add("%" + keyword + "%");
                args.add("%" + keyword + "%");
                args.add("%" + keyword + "%");
            }
            if (labelCodes != null && labelCodes.length > 0) {
                // Picks and or where depending on whether the keyword clause was added.
                if (builder.indexOf(" where ") > -1) {
                    builder.append(" and (");
                } else {
                    builder.append(" where (");
                }
                for (int i = 0; i < labelCodes.length; i++) {
                    String code = labelCodes[i];
                    if (i > 0) {
                        builder.append(" or ");
                    }
                    builder.append(" label like ?");
                    // Example: keyword "li" with codes {"A","B"} gives "... where (friend like ?
                    // or nickname like ? or remark like ?) and ( label like ? or  label like ?)
                    // order by pinyin". The arguments are "%li%" three times, then %"code":"A"%
                    // and %"code":"B"%. A friend therefore matches a code when its label text
                    // contains "code":"A" exactly as written.
                    args.add("%\"code\":\"" + code + "\"%");
                }
                builder.append(")");
            }
            builder.append(" order by pinyin");

            // rawQuery receives null rather than an empty array when no clause was added.
            cursor = db.rawQuery(builder.toString(), args.size() > 0 ? args.toArray(new String[args.size()]) : null);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                do {
                    UserFriendData friend = new UserFriendData();
                    friend.friend = cursor.getString(0);
                    friend.affiliation = cursor.getString(1);
                    friend.friendNickname = cursor.getString(2);
                    friend.remark = cursor.getString(3);
                    friend.parseLabels(cursor.getString(4));
                    friend.pinyin = cursor.getString(5);
                    friend.mobile = cursor.getString(6);
                    friend.imageUrl = cursor.getString(7);
                    friend.userType = cursor.getInt(8);
                    friend.parseFriendLabels(cursor.getString(9));
                    friend.parseLabelsV2(cursor.getString(10));
                    friend.imNotDisturb = cursor.getString(11);
                    friend.deptPath = cursor.getString(12);
                    friends.add(friend);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(e);
        } finally {
            closeCursor(cursor);
        }
        return friends;
    }

    /**
     * Returns every system label with its member uuids, ordered by label pinyin. The left join
     * gives one row per label and member pair, or one row with a null uuid for an empty label. The
     * map folds rows that share a code into a single SystemLabelData.
     */
    public List<SystemLabelData> querySystemLabels() {
        Cursor cursor = null;
        List<SystemLabelData> list = new ArrayList<SystemLabelData>();
        // The map finds an already seen label by code, and list keeps labels in the order of their
        // first row, which follows order by a.pinyin. Example: rows (A,u1), (A,u2), (B,null) give
        // A with [u1,u2] and B with an empty list.
        Map<String, SystemLabelData> map = new HashMap<String, SystemLabelData>();
        try {
            ensureSystemLabelTable();
            ensureSystemLabelMemberTable();

            String sql = "select a.code, a.name, a.membersize, b.memberuuid from " + systemLabelTable + " as a left join " + systemLabelMemberTable
                    + " as b on (a.code = b.labelcode) order by a.pinyin";
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String code = cursor.getString(0);
                        // Lookup is by code rather than by the previous row, so rows of one label
                        // do not need to arrive next to each other.
                        SystemLabelData data = map.get(code);
                        if (data == null) {
                            data = new SystemLabelData();
                            data.code = code;
                            data.name = cursor.getString(1);
                            data.memberSize = cursor.getInt(2);
                            map.put(code, data);

                            list.add(data);
                        }

                        // Because of the left join, a label with no members still produces one row
                        // with a null memberuuid, which is not added to its member list.
                        if (!cursor.isNull(3)) {
                            data.getList().add(cursor.getString(3));
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            Log.e(e);
        } finally {
            closeCursor(cursor);
        }
        return list;
    }

    /**
     * Lists friend labels, newest labelUpdateTime first. When includeNew is false, codes starting
     * with NFL are left out, and a non-empty tag keeps only labels with exactly that tag.
     */
    public List<FriendLabelData> queryFriendLabels(String tag, boolean includeNew) {
        List<FriendLabelData> labels = new ArrayList<FriendLabelData>();
        Cursor cursor = null;
        try {
            ensureFriendLabelTable();

            StringBuilder builder = new StringBuilder("select code, name, updatetime, tag, pinyin, color from ");
            builder.append(friendLabelTable);
            String[] args = null;
            if (!includeNew) {
                builder.append(" where code not like 'NFL%'");
            }
            if (!TextUtils.isEmpty(tag)) {
                if (builder.indexOf(" where ") > -1) {
                    builder.append(" and ");
                } else {
                    builder.append(" where ");
                }
                // Example: tag "work" with includeNew false gives "... from friendlabel where code
                // not like 'NFL%' and  tag = ? order by updatetime desc" with args {"work"}. With
                // includeNew true it becomes "... where  tag = ? ...", and with an empty tag args
                // stays null.
                builder.append(" tag = ?");
                args = new String[]{tag};
            }
            builder.append(" order by updatetime desc");
            cursor = db.rawQuery(builder.toString(), args);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                do {
                    FriendLabelData data = new FriendLabelData();
                    data.labelCode = cursor.getString(0);
                    data.labelName = cursor.getString(1);
                    data.labelUpdateTime = cursor.getLong(2);
                    data.labelTag = cursor.getString(3);
                    data.pinyin = cursor.getString(4);
                    data.labelColor = cursor.getString(5);

                    labels.add(data);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(e);
        } finally {
            closeCursor(cursor);
        }
        return labels;
    }


    /**
     * Returns every friend label membership as a two-element array: index 0 is the label code and
     * index 1 the member uuid. There is no set order.
     */
    public List<String[]> queryLabelMembers() {
        List<String[]> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            ensureFriendLabelMemberTable();

            String sql = "select labelcode, memberuuid from " + friendLabelMemberTable;
            cursor = db.rawQuery(sql, null);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                do {
                    String[] strs = new String[2];
                    strs[0] = cursor.getString(0);
                    strs[1] = cursor.getString(1);
                    list.add(strs);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(e);
        } finally {
            closeCursor(cursor);
        }
        return list;
    }

    /**
     * Rewrites one label in one transaction: its member rows are deleted, its name, updatetime,
     * tag and color are updated, and getFriends is inserted again. pinyin is not updated. If no
     * label row has that code, the update changes nothing but the member rows are still inserted.
     */
    public void updateFriendLabel(FriendLabelData data) {
        try {
            ensureFriendLabelTable();
            ensureFriendLabelMemberTable();

            long updateTime = System.currentTimeMillis();

            db.beginTransaction();

            // Removing the old members first turns the insert loop into a replace. Without it,
            // members dropped from getFriends would stay linked to the label.
            db.delete(friendLabelMemberTable, "labelcode=?", new String[]{data.labelCode});

            ContentValues values = new ContentValues();
            values.put("name", data.labelName);
            values.put("updatetime", data.labelUpdateTime);
            values.put("tag", data.labelTag);
            values.put("color", data.labelColor);
            db.update(friendLabelTable, values, "code=?", new String[]{data.labelCode});

            for (String uuid : data.getFriends()) {
                values = new ContentValues();
                values.put("labelcode", data.labelCode);
                values.put("memberuuid", uuid);
                values.put("updatetime", updateTime);
                db.insert(friendLabelMemberTable, null, values);
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Matches the keyword anywhere in friend, nickname or remark and, when withLabels is set, in
     * friendlabelnames too. An empty keyword returns all friends ordered by pinyin.
     */
    public ArrayList<UserFriendData> searchFriendsWithLabels(String keyword, boolean withLabels) {
        ensureUserFriendTable();

        ArrayList<UserFriendData> friends = new ArrayList<UserFriendData>();

        Cursor cursor = null;
        try {
            StringBuilder builder = new StringBuilder(
                    "select friend, affiliation, nickname, remark, label, pinyin, mobile, imageurl, usertype, friendlabelnames, labelv2, disturb, deptpath from "
                            + userFriendTable);
            List<String> args = new ArrayList<String>();
            if (!TextUtils.isEmpty(keyword)) {
                builder.append(" where friend like ? or nickname like ? or remark like ?");
                // When withLabels is set, friendlabelnames is also matched. The argument count must
                // then be 4 rather than 3 to match the placeholders.
                if (withLabels) {
                    builder.append(" or friendlabelnames like ?");
                }
                args.add("%" + keyword + "%");
                args.add("%" + keyword + "%");
                args.add("%" + keyword + "%");
                if (withLabels) {
                    args.add("%" + keyword + "%");
                }
            }

            // Without a keyword only the order clause is added, and rawQuery gets null arguments.
            builder.append(" order by pinyin");

            cursor = db.rawQuery(builder.toString(), args.size() > 0 ? args.toArray(new String[args.size()]) : null);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                do {
                    UserFriendData friend = new UserFriendData();
                    friend.friend = cursor.getString(0);
                    friend.affiliation = cursor.getString(1);
                    friend.friendNickname = cursor.getString(2);
                    friend.remark = cursor.getString(3);
                    friend.parseLabels(cursor.getString(4));
                    friend.pinyin = cursor.getString(5);
                    friend.mobile = cursor.getString(6);
                    friend.imageUrl = cursor.getString(7);
                    friend.userType = cursor.getInt(8);
                    friend.parseFriendLabels(cursor.getString(9));
                    friend.parseLabelsV2(cursor.getString(10));
                    friend.imNotDisturb = cursor.getString(11);
                    friend.deptPath = cursor.getString(12);
                    friends.add(friend);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(e);
        } finally {
            closeCursor(cursor);
        }
        return friends;
    }

    /**
     * 根据keyword检索好友
     */
    public List<UserFriendData> search(String keyword) {
        ensureUserFriendTable();

        List<UserFriendData> friends = new ArrayList<UserFriendData>();

        Cursor cursor = null;
        try {
            StringBuilder builder = new StringBuilder(
                    "select friend, affiliation, nickname, remark, label, pinyin, mobile, imageurl, usertype, friendlabelnames, nicknamepinyin, labelv2, disturb, deptpath from "
                            + userFriendTable);
            List<String> args = new ArrayList<String>();

            if (!TextUtils.isEmpty(keyword)) {
                // mobile is matched without COLLATE NOCASE, while the four name fields carry it.
                // An empty keyword adds no clause and returns every friend.
                builder.append(" where mobile like ?");
                builder.append(" or (nickname like ? COLLATE NOCASE)");
                builder.append(" or (remark like ? COLLATE NOCASE)");
                builder.append(" or (pinyin like ? COLLATE NOCASE)");
                builder.append(" or (nicknamepinyin like ? COLLATE NOCASE)");

                //每个?都要单独添加一个参数
                args.add("%" + keyword + "%");
                args.add("%" + keyword + "%");
                args.add("%" + keyword + "%");
                args.add("%" + keyword + "%");
                args.add("%" + keyword + "%");

            }
            // SQLite sorts NULL before other values, so friends with a NULL nicknamepinyin, such
            // as rows saved before that column was added, come first.
            builder.append(" order by nicknamepinyin, pinyin, mobile");

            cursor = db.rawQuery(builder.toString(), args.size() > 0 ? args.toArray(new String[args.size()]) : null);
            if (cursor != null && cursor.moveToFirst()) {

                do {
                    UserFriendData friend = new UserFriendData();
                    friend.friend = cursor.getString(0);
                    friend.affiliation = cursor.getString(1);
                    friend.friendNickname = cursor.getString(2);
                    friend.remark = cursor.getString(3);
                    friend.parseLabels(cursor.getString(4));
                    friend.pinyin = cursor.getString(5);
                    friend.mobile = cursor.getString(6);
                    friend.imageUrl = cursor.getString(7);
                    friend.userType = cursor.getInt(8);
                    friend.parseFriendLabels(cursor.getString(9));
                    // This select has nicknamepinyin at index 10, so labelv2, disturb and deptpath
                    // sit one index later than in the other friend readers. It is also the only
                    // reader that fills nicknamePinyin.
                    friend.nicknamePinyin = cursor.getString(10);
                    friend.parseLabelsV2(cursor.getString(11));
                    friend.imNotDisturb = cursor.getString(12);
                    friend.deptPath = cursor.getString(13);
                    friends.add(friend);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(e);
        } finally {
            closeCursor(cursor);
        }

        return friends;
    }

    /**
     * 根据friendid获取好友信息
     */
    public List<UserFriendData> queryFriends(String[] ids) {
        // Fetches the friends whose friend column is one of ids. Rows come back in SQLite's order,
        // not the order of ids. An id repeated in ids still yields one row, and unknown ids yield
        // none.
        ensureUserFriendTable();

        List<UserFriendData> friends = new ArrayList<UserFriendData>();

        Cursor cursor = null;
        try {
            // Example: three ids give the selection "friend in(?,?,?)" with ids as its arguments.
            // A null ids throws here inside the try, which is logged, and the method returns an
            // empty list.
            String selection = "friend in(" + TextUtils.join(",", Collections.nCopies(ids.length, "?")) + ")";

            cursor = db.query(userFriendTable, new String[]{"friend", "affiliation", "nickname", "remark", "label",
                    "pinyin", "mobile", "imageurl", "userType", "friendlabelnames", "labelv2", "disturb", "deptpath"}, selection, ids, null, null, null);

            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {

                do {
                    UserFriendData friend = new UserFriendData();
                    friend.friend = cursor.getString(0);
                    friend.affiliation = cursor.getString(1);
                    friend.friendNickname = cursor.getString(2);
                    friend.remark = cursor.getString(3);
                    friend.parseLabels(cursor.getString(4));
                    friend.pinyin = cursor.getString(5);
                    friend.mobile = cursor.getString(6);
                    friend.imageUrl = cursor.getString(7);
                    friend.userType = cursor.getInt(8);
                    friend.parseFriendLabels(cursor.getString(9));
                    friend.parseLabelsV2(cursor.getString(10));
                    friend.imNotDisturb = cursor.getString(11);
                    friend.deptPath = cursor.getString(12);
                    friends.add(friend);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(e);
        } finally {
            closeCursor(cursor);
        }
        return friends;
    }

    /**
     * Adds one label and its members in one transaction; null data is ignored. If the code already
     * exists, the UNIQUE column makes the label insert return -1 without throwing. The member rows
     * are still added under that code, skipping pairs the unique index already holds.
     */
    public synchronized void insertFriendLabel(FriendLabelData data) {
        if (data == null) {
            return;
        }

        try {
            ensureFriendLabelTable();
            ensureFriendLabelMemberTable();

            long updateTime = System.currentTimeMillis();

            db.beginTransaction();

            ContentValues values = new ContentValues();
            values.put("code", data.labelCode);
            values.put("name", data.labelName);
            values.put("updatetime", data.labelUpdateTime);
            values.put("tag", data.labelTag);
            values.put("pinyin", data.pinyin);
            values.put("color", data.labelColor);
            db.insert(friendLabelTable, null, values);

            for (String uuid : data.getFriends()) {
                values = new ContentValues();
                values.put("labelcode", data.labelCode);
                values.put("memberuuid", uuid);
                values.put("updatetime", updateTime);
                db.insert(friendLabelMemberTable, null, values);
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Replaces one friend's label memberships in one transaction: every row for friendUuid is
     * deleted, then one row is inserted per code. A null or empty list just removes the friend
     * from every label. The friendlabel rows and the friendlabelnames column are not changed here.
     */
    public void setFriendLabelCodes(String friendUuid, List<String> labelCodes) {
        try {
            ensureFriendLabelMemberTable();

            long updateTime = System.currentTimeMillis();

            db.beginTransaction();

            db.delete(friendLabelMemberTable, "memberuuid=?", new String[]{friendUuid});

            if (labelCodes != null && labelCodes.size() > 0) {
                for (String labelCode : labelCodes) {
                    ContentValues values = new ContentValues();
                    values.put("labelcode", labelCode);
                    values.put("memberuuid", friendUuid);
                    values.put("updatetime", updateTime);
                    db.insert(friendLabelMemberTable, null, values);
                }
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(e);
        } finally {
            db.endTransaction();
        }
    }


    /**
     * 更新好友免打扰状态
     */
    public void updateDisturbStatus(String affiliation, String disturb) {
        try {
            ensureUserFriendTable();
            String[] args = {affiliation};
            ContentValues values = new ContentValues();
            values.put("disturb", disturb);
            // The value passed as affiliation is compared with the friend column, and only that
            // row's disturb is set. A value that matches no friend writes nothing.
            db.update(userFriendTable, values, " friend=?", args);
        } catch (Throwable e) {
            Log.e(e);
        }
    }


}
