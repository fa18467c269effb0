/*
 * Keeps a log of dynamic notifications in the dynamic_noti table, keyed by an autoincrement _id,
 * so several rows may share a dynamicId. saveNoti appends rows, markAllRead flips unread rows to
 * read, findLatestRelease rebuilds the newest release row into a DynamicNotiData, and deleteById
 * or clearAll remove rows. Enum fields are stored by their value strings and read back with
 * valueOf.
 */
package com.ralreno.oncon.app.dynamic;

import android.content.ContentValues;
import android.database.Cursor;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.db.BaseHelper;

public class DynamicNotiHelper extends BaseHelper {
    // 动态通知表名
    private String tableName = "dynamic_noti";

    public DynamicNotiHelper(String dbName) {
        super(dbName);
    }

    private int ensureTable(){
        try {
            createTable();
            return 1;
        } catch (Throwable e) {
            Log.eNU(e);
            return 2;
        } finally {
            closeCursor(null);
        }
    }
    
    private void createTable() {
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName
                + "(_id INTEGER primary key autoincrement, dynamicId TEXT, publisherTag TEXT, username TEXT, optType TEXT, "
                + "optTime TEXT, state TEXT)");
        } catch (Exception e) {
            Log.e(e);
        }

    }

    /**
     * A null optType or readState throws inside the try. The catch then logs the error and the
     * row is not saved.
     */
    public void saveNoti(DynamicNotiData data) {
        ensureTable();
        try {
          ContentValues cv = new ContentValues();
          cv.put("dynamicId", data.dynamicId);
          cv.put("publisherTag", data.publisherTag);
          cv.put("username", data.username);
          cv.put("optType", data.optType.value);
          // optTime is a long written into a TEXT column; findLatestRelease reads it back with
          // getLong.
          cv.put("optTime", data.time);
          cv.put("state", data.readState.value);
          // No _id is supplied and no other column is unique, so replace never meets a conflict
          // and adds a new row on every call.
          db.replace(tableName, null, cv);
        } catch (Exception e) {
          Log.e(e);
        }
    }
    
    /**
     * 将所有的消息状态设为已读
     */
    public void markAllRead() {
        ensureTable();
        String updateSql = "state = ?";
        ContentValues cv = new ContentValues();
        cv.put("state", DynamicNotiData.ReadState.read.value);
        // Only rows that are currently unread change. There is no try block, so database errors
        // reach the caller, unlike in the other methods.
        db.update(tableName, cv, updateSql, new String[]{DynamicNotiData.ReadState.unread.value});
    }
    
    /**
     * 删除所有的数据
     */
    public void  clearAll(){
        try {
            // Errors are ignored without logging, including a missing table, since ensureTable is
            // not called here.
            db.execSQL("delete from " + tableName);
        } catch (Exception e) {}
    }
    
    /**
     * 删除表中对应dynamic id的记录
     * @param dynamicId
     */
    public void deleteById(String dynamicId){
        Cursor cursor = null;
        try {
            // Does not call ensureTable; the query checks that a matching row exists before every
            // row with that id is deleted.
            cursor = db.rawQuery("select * from dynamic_noti where dynamicId = ?",
                    new String[] { dynamicId });
            if (cursor == null) {
                return;
            }
            if (cursor.moveToFirst()) {
                db.delete(tableName, "dynamicId = ?", new String[]{dynamicId});
            }
        } catch (Exception e) {
            Log.e(e);
        } finally {
            closeCursor(cursor);
        }
    }

    
    /**
     * 取表中发布的数据中的最新一条
     */
    public DynamicNotiData findLatestRelease() {
        ensureTable();
        String sql;

        // Only release rows count, ordered newest optTime first and limited to one.
        sql = "select * from " + tableName + " where optType = ? order by optTime desc limit 1" ;

        Cursor cursor = null;
        DynamicNotiData data = null;
        try {
            cursor = db.rawQuery(sql, new String[] { DynamicNotiData.OptType.release.value });

            if (cursor != null && cursor.moveToFirst()) {
                data = new DynamicNotiData();
                data.username = cursor.getString(cursor.getColumnIndex("username"));
                data.dynamicId = cursor.getString(cursor.getColumnIndex("dynamicId"));
                data.publisherTag = cursor.getString(cursor.getColumnIndex("publisherTag"));
                // valueOf works on the stored text because each constant's name equals its value
                // string. Unknown text throws, the error is logged, and the partly filled object
                // is returned.
                data.optType = DynamicNotiData.OptType.valueOf(cursor.getString(cursor.getColumnIndex("optType")));
                data.time = cursor.getLong(cursor.getColumnIndex("optTime"));
                data.readState = DynamicNotiData.ReadState.valueOf(cursor.getString(cursor.getColumnIndex("state")));
            }

        } catch (Exception e) {
            Log.e(e);
        } finally {
            closeCursor(cursor);
        }
        return data;
    }
    
}
