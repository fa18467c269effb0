/*
 * Stores friend-application records in one SQLCipher table keyed by the friend id, using the `db`
 * handle inherited from BaseHelper. Every public method except deleteAllApplies first calls
 * ensureTable, which runs CREATE TABLE IF NOT EXISTS, so the table is created lazily on first use.
 * Records are read and deleted by the friend column, status is updated by bizid, and read state
 * lives in the newmsgflag column. Enums are stored as their `value` strings and rebuilt with
 * `valueOf` when read.
 */
package com.ralreno.oncon.app.userfriend;

import android.content.ContentValues;
import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.db.BaseHelper;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;

public class UserFriendApplyDao extends BaseHelper {
	/**
	 * Fixed in the constructor; every SQL statement below concatenates it.
	 */
	private String tableName;
	
	public UserFriendApplyDao(String dbName) {
		super(dbName);
		tableName = "userfriendapply";
	}

	private void createTable() {
		try {
			// friend is the primary key, so each friend has at most one row. newmsgflag defaults
			// to 'unread' when an insert leaves it out.
			String createsql = "CREATE TABLE IF NOT EXISTS "
					+ tableName
					+ "(friend TEXT primary key, "
					+ "affiliation TEXT, "
					+ "nickname TEXT, " 
					+ "remark TEXT, "
					+ "label TEXT, "
					+ "mobile TEXT, "
					+ "imageurl TEXT, "
					+ "pinyin TEXT, "
					+ "bizid TEXT, " 
					+ "joinreason TEXT, " 
					+ "status TEXT, " 
					+ "direct TEXT, " 
					+ "newmsgflag text default 'unread', "
					+ "createtime int"
					+ ")";
			
			db.execSQL(createsql);
		} catch (Exception e) {
			// Errors are logged and not rethrown, so callers carry on as if the table exists.
			Log.e(e);
		}
	}
	
	/**
	 * 返回 1 表示成功，2 表示失败
	 */
	private int ensureTable() {
		// Returns 2 only if createTable lets a Throwable escape; since createTable catches every
		// Exception, only Errors reach this catch.
		try {
			createTable();
		} catch (Throwable e) {
			Log.eNU(e);
			return 2;
		} finally {
			closeCursor(null);
		}
		return 1;
	}

	/** 
	 * 存储申请记录 
	 */
	public void insertApply(UserFriendApplyData data){
		ensureTable();

		try {

			ContentValues values = new ContentValues();
			values.put("friend", data.friend);
			values.put("nickname", data.nickname);
			values.put("imageurl", data.imageUrl);
			values.put("mobile", data.mobile);
			values.put("bizid", data.bizId);
			values.put("joinreason", data.joinReason);
			values.put("direct", data.direct.value);
			values.put("newmsgflag", data.newmsgflag.value);
			values.put("status", data.getStatus().value);
			values.put("createtime", data.creatime);
			// replace() deletes any existing row with the same friend and inserts this one. A
			// repeat application from the same friend therefore overwrites the earlier row,
			// including its status and read flag.
			db.replace(tableName, null, values);
		} catch (Exception e) {
			Log.e(e);
		}
	}

	/** 
	 * 更新申请状态
	 */
	public void updateApplyStatus(UserFriendApplyData data) {
		ensureTable();

		try {
			ContentValues values = new ContentValues();
			values.put("status", data.getStatus().value);
			// Matches on bizid rather than friend, so every row sharing that bizid gets the new
			// status.
			db.update(tableName, values, "bizid=?", new String[]{data.bizId});
		} catch (Exception e) {
			Log.e(e);
		}
	}

	/**
	 * 将指定的记录标记为已读
	 */
	public int markRead(UserFriendApplyData data) {
		ensureTable();
		
		try {
			ContentValues values = new ContentValues();
			values.put("newmsgflag", UserFriendApplyData.Newmsgflag.read.value);
			// Returns the number of rows updated: 0 when the friend has no row, -1 on an
			// exception, which is not logged.
			return db.update(tableName, values, "friend=?", new String[]{data.friend});
		} catch (Exception e) {
			return -1;
		}
	}

	/** 
	 * 根据好友uuid获取申请记录 
	 */
	public UserFriendApplyData queryApply(String friend) {
		ensureTable();

		Cursor c = null;
		UserFriendApplyData data = null;
		try {
			StringBuffer sb = new StringBuffer();
			List<String> args = new ArrayList<String>();
			String[] arr = null;
			// getString/getLong indexes below depend on this exact column order.
			sb.append("select friend, nickname, bizid, joinreason, status, direct, createtime, newmsgflag, imageurl, mobile from ").append(tableName);
			sb.append(" where friend = ?");
			args.add(friend);
			// args always holds the one friend id here, so arr is always built.
			if(args.size()>0) {
				arr = new String[args.size()];
				args.toArray(arr);
			}
			c = db.rawQuery(sb.toString(), arr);
			if(c != null) {
				if (c.moveToFirst()) {
					data = new UserFriendApplyData();
					data.friend = c.getString(0);
					data.nickname = c.getString(1);
					data.bizId = c.getString(2);
					data.joinReason = c.getString(3);
					// valueOf looks up constants by name, so this works only when the stored value
					// string equals a constant name. Otherwise it throws, the catch logs it and
					// the method returns null.
					data.setStatus(UserFriendApplyData.Status.valueOf(c.getString(4)));
					data.direct = UserFriendApplyData.Direct.valueOf(c.getString(5));
					data.creatime = c.getLong(6);
					data.newmsgflag = UserFriendApplyData.Newmsgflag.valueOf(c.getString(7));
					data.imageUrl = c.getString(8);
					data.mobile = c.getString(9);
					
					// Returning from inside try still runs the finally block, so the cursor is
					// closed.
					return data;
				}
			}
		} catch (Exception e) {
			Log.e(e);
		} finally {
			closeCursor(c);
		}
		// null when no row matches or when reading failed.
		return data;
	}

