/*
 * Stores one group announcement per group id in the im_group_announce table of an SQLCipher
 * database. Before each read, ensureTable creates the table or adds columns missing from older
 * schemas. addOrUpd chooses between an insert, a timestamp-guarded update and a soft delete, which
 * sets status to "1" and keeps the row. Reads turn rows back into AnnounceData, and findAllValid
 * leaves out soft-deleted ones. updateTime acts as a version: an update or deletion applies only
 * when the incoming time is at least the stored one, so older data arriving late cannot overwrite
 * newer state.
 */
package com.ralreno.oncon.app.im;

import android.content.ContentValues;
import android.database.Cursor;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.app.im.data.announce.AnnounceData;
import com.ralreno.oncon.db.BaseHelper;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 群公告
 */
public class AnnounceHelper extends BaseHelper {

    private String tableName = "im_group_announce";

    public AnnounceHelper(String dbVersion) {
        super(dbVersion);
    }

    /**
     * Reads the stored CREATE statement from sqlite_master. If the table exists, it adds each
     * later column whose name does not appear in that text; otherwise it creates the full table.
     * Example: a table created without mobile gets "alter table ... add column mobile TEXT" on the
     * next find.
     */
    private void ensureTable(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            String sql = "select sql from sqlite_master WHERE type='table'"
                    + " and tbl_name = '" + tableName + "'";
            cursor = db.rawQuery(sql, null);

            if (cursor != null && cursor.moveToFirst()) {
                // Lowercased so the checks below match whatever casing the statement used; a
                // column counts as present whenever its name occurs anywhere in the text.
                String col_sqls = cursor.getString(0).toLowerCase();
                int pos = col_sqls.indexOf("mobile");
                if (pos < 0) {
                    sql = "alter table " + tableName
                            + " add column mobile TEXT";
                    db.execSQL(sql);
                }
                pos = col_sqls.indexOf("imageurl");
                if (pos < 0) {
                    sql = "alter table " + tableName
                            + " add column imageurl TEXT";
                    db.execSQL(sql);
                }
                pos = col_sqls.indexOf("nickname");
                if (pos < 0) {
                    sql = "alter table " + tableName
                            + " add column nickname TEXT";
                    db.execSQL(sql);
                }
                pos = col_sqls.indexOf("createtime");
                if (pos < 0) {
                    sql = "alter table " + tableName
                            + " add column createtime int";
                    db.execSQL(sql);
                }
            } else {
                // groupid is UNIQUE, so a second insert for the same group fails instead of adding
                // a duplicate row.
                sql = "CREATE TABLE IF NOT EXISTS " + tableName + " ("
                        + "_id INTEGER primary key autoincrement, "
                        + "groupid TEXT UNIQUE, "
                        + "pid TEXT, "
                        + "content TEXT, "
                        + "username TEXT, "
                        + "updateTime int, "
                        + "readed TEXT default '0', "
                        + "status TEXT default '0', "
                        + "mobile TEXT, "
                        + "imageurl TEXT, "
                        + "nickname TEXT, "
                        + "createtime int"
                        + ")";
                db.execSQL(sql);
            }

        } catch (Throwable e) {
            Log.e(e);
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * 有数据，则修改
     */
    private long updateAnnounce(AnnounceData data) {

        // Returns the number of rows changed: 0 when no row has this group id or the stored
        // updateTime is newer, and -1 on error. Example: stored 200 and incoming 150 gives 0;
        // incoming 200 or more overwrites all stored fields except groupid and _id.
        try {
            ContentValues values = new ContentValues();
            values.put("pid", data.pid);
            values.put("content", data.content);
            values.put("username", data.operator.userUUID);
            // 若更新公告的时间过小，则不执行更新操作
            long mmsUpdateTime = data.getUpdateTime();
            values.put("updateTime", mmsUpdateTime);
            values.put("readed", data.readed);
            values.put("status", data.status);
            values.put("mobile", data.operator.mobile);
            values.put("imageurl", data.operator.imageUrl);
            values.put("nickname", data.operator.nickname);
            values.put("createtime", data.getReleaseTime());
            return db.update(tableName, values, "groupid=? and updateTime<=?",
                    new String[]{data.groupId,String.valueOf(mmsUpdateTime)});// 数据库时间不大于数据的时间再更新
        } catch (Throwable e) {
            Log.e(e);
            return -1;
        }
    }

    /**
     * 标记删除
     */
    private long markDeleted(AnnounceData data) {
        // Uses the same timestamp guard as updateAnnounce, and only status and updateTime change,
        // so the other columns keep their values. Returns 0 when no row exists, since nothing is
        // inserted.
        try {
            long updateTime = data.getUpdateTime();
            ContentValues values = new ContentValues();
            values.put("status", "1");
            values.put("updateTime", updateTime);
            return db.update(tableName, values, "groupid=? and updateTime<=?",
                    new String[]{data.groupId, String.valueOf(updateTime)});
        } catch (Throwable e) {
            Log.e(e);
            return -1;
        }
    }

    /**
     * 有数据，则修改，没数据，则插入
     */
    public synchronized long addOrUpd(AnnounceData data) {
        // Synchronized so the find-then-insert steps of two calls cannot interleave and collide on
        // the UNIQUE groupid. Returns the new row id from an insert, or the changed-row count from
        // an update or mark.
        long rtn = 0;
        // status为1时，则标记删除
        if ("1".equals(data.status)) {
            // Soft deletion is decided by status alone, without checking whether a row exists.
            return markDeleted(data);
        }

        // find also runs ensureTable, so the table and its columns exist before the insert or
        // update below.
        AnnounceData d = find(data.groupId);
        // A row marked deleted is still found here, so a newer announcement with status "0"
        // updates it and makes it visible again.
        if (d == null) {
            rtn = insertAnnounce(data);
        } else {
            // 若更新公告的时间过小，则不执行更新操作
            rtn = updateAnnounce(data);
        }

        return rtn;
    }

    /**
     * 查找一条群公告信息
     */
    public AnnounceData find(String gid) {
        // Returns null when no row matches or the query fails.
        AnnounceData mmsData = null;
        ensureTable(db);
        Cursor cursor = null;
        try {
            cursor = db
                    .rawQuery(
                            "select pid,content,username,updateTime, readed, status, mobile, imageurl, nickname, createtime"
                                    + " from im_group_announce where groupid = ?",
                            new String[]{gid});

            if (cursor != null && cursor.moveToFirst()) {
                mmsData = new AnnounceData();
                mmsData.groupId = gid;
                mmsData.pid = cursor.getString(0);
                mmsData.content = cursor.getString(1);
                mmsData.operator.userUUID = cursor.getString(2);
                // The column order of the select fixes these indexes; groupid is not selected
                // because the argument supplies it.
                mmsData.setUpdateTime(cursor.getLong(3));
                mmsData.readed = cursor.getString(4);
                mmsData.status = cursor.getString(5);
                mmsData.operator.mobile = cursor.getString(6);
                mmsData.operator.imageUrl = cursor.getString(7);
                mmsData.operator.nickname = cursor.getString(8);
                mmsData.setReleaaseTime(cursor.getLong(9));
            }
        } catch (Exception e) {
            Log.e(e);
        } finally {
            closeCursor(cursor);
        }
        return mmsData;
    }

    /**
     * 查找所有可用的公告信息
     */
    public List<AnnounceData> findAllValid() {
        ensureTable(db);
        // Empty, never null, when nothing matches or the query throws.
        List<AnnounceData> datas = new ArrayList<>();
        Cursor cursor = null;
        try {

            // 查找所有群的公告
            cursor = db
                    .rawQuery(
                            "select pid,content,username,updateTime, readed, groupid, status, mobile, imageurl, nickname, createtime from im_group_announce"
                                    + " where status='0'", null); // 标记删除后，status=1

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AnnounceData mmsData = new AnnounceData();
                    mmsData.pid = cursor.getString(0);
                    mmsData.content = cursor.getString(1);
                    mmsData.operator.userUUID = cursor.getString(2);
                    mmsData.setUpdateTime(cursor.getLong(3));
                    mmsData.readed = cursor.getString(4);
                    // groupid sits at index 5 in this select, unlike in find, so the later indexes
                    // shift by one.
                    mmsData.groupId = cursor.getString(5);
                    mmsData.status = cursor.getString(6);
                    mmsData.operator.mobile = cursor.getString(7);
                    mmsData.operator.imageUrl = cursor.getString(8);
                    mmsData.operator.nickname = cursor.getString(9);
                    mmsData.setReleaaseTime(cursor.getLong(10));
                    datas.add(mmsData);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(e);
        } finally {
            closeCursor(cursor);
        }

        return datas;
    }

    /**
     * 更新公告为已读
     */
    public void read(AnnounceData data) {

        try {
            ContentValues values = new ContentValues();
            values.put("readed", "1");
            // Marks every row of the group read without touching updateTime, so the timestamp
            // guard is unaffected.
            db.update(tableName, values, "groupid=?", new String[]{data.groupId});
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    private long insertAnnounce(AnnounceData data) {
        try {
            ContentValues values = new ContentValues();
            values.put("groupid", data.groupId);
            values.put("pid", data.pid);
            values.put("content", data.content);
            values.put("username", data.operator.userUUID);
            values.put("updateTime", data.getUpdateTime());
            values.put("readed", data.readed);
            values.put("status", data.status);
            values.put("mobile", data.operator.mobile);
            values.put("imageurl", data.operator.imageUrl);
            values.put("nickname", data.operator.nickname);
            values.put("createtime", data.getReleaseTime());
            // Returns the new row id, or -1 when the insert fails, for example on a duplicate
            // groupid.
            return db.insert(tableName, null, values);
        } catch (Throwable e) {
            Log.e(e);
            return -1;
        }

    }

}
