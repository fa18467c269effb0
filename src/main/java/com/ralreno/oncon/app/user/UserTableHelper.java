/*
 * Stores user records in the "user" table of the per-user encrypted database held in BaseHelper's
 * db, one row per userUUID. Every public method first calls createTable, so callers never need to
 * create the schema. Writes upsert: saveUser and replaceFriends query by uuid first, then insert
 * or update. Batch methods run their statements in one transaction that is rolled back on any
 * exception. The three query methods map the same eleven-column select into UserData by column
 * position.
 */
package com.ralreno.oncon.app.user;

import android.content.ContentValues;
import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.db.BaseHelper;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;

public class UserTableHelper extends BaseHelper {
    /**
     * Used by insert, update and delete, but the raw select statements name "user" literally, so
     * both must change together.
     */
    private final String tableName = "user";

    public UserTableHelper(String userID) {
        super(userID);
    }

    /**
     * Inserts or updates one user by userUUID; it returns silently when db is null, the user is
     * null or its uuid is empty. Exceptions are printed, not thrown.
     */
    public void saveUser(UserData user) {
        if (db == null) {
            return;
        }
        if (user == null || TextUtils.isEmpty(user.userUUID)) {// 当数据为空时
            return;
        }
        createTable();
        try {
            // The lookup chooses insert or update; an insert is needed only for a new uuid, since
            // userUUID is UNIQUE and a second insert of the same uuid would fail.
            UserData oldUser = queryByUuid(user.userUUID);

            ContentValues values = new ContentValues();
            values.put("nickname", user.nickname);
            values.put("mobile", user.mobile);
            values.put("label", user.getLabelStr());
            values.put("enterCode", user.enterCode);
            values.put("enterName", user.enterName);
            values.put("imageurl", user.imageUrl);
            values.put("bigImageUrl", user.bigImageUrl);
            values.put("isFriend", user.isFriend);
            values.put("friendAffiliation", user.friendAffiliation);
            // Write timestamp in milliseconds, refreshed on every save, not just on insert.
            values.put("time", System.currentTimeMillis());

            if (oldUser == null) {
                // userUUID is set only on insert; on update it is the match key and stays
                // unchanged.
                values.put("userUUID", user.userUUID);
                db.insert(tableName, null, values);
            } else {
                db.update(tableName, values, "userUUID=?",
                        new String[] { user.userUUID });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets isFriend to "0" and blanks friendAffiliation for each listed uuid in one transaction.
     * Uuids with no row update zero rows and are ignored. Exceptions are swallowed, and the whole
     * batch is rolled back.
     */
    public synchronized void clearFriendFlags(List<String> userUUIDs){
    	if(userUUIDs == null || userUUIDs.size() == 0){
    		return;
    	}
    	createTable();
    	try {
    		db.beginTransaction();
    		
    		ContentValues values = new ContentValues();
    		values.put("isFriend", "0");
            values.put("friendAffiliation", "");
            
            for(String uuid : userUUIDs){
            	db.update(tableName, values, "userUUID=?", new String[] { uuid });
            }
    		
    		db.setTransactionSuccessful();
    	} catch (Exception e) {
		} finally {
			// Commits only if setTransactionSuccessful was reached; after an exception the
			// transaction is rolled back.
			db.endTransaction();
		}
    }
    
    /**
     * Deletes each listed uuid in one all-or-nothing transaction; null or empty lists do nothing
     * and exceptions are swallowed.
     */
    public synchronized void deleteUsers(List<String> userUUIDs){
    	if(userUUIDs == null || userUUIDs.size() == 0){
    		return;
    	}
    	createTable();
    	try {
    		db.beginTransaction();
            
            for(String uuid : userUUIDs){
            	db.delete(tableName, "userUUID=?", new String[] { uuid });
            }
    		
    		db.setTransactionSuccessful();
    	} catch (Exception e) {
		} finally {
			db.endTransaction();
		}
    }
    
    /**
     * Returns the first row whose mobile matches, or null for empty input, no match or a logged
     * error. Mobile is not UNIQUE, so other matching rows are ignored.
     */
    public UserData queryByMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return null;
        }
        createTable();
        Cursor cursor = null;
        UserData userData = null;
        try {
            cursor = db.rawQuery(
                    "select userUUID, nickname, mobile, label, enterCode, enterName, imageurl, bigImageUrl, time, isFriend, friendAffiliation from user where mobile = ?",
                    new String[] { mobile });
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    userData = new UserData();
                    userData.userUUID = cursor.getString(0);
                    userData.nickname = cursor.getString(1);
                    userData.mobile = cursor.getString(2);
                    // The label column holds the string written by getLabelStr and is decoded by
                    // parseLabel.
                    userData.parseLabel(cursor.getString(3));
                    userData.enterCode = cursor.getString(4);
                    userData.enterName = cursor.getString(5);
                    userData.imageUrl = cursor.getString(6);
                    userData.bigImageUrl = cursor.getString(7);
                    // Column 8 is time, the only numeric column read.
                    userData.time = cursor.getLong(8);
                    userData.isFriend = cursor.getString(9);
                    userData.friendAffiliation = cursor.getString(10);
                }
            }
        } catch (Exception e) {
            Log.e(e);
        } finally {
        	closeCursor(cursor);
        }
        return userData;
    }

    /**
     * Same mapping as queryByMobile, but userUUID is UNIQUE, so at most one row can match.
     */
    public UserData queryByUuid(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return null;
        }
        createTable();
        Cursor cursor = null;
        UserData userData = null;
        try {
            cursor = db.rawQuery(
                    "select userUUID, nickname, mobile, label, enterCode, enterName, imageurl, bigImageUrl, time, isFriend, friendAffiliation from user where userUUID = ?",
                    new String[] { uuid });
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    userData = new UserData();
                    userData.userUUID = cursor.getString(0);
                    userData.nickname = cursor.getString(1);
                    userData.mobile = cursor.getString(2);
                    userData.parseLabel(cursor.getString(3));
                    userData.enterCode = cursor.getString(4);
                    userData.enterName = cursor.getString(5);
                    userData.imageUrl = cursor.getString(6);
                    userData.bigImageUrl = cursor.getString(7);
                    userData.time = cursor.getLong(8);
                    userData.isFriend = cursor.getString(9);
                    userData.friendAffiliation = cursor.getString(10);
                }
            }
        } catch (Exception e) {
            Log.e(e);
        } finally {
        	closeCursor(cursor);
        }
        return userData;
    }

    
    /**
     * Makes the given list the complete friend set. In one transaction it clears the friend flag
     * on every row, then upserts each user with isFriend "1". An empty list leaves no friends.
     * Only nickname, mobile, label, imageurl, friendAffiliation and time are written, so
     * enterCode, enterName and bigImageUrl keep their old values on update and stay null on
     * insert.
     */
    public synchronized void replaceFriends(List<UserData> users) {
        if (users == null) {
            return;
        }
        createTable();
        try {
        	db.beginTransaction();
    		
    		ContentValues values = new ContentValues();
    		values.put("isFriend", "0");
            values.put("friendAffiliation", "");
            
            // A null where clause updates all rows, so users missing from the list lose friend
            // status.
            db.update(tableName, values, null, null);
            
            for(UserData user : users){
            	// This query runs on the same connection inside the open transaction, so it sees
            	// rows inserted earlier in this loop. A uuid listed twice is updated the second
            	// time, not inserted again.
            	UserData oldUser = queryByUuid(user.userUUID);
    			ContentValues cv = new ContentValues();
    			cv.put("nickname", user.nickname);
    			cv.put("mobile", user.mobile);
    			cv.put("label", user.getLabelStr());
    			cv.put("imageurl", user.imageUrl);
    			cv.put("isFriend", "1");
    			cv.put("friendAffiliation", user.friendAffiliation);
    			cv.put("time", System.currentTimeMillis());
    			if (oldUser == null) {
    				cv.put("userUUID", user.userUUID);
    	            db.insert(tableName, null, cv);
    			} else {
    				db.update(tableName, cv, "userUUID=?",new String[] { user.userUUID });
    			}
            }
    		
    		db.setTransactionSuccessful();
    	} catch (Exception e) {
		} finally {
			db.endTransaction();
		}
    }

    
    /**
     * IF NOT EXISTS makes repeated calls do nothing once the table exists. userUUID is UNIQUE,
     * which the upsert logic relies on. Failures are only logged.
     */
    private void createTable() {
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + tableName
                    + "(_id INTEGER primary key autoincrement, "
                    + "userUUID TEXT UNIQUE, "
                    + "nickname TEXT, "
                    + "mobile TEXT, "
                    + "label TEXT, "                    
                    + "enterCode TEXT, "
                    + "enterName TEXT, "
                    + "imageurl TEXT, "
                    + "bigImageUrl TEXT, "
                    + "isFriend TEXT, "
                    + "friendAffiliation TEXT, "
                    + "time long"
                    + ")");
        } catch (Exception e) {
            Log.e(e);
        }
    }

    /**
     * Single-uuid form of clearFriendFlags without a transaction; empty uuids are ignored and
     * exceptions swallowed.
     */
    public void clearFriendFlag(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        createTable();
        try {
            ContentValues values = new ContentValues();
            values.put("isFriend", "0");
            values.put("friendAffiliation", "");
            db.update(tableName, values, "userUUID=?", new String[] { uuid });
        } catch (Exception e) {
        }
    }
    
	/**
	 * Returns every row as UserData in the order SQLite yields them. The list is empty, not null,
	 * when the table has no rows or the query fails.
	 */
	public ArrayList<UserData> queryAll() {
		createTable();
		ArrayList<UserData> users = new ArrayList<UserData>();
		android.database.Cursor cursor = null;
		try {
			cursor = db.rawQuery(
					   "select userUUID, nickname, mobile, label, enterCode, enterName, imageurl, bigImageUrl, time, isFriend, friendAffiliation from user",
					   null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// do/while because moveToFirst has already placed the cursor on the first row.
					do {
						UserData ud= new UserData();
						ud.userUUID = cursor.getString(0);
						ud.nickname = cursor.getString(1);
						ud.mobile = cursor.getString(2);
						ud.parseLabel(cursor.getString(3));
						ud.enterCode = cursor.getString(4);
						ud.enterName = cursor.getString(5);
						ud.imageUrl = cursor.getString(6);
						ud.bigImageUrl = cursor.getString(7);
						ud.time = cursor.getLong(8);
	                    ud.isFriend = cursor.getString(9);
	                    ud.friendAffiliation = cursor.getString(10);
						users.add(ud);
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			Log.e(e);
		} finally {
			closeCursor(cursor);
		}
		return users;
	}
}