	/** 
	 * 根据好友uuid删除申请记录 
	 */
	public void deleteApply(String friend) {
		ensureTable();

		try {
			db.delete(tableName, "friend = ?", new String[]{friend});
		} catch (Exception e) {
			Log.e(e);
		}
	}

	/** 
	 * 删除所有申请记录 
	 */
	public void deleteAllApplies() {
		try {
			db.execSQL("delete from " + tableName);
		} catch (Exception e) {
			Log.e(e);
		}
	}

	/** 
	 * 将所有记录标记为已读 
	 */
	public int markAllRead() {
		ensureTable();
		
		try {
			ContentValues values = new ContentValues();
			values.put("newmsgflag", UserFriendApplyData.Newmsgflag.read.value);
			// Only rows that are still unread are touched, so the count returned is the number
			// newly marked read. It is -1 on an exception.
			return db.update(tableName, values, "newmsgflag=?", new String[]{UserFriendApplyData.Newmsgflag.unread.value});
		} catch (Exception e) {
			return -1;
		}
	}

	/** 
	 * 查询申请记录 
	 */
	public ArrayList<UserFriendApplyData> queryApplyList(String key){
		ensureTable();

		Cursor c = null;
		ArrayList<UserFriendApplyData> list = new ArrayList<UserFriendApplyData>();
		try {
			StringBuffer sb = new StringBuffer();
			List<String> args = new ArrayList<String>();
			String[] arr = null;
			sb.append("select friend, nickname, bizid, joinreason, status, direct, createtime, newmsgflag, imageurl, mobile from ").append(tableName);
			// A null or empty key adds no WHERE clause, so every record is returned.
			if(!TextUtils.isEmpty(key)){
				sb.append(" where nickname like ?");
				// Substring match: key "li" becomes "%li%", which matches nickname "Alice". The
				// key is bound as an argument, not spliced into the SQL, but any % or _ it
				// contains still acts as a LIKE wildcard.
				args.add("%" + key + "%");
			}
			// Newest applications come first.
			sb.append(" order by createtime desc");
			if(args.size()>0) {
				arr = new String[args.size()];
				args.toArray(arr);
			}
			c = db.rawQuery(sb.toString(), arr);
			if(c != null) {
				if (c.moveToFirst()) {
					do {
						UserFriendApplyData data = new UserFriendApplyData();
						data.friend = c.getString(0);
						data.nickname = c.getString(1);
						data.bizId = c.getString(2);
						data.joinReason = c.getString(3);
						data.setStatus(UserFriendApplyData.Status.valueOf(c.getString(4)));
						data.direct = UserFriendApplyData.Direct.valueOf(c.getString(5));
						data.creatime = c.getLong(6);
						data.newmsgflag = UserFriendApplyData.Newmsgflag.valueOf(c.getString(7));
						data.imageUrl = c.getString(8);
						data.mobile = c.getString(9);
						
						list.add(data);

					} while (c.moveToNext());
				}
			} else {
				// null only when rawQuery gives no cursor. After an exception the list holds the
				// rows read before the failure.
				return null;
			}
		} catch (Exception e) {
			Log.e(e);
		} finally {
			closeCursor(c);
		}

		return list;
	}

	/** 
	 * 查询未读申请记录总数 
	 */
	public int queryUnreadCount() {
		ensureTable();

		Cursor c = null;
		int count = 0;
		try {
			StringBuffer sb = new StringBuffer();
			// The array order must match the two placeholders. Only received applications that are
			// unread are counted; sent ones never add to the badge.
			String[] arr = new String[]{UserFriendApplyData.Direct.receive.value, UserFriendApplyData.Newmsgflag.unread.value};
			sb.append("select count(1) from ").append(tableName);
			sb.append(" where direct = ? and newmsgflag = ?");
			c = db.rawQuery(sb.toString(), arr);
			if(c != null) {
				if (c.moveToFirst()) {
					count = c.getInt(0);
				}
			}
			
		} catch (Exception e) {
			Log.e(e);
		} finally {
			closeCursor(c);
		}
		
		return count;
	}
	
	/** 
	 * 删除多条申请记录 
	 */
	public synchronized void deleteApplies(List<String> friends) {
		// A null or empty list returns at once, without touching the database.
		if(friends==null || friends.size()==0) return ;
		ensureTable();

		try {
			// All deletes run in one transaction, and the method is synchronized on this DAO
			// instance.
			db.beginTransaction(); // 手动设置开始事务
			for(String friend : friends){
				db.delete(tableName, "friend=?", new String[]{friend});
			}
			// If any delete throws, this line is skipped and the earlier deletes are undone as
			// well. The exception is swallowed without logging.
			db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		} catch (Exception e){
		} finally {
			db.endTransaction(); // 处理完成
		}
	}
}
