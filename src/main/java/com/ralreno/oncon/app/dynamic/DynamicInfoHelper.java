/*
 * Persists DynamicData records in the dynamic_info table, one row per dynamicId, through the db
 * handle inherited from BaseHelper. Writes flatten the lists into text: joinList comma-joins
 * subContent, while fileList and dynamicTag use the JSON array text from DynamicData's getters.
 * Reads reverse this with parseList, parseFiles and parseDynamicTag. Every public method except
 * clearAll calls ensureTable first, so the table is created on demand, and database errors are
 * logged rather than thrown.
 */
package com.ralreno.oncon.app.dynamic;

import android.content.ContentValues;
import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.db.BaseHelper;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;

public class DynamicInfoHelper extends BaseHelper {
    // 动态信息表名
    private String tableName = "dynamic_info";

    public DynamicInfoHelper(String username) {
        super(username);
    }

    /**
     * Returns 1 after createTable and 2 if it throws. Because createTable catches its own
     * Exceptions, 2 comes only from other Throwables such as Errors.
     */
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
            // Making dynamicId the primary key keeps each id to one row; every column is TEXT, and
            // isTop is stored as "1" or "0".
            db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName
                + "( dynamicId TEXT primary key, content TEXT, subContent TEXT, publisher TEXT, publisherTag TEXT, "
                + "releaseTime TEXT, isTop TEXT, topEndTime TEXT, " + "fileList TEXT, dynamicTag TEXT)");
        } catch (Exception e) {
            Log.e(e);
        }

    }

    /**
     * 保存一组动态到数据库
     */
    public  synchronized void saveDynamics(  List<DynamicData> dataList) {
        // Runs before the null check, so even a null list creates the table.
        ensureTable();
        if (dataList == null) {
            return ;
        }
        try {
            // All rows are written in one transaction. An exception skips
            // setTransactionSuccessful, so endTransaction in finally discards the whole batch and
            // the error is only logged.
            db.beginTransaction();
            for (DynamicData dd : dataList) {
                // Works as insert-or-update: findById loads the full stored row just to test
                // whether the id exists, and both branches write the same columns.
                if(findById(dd.dynamicId) == null){
                    ContentValues cv = new ContentValues();
                    cv.put("dynamicId", dd.dynamicId);
                    cv.put("content", dd.content);
                    cv.put("subContent", joinList(dd.subContent));
                    cv.put("publisher", dd.publisher);
                    cv.put("publisherTag", dd.publisherTag);
        
                    cv.put("isTop", dd.isTop ? "1" : "0");
                    cv.put("topEndTime", dd.topEndTime);
                    cv.put("releaseTime", dd.releaseTime);
                    cv.put("fileList", dd.getFileStr());
                    cv.put("dynamicTag", dd.getDynamicTagStr());
                    db.insert(tableName, null, cv);
                }else{
                    ContentValues cv = new ContentValues();
                    cv.put("dynamicId", dd.dynamicId);
                    cv.put("content", dd.content);
                    cv.put("subContent", joinList(dd.subContent));
                    cv.put("publisher", dd.publisher);
                    cv.put("publisherTag", dd.publisherTag);
                    cv.put("isTop", dd.isTop ? "1" : "0");
                    cv.put("topEndTime", dd.topEndTime);
                    cv.put("releaseTime", dd.releaseTime);
                    cv.put("fileList", dd.getFileStr());
                    cv.put("dynamicTag", dd.getDynamicTagStr());
                    String updateSql = "dynamicId = ?";
                    // Updates by id, which matches the primary key, so at most one row changes.
                    db.update(tableName, cv, updateSql, new String[] { dd.dynamicId });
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
     * A null or empty list gives null, which parseList turns back into null; [a] gives "a" and [a,
     * b, c] gives "a,b,c" with no trailing comma.
     */
    private String joinList(List<String> array) {
        String result = null;
        if (array != null && array.size() > 0) {
            StringBuilder sb = new StringBuilder();
            if (array.size() == 1) {
                sb.append(array.get(0));
                result = sb.toString();
            } else {
                for (int i = 0; i < array.size(); i++) {
                    sb.append(array.get(i));
                    if (i < array.size() - 1)
                        sb.append(',');
                }
                result = sb.toString();
            }
        }
        return result;
    }

    public void  deleteById(String dynamicId){
        ensureTable();
        try {
            // Deleting an id that has no row is not an error; nothing changes.
            db.delete(tableName, "dynamicId = ?", new String[] { dynamicId });
        } catch (Exception e) {
            Log.e(e);
        }
    }
    
    /**
     * 删除所有的数据
     */
    public void  clearAll(){
        try {
            db.execSQL("delete from " + tableName);
        } catch (Exception e) {
            Log.e(e);
        }
    }

    /**
     * Returns null when no row matches. The id is copied from the argument, not the cursor; if
     * reading a column throws after the object is created, the partly filled object is returned.
     */
    public DynamicData findById(String dynamicId) {
        ensureTable();
        String sql;

        sql = "select * from " + tableName + " where dynamicId = ?";

        Cursor cursor = null;
        DynamicData data = null;
        try {
            cursor = db.rawQuery(sql, new String[] { dynamicId });
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                data = new DynamicData();
                data.dynamicId = dynamicId;
                data.content = cursor.getString(cursor.getColumnIndex("content"));
                data.subContent = parseList(cursor.getString(cursor.getColumnIndex("subContent")));
                data.publisher = cursor.getString(cursor.getColumnIndex("publisher"));
                data.publisherTag = cursor.getString(cursor.getColumnIndex("publisherTag"));

                String isTopStr = cursor.getString(cursor.getColumnIndex("isTop"));
                if ("1".equals(isTopStr)) {
                    data.isTop = true;
                } else {
                    data.isTop = false;
                }
                data.topEndTime = cursor.getString(cursor.getColumnIndex("topEndTime"));

                data.releaseTime = cursor.getString(cursor.getColumnIndex("releaseTime"));
                data.parseFiles(cursor.getString(cursor.getColumnIndex("fileList")));
                data.parseDynamicTag(cursor.getString(cursor.getColumnIndex("dynamicTag")));

            }
        } catch (Exception e) {
            Log.e(e);
        } finally {
            closeCursor(cursor);
        }

        return data;
    }
    
    public ArrayList<DynamicData> queryAll() {
        ensureTable();
        String sql;
        
        // releaseTime is TEXT, so the newest-first order is a text comparison. The method returns
        // null only if rawQuery returns null; with no rows the list is empty.
        sql = "select * from " + tableName + " order by releaseTime desc" ;
        
        ArrayList<DynamicData> dataList = new ArrayList<DynamicData>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                do {
                    DynamicData data = new DynamicData();
                    data.dynamicId = cursor.getString(cursor.getColumnIndex("dynamicId"));
                    data.content = cursor.getString(cursor.getColumnIndex("content"));
                    data.subContent = parseList(cursor.getString(cursor.getColumnIndex("subContent")));
                    data.publisher = cursor.getString(cursor.getColumnIndex("publisher"));
                    data.publisherTag = cursor.getString(cursor.getColumnIndex("publisherTag"));
                    String isTopStr = cursor.getString(cursor.getColumnIndex("isTop"));
                    data.isTop = "1".equals(isTopStr);

                    data.topEndTime = cursor.getString(cursor.getColumnIndex("topEndTime"));

                    data.releaseTime = cursor.getString(cursor.getColumnIndex("releaseTime"));
                    data.parseFiles(cursor.getString(cursor.getColumnIndex("fileList")));
                    data.parseDynamicTag(cursor.getString(cursor.getColumnIndex("dynamicTag")));
                    dataList.add(data);
                } while (cursor.moveToNext());
            }


        } catch (Exception e) {
            Log.e(e);
        } finally {
            closeCursor(cursor);
        }
        
        return dataList;
    }


    /**
     * Null or empty text gives null, and "a,b" gives [a, b]. String.split drops trailing empty
     * pieces, so "a,b," also gives [a, b].
     */
    private List<String> parseList(String str) {
        List<String> result = null;

        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String[] strList = str.split(",");
        result = new ArrayList<String>();
        if (strList == null) {
            return result;
        }
        if (strList.length == 1) {
            result.add(strList[0]);
            return result;
        }
        for (int j = 0; j < strList.length; j++) {
            result.add(strList[j]);
        }
        return result;
    }
}
