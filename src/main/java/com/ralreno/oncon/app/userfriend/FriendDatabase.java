/*
 * Caches a user's friend list, their friend labels with members, and system labels with members in
 * five SQLite tables, using the db handle and closeCursor helper inherited from BaseHelper. Public
 * methods call one or more ensure* methods before touching a table; these create a missing table
 * or, for the user friend and friend label tables, add columns that the stored CREATE statement
 * lacks. The replace* methods wipe and rewrite whole tables inside one transaction, while other
 * writers change single rows or one label's or one member's membership. Readers map cursor columns
 * by position into UserFriendData, FriendLabelData or SystemLabelData, and label membership is
 * read from separate member tables joined on labelcode or memberuuid. Exceptions are caught inside
 * each method, so callers get a logged failure with an empty, partial or null result, or a table
 * left as it was.
 */
package com.ralreno.oncon.app.userfriend;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralreno.core.util.DateFormatUtils;
import com.ralreno.core.util.Log;
import com.ralreno.oncon.app.label.SystemLabelData;
import com.ralreno.oncon.db.BaseHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * No table exists until an ensure* method runs, so any new reader or writer must call the matching
 * ensure methods first.
 */
public class FriendDatabase extends BaseHelper {
	/**
	 * Table names are concatenated into SQL; each member table stores one row per (label code,
	 * member uuid) pair and is joined to label rows on code = labelcode.
	 */
	private final String userFriendTable = "userfriend";
	private final String friendLabelTable = "friendlabel";
	private final String friendLabelMemberTable = "friendlabel_member";
	private final String systemLabelTable = "systemlabel";
	private final String systemLabelMemberTable = "systemlabel_member";

	/**
	 * Only passes dbName to BaseHelper; the schema is built lazily by the ensure methods.
	 */
	public FriendDatabase(String dbName) {
		super(dbName);
	}

	/**
	 * If any step throws, setTransactionSuccessful is skipped and endTransaction rolls back, so
	 * the delete is undone and the previous rows stay. A null list returns before the transaction
	 * and leaves the table as it was, while an empty list clears it. The method is private and
	 * does not create the table, so saveUserFriends runs ensureUserFriendTable first.
	 */
	private synchronized void replaceUserFriends(List<UserFriendData> datas) {
		if (datas == null) {
			return;
		}
		try {
			db.beginTransaction();

			// 清空所有数据
			String DELETE_STR = "delete from " + userFriendTable;
			// Deleting first makes this a full replacement: friends missing from datas are gone
			// after the commit.
			db.execSQL(DELETE_STR);

			for (UserFriendData data : datas) {
				ContentValues values = new ContentValues();
				values.put("friend", data.friend);
				values.put("affiliation", data.affiliation);
				values.put("nickname", data.friendNickname);
				values.put("remark", data.remark);
				values.put("label", data.getLabelStr());
				values.put("pinyin", data.pinyin);
				values.put("mobile", data.mobile);
				values.put("imageurl", data.imageUrl);
				// createtime is the local time of this save, formatted by DateFormatUtils, and is
				// not taken from data.
				values.put("createtime",
						DateFormatUtils.getDateTimeString("-", ":"));
				values.put("usertype", data.userType);
				values.put("friendlabelnames", data.getFriendLabelsStr());
				values.put("nicknamepinyin", data.nicknamePinyin);
				values.put("labelv2", data.getLabelsV2Str());
				values.put("disturb",data.imNotDisturb);
				// 添加到数据库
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
	 * 确保好友表的存在
	 */
	private void ensureUserFriendTable() {
		
		Cursor cursor = null;
		try {
			// Reads the table's stored CREATE statement from sqlite_master; no row means the table
			// is absent, and the else branch creates it with the full current column set.
			String query = "select sql from sqlite_master WHERE type='table' and tbl_name = '"
					+ userFriendTable + "'";
			cursor = db.rawQuery(query, null);
			if (cursor != null && cursor.moveToFirst()) {
				
				// Each check is a plain substring test on the lowercased CREATE text, so a name
				// found anywhere in the statement counts as present. Missing columns are added
				// with ALTER TABLE, so a table built by an older schema gains them without losing
				// rows; the added columns read as null on existing rows.
				String sql = cursor.getString(0).toLowerCase();
				if (!sql.contains("usertype")) {
					db.execSQL("alter table " + userFriendTable
							+ " add column usertype INTEGER");
				}
				if (!sql.contains("friendlabelnames")) {
					db.execSQL("alter table " + userFriendTable
							+ " add column friendlabelnames TEXT");
				}
				if (!sql.contains("nicknamepinyin")) {
					db.execSQL("alter table " + userFriendTable
							+ " add column nicknamepinyin TEXT");
				}
				if (!sql.contains("labelv2")) {
					db.execSQL("alter table " + userFriendTable
							+ " add column labelv2 TEXT");
				}
				
				if(!sql.contains("disturb")){
					db.execSQL("alter table " + userFriendTable
							+ " add column disturb TEXT");
				}
			} else {
				// friend is UNIQUE; it is the key that the update, delete and lookup methods match
				// with friend=?.
				String createTableSql = "CREATE TABLE IF NOT EXISTS " + userFriendTable
						+ "(_id INTEGER primary key autoincrement, "
						+ "friend TEXT UNIQUE, " + "affiliation TEXT, "
						+ "nickname TEXT, " + "remark TEXT, "
						+ "label TEXT, " + "mobile TEXT, " + "imageurl TEXT, "
						+ "pinyin TEXT, " + "createtime TEXT, "
						+ "usertype INTEGER, " + "friendlabelnames TEXT, "
						+ "nicknamepinyin TEXT, " + "labelv2 TEXT, "+"disturb TEXT)";
				db.execSQL(createTableSql);
			}
		} catch (Throwable t) {
			// Failures are logged and swallowed, so the calling method still runs its own
			// statement and catches any error that follows.
			Log.e(t);
		} finally {
			closeCursor(cursor);
		}
	}

	/**
	 * 确保好友标签表的存在
	 */
	private void ensureFriendLabelTable() {
		
		Cursor cursor = null;
		try {
			// Same migration scheme as the user friend table: the stored CREATE text is checked by
			// substring for tag, pinyin and color.
			String query = "select sql from sqlite_master WHERE type='table' and tbl_name = '"
					+ friendLabelTable + "'";
			cursor = db.rawQuery(query, null);
			if (cursor != null && cursor.moveToFirst()) {
				
				String sql = cursor.getString(0).toLowerCase();
				if (!sql.contains("tag")) {
					db.execSQL("alter table " + friendLabelTable
							+ " add column tag TEXT");
				}
				if (!sql.contains("pinyin")) {
					db.execSQL("alter table " + friendLabelTable
							+ " add column pinyin TEXT");
				}
				if (!sql.contains("color")) {
					db.execSQL("alter table " + friendLabelTable
							+ " add column color TEXT");
				}
			} else {
				// code is UNIQUE, so inserting a label whose code already exists makes insert
				// return -1.
				String createFriendLabelSql = "CREATE TABLE IF NOT EXISTS "
						+ friendLabelTable
						+ "(_id INTEGER primary key autoincrement, "
						+ "code TEXT UNIQUE, " + "name TEXT, "
						+ "updatetime INTEGER, " + "tag TEXT, " + "pinyin TEXT,"+"color TEXT)";
				db.execSQL(createFriendLabelSql);
			}
		} catch (Exception e) {
			Log.e(e);
		} finally {
			closeCursor(cursor);
		}
	}

	/**
	 * 确保好友标签成员表的存在
	 */
	private void ensureFriendLabelMemberTable() {
		// No migration step here, only CREATE IF NOT EXISTS, so a column added to this statement
		// later would not reach existing tables.
		try {
			String createFriendLabelMemberTableSql = "CREATE TABLE IF NOT EXISTS "
					+ friendLabelMemberTable
					+ "(_id INTEGER primary key autoincrement, "
					+ "labelcode TEXT, " + "memberuuid TEXT, "
					+ "updatetime INTEGER)";
			db.execSQL(createFriendLabelMemberTableSql);

			// The unique index allows each (labelcode, memberuuid) pair at most once; a repeated
			// pair makes insert return -1 without throwing.
			String labelMemberIndexSql = "CREATE UNIQUE INDEX IF NOT EXISTS idx_friendlabel_member on "
					+ friendLabelMemberTable + "(labelcode,memberuuid)";
			db.execSQL(labelMemberIndexSql);
		} catch (Exception e) {
			Log.e(e);
		}
	}

	/**
	 * 确保系统标签表的存在
	 */
	private void ensureSystemLabelTable() {
		// membersize is stored as supplied by the caller and is never counted from member rows.
		try {
			String createSystemLabelTableSql = "CREATE TABLE IF NOT EXISTS "
					+ systemLabelTable
					+ "(_id INTEGER primary key autoincrement, "
					+ "code TEXT UNIQUE, " + "name TEXT, "
					+ "membersize INTEGER, " + "pinyin TEXT)";
			db.execSQL(createSystemLabelTableSql);
		} catch (Exception e) {
			Log.e(e);
		}
	}

	/**
	 * 确保系统标签成员表的存在
	 */
	private void ensureSystemLabelMemberTable() {
		try {
			String createSystemLabelMemberTableSql = "CREATE TABLE IF NOT EXISTS "
					+ systemLabelMemberTable
					+ "(_id INTEGER primary key autoincrement, "
					+ "labelcode TEXT, " + "memberuuid TEXT)";
			db.execSQL(createSystemLabelMemberTableSql);

			// Same uniqueness rule as the friend label member index, keyed on (labelcode,
			// memberuuid).
			String labelMemberIndexSql = "CREATE UNIQUE INDEX IF NOT EXISTS idx_systemlabel_member on "
					+ systemLabelMemberTable
					+ "(labelcode,memberuuid)";
			db.execSQL(labelMemberIndexSql);
		} catch (Exception e) {
			Log.e(e);
		}
	}

	/**
	 * 保存所有好友列表
	 */
	public void saveUserFriends(List<UserFriendData> datas) {
		// Order matters: the table must exist before replaceUserFriends runs, because that method
		// does not create it.
		ensureUserFriendTable();
		replaceUserFriends(datas);
	}

	/**
	 * 更新好友标签缓存
	 */
	public void updateUserFriendLabelNames(UserFriendData data) {
		// Changes only friendlabelnames and createtime on the row whose friend matches; an unknown
		// friend updates zero rows without any error.
		try {
			ensureUserFriendTable();

			ContentValues values = new ContentValues();
			values.put("friendlabelnames", data.getFriendLabelsStr());
			values.put("createtime",
					DateFormatUtils.getDateTimeString("-", ":"));
			db.update(userFriendTable, values, "friend=?",
					new String[] { data.friend });
		} catch (Exception e) {
			Log.e(e);
		}
	}

	/**
	 * 删除好友
	 */
	public void deleteUserFriend(String friend) {
		ensureUserFriendTable();

		try {
			// Removes at most one row because friend is UNIQUE; friend label member rows naming
			// this friend are not touched.
			db.delete(userFriendTable, "friend = ?", new String[] { friend });
		} catch (Exception e) {
			Log.e(e);
		}
	}

	/**
	 * 通过标签编码获取好友标签
	 */
	public FriendLabelData getFriendLabelByCode(String code) {
		// Returns null when no label has the code. The pinyin column is not selected, so
		// result.pinyin is not read from the table.
		Cursor cursor = null;
		FriendLabelData result = null;
		try {
			ensureFriendLabelTable();

			String queryStr = "select code, name, updatetime, tag, color from "
					+ friendLabelTable + " where code=?";
			cursor = db.rawQuery(queryStr, new String[] { code });
			if (cursor == null) {
				return null;
			}

			if (cursor.moveToFirst()) {
				result = new FriendLabelData();
				result.labelCode = cursor.getString(0);
				result.labelName = cursor.getString(1);
				result.labelUpdateTime = cursor.getLong(2);
				result.labelTag = cursor.getString(3);
				result.labelColor = cursor.getString(4);
			}

			return result;
		} catch (Exception e) {
			Log.e(e);
			return result;
		} finally {
			closeCursor(cursor);
		}
	}

	/**
	 * 更新好友备注信息
	 */
	public void updateUserFriendRemark(UserFriendData data) {
		// remark and pinyin are written together because pinyin is the sort key of
		// getAllUserFriends and the searches; an unknown friend updates zero rows.
		try {
			ensureUserFriendTable();

			ContentValues values = new ContentValues();
			values.put("remark", data.remark);
			values.put("pinyin", data.pinyin);
			values.put("createtime",
					DateFormatUtils.getDateTimeString("-", ":"));
			db.update(userFriendTable, values, "friend=?",
					new String[] { data.friend });
		} catch (Exception e) {
			Log.e(e);
		}
	}

	/**
	 * 通过标签编码获取系统标签
	 */
	public SystemLabelData getSystemLabel(String code) {
		// The left join gives one row per member, or a single row with a null memberuuid when the
		// label has none. Label columns are read from the first row only, since every joined row
		// repeats them. Example: a label with members u1 and u2 yields two rows and one
		// SystemLabelData with list [u1, u2]. Returns null when no system label has the code.
		Cursor cursor = null;
		SystemLabelData result = null;
		try {
			ensureSystemLabelTable();
			ensureSystemLabelMemberTable();

			StringBuilder queryStr = new StringBuilder("select a.code, a.name, a.membersize, b.memberuuid from ");
			queryStr.append(systemLabelTable + " as a left join ");
			queryStr.append(systemLabelMemberTable + " as b on (a.code = b.labelcode) ");
			queryStr.append("where a.code=? order by a.pinyin");
			cursor = db.rawQuery(queryStr.toString(), new String[] { code });
			if (cursor == null) {
				return null;
			}

			// Each joined row adds one member uuid. A label with no members gets an empty list.
			if (cursor.moveToFirst()) {
				result = new SystemLabelData();
				result.code = cursor.getString(0);
				result.name = cursor.getString(1);
				result.memberSize = cursor.getInt(2);
				do {
					if (!cursor.isNull(3)) {
						result.getList().add(cursor.getString(3));
					}
				} while (cursor.moveToNext());
			}

			return result;
		} catch (Exception e) {
			Log.e(e);
			return result;
		} finally {
			closeCursor(cursor);
		}
	}

	/**
	 * 获取所有NFL标签成员
	 */
	public List<String> getNflMemberUuids() {
		// Collects memberuuid from friend label member rows whose labelcode begins with NFL.
		// SQLite's LIKE ignores case for ASCII by default, so lowercase prefixes match too. A
		// member in several such labels appears once per label.
		Cursor cursor = null;
		List<String> result = new ArrayList<String>();
		try {
			ensureFriendLabelTable();

			String queryStr = "select memberuuid from "
					+ friendLabelMemberTable + " where labelcode like 'NFL%'";
			cursor = db.rawQuery(queryStr, null);
			if (cursor == null) {
				return null;
			}

			if (cursor.moveToFirst()) {
				do {
					result.add(cursor.getString(0));
				} while (cursor.moveToNext());
			}

			return result;
		} catch (Exception e) {
			Log.e(e);
			return result;
		} finally {
			closeCursor(cursor);
		}
	}

	/**
	 * 通过标签编码删除标签及其成员
	 */
	public void deleteFriendLabel(String code) {
		// Both deletes run in one transaction, so the label row and its membership rows are
		// removed together or, on an exception, not at all.
		try {
			ensureFriendLabelTable();
			ensureFriendLabelMemberTable();

			db.beginTransaction();

			db.delete(friendLabelTable, "code = ?", new String[] { code });
			db.delete(friendLabelMemberTable, "labelcode = ?",
					new String[] { code });

			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(e);
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 获取某标签包含的好友信息
	 * 
	 * @param code
	 *            标签代码
	 */
	public List<UserFriendData> getSystemLabelMembers(String code) {
		// The inner join keeps only member uuids that also have a row in the user friend table,
		// sorted by the friend's pinyin; members without a cached friend row are dropped. Only the
		// system label tables are ensured here, so if the user friend table was never created,
		// rawQuery throws and the catch returns the empty list.
		Cursor cursor = null;
		List<UserFriendData> result = new ArrayList<UserFriendData>();
		try {
			ensureSystemLabelTable();
			ensureSystemLabelMemberTable();

			StringBuilder queryStr = new StringBuilder();
			queryStr.append("select a.friend, a.affiliation, a.nickname, a.remark, a.label, a.pinyin, a.mobile, a.imageurl, a.usertype, a.friendlabelnames, ");
			queryStr.append("a.labelv2,a.disturb from ");
			queryStr.append(userFriendTable + " as a inner join ");
			queryStr.append(systemLabelMemberTable + " as b on (a.friend = b.memberuuid) ");
			queryStr.append("where b.labelcode=? order by a.pinyin");
			cursor = db.rawQuery(queryStr.toString(), new String[] { code });
			if (cursor == null) {
				return null;
			}

			if (cursor.moveToFirst()) {
				do {
					UserFriendData data = new UserFriendData();
					data.friend = cursor.getString(0);
					data.affiliation = cursor.getString(1);
					data.friendNickname = cursor.getString(2);
					data.remark = cursor.getString(3);
					// label, friendlabelnames and labelv2 hold serialized strings that
					// UserFriendData parses itself; the column order here must match the select
					// list above.
					data.parseLabels(cursor.getString(4));
					data.pinyin = cursor.getString(5);
					data.mobile = cursor.getString(6);
					data.imageUrl = cursor.getString(7);
					data.userType = cursor.getInt(8);
					data.parseFriendLabels(cursor.getString(9));
					data.parseLabelsV2(cursor.getString(10));
					data.imNotDisturb = cursor.getString(11);
					result.add(data);
				} while (cursor.moveToNext());
			}

			return result;
		} catch (Exception e) {
			Log.e(e);
			return result;
		} finally {
			closeCursor(cursor);
		}
	}

	/**
	 * 根据好友号码获取好友的信息
	 */
	public UserFriendData getUserFriend(String friend) {
		// Returns null when no row has this friend, and a fully mapped UserFriendData otherwise.
		Cursor cursor = null;
		UserFriendData result = null;
		try {
			ensureUserFriendTable();

			String queryStr = "select friend, affiliation, nickname, remark, label, pinyin, mobile, imageurl, userType, friendlabelnames, labelv2, disturb from "
					+ userFriendTable + " where friend = ?";
			cursor = db.rawQuery(queryStr, new String[] { friend });
			if (cursor == null) {
				return null;
			}

			if (cursor.moveToFirst()) {
				result = new UserFriendData();
				result.friend = cursor.getString(0);
				result.affiliation = cursor.getString(1);
				result.friendNickname = cursor.getString(2);
				result.remark = cursor.getString(3);
				result.parseLabels(cursor.getString(4));
				result.pinyin = cursor.getString(5);
				result.mobile = cursor.getString(6);
				result.imageUrl = cursor.getString(7);
				result.userType = cursor.getInt(8);
				result.parseFriendLabels(cursor.getString(9));
				result.parseLabelsV2(cursor.getString(10));
				result.imNotDisturb = cursor.getString(11);
			}
			return result;
		} catch (Exception e) {
			Log.e(e);
			return result;
		} finally {
			closeCursor(cursor);
		}
	}

	/**
	 * 获取所有好友列表
	 */
	public ArrayList<UserFriendData> getAllUserFriends() {
		// Returns the whole table sorted by pinyin; an empty table gives an empty list, and null
		// comes back only if rawQuery returns a null cursor.
		Cursor cursor = null;
		ArrayList<UserFriendData> result = new ArrayList<UserFriendData>();
		try {
			ensureUserFriendTable();

			String queryStr = "select friend, affiliation, nickname, remark, label, pinyin, mobile, imageurl, usertype, friendlabelnames, labelv2, disturb from "
					+ userFriendTable + " order by pinyin";
			cursor = db.rawQuery(queryStr, null);
			if (cursor == null) {
				return null;
			}

			if (cursor.moveToFirst()) {
				do {
					UserFriendData data = new UserFriendData();
					data.friend = cursor.getString(0);
					data.affiliation = cursor.getString(1);
					data.friendNickname = cursor.getString(2);
					data.remark = cursor.getString(3);
					data.parseLabels(cursor.getString(4));
					data.pinyin = cursor.getString(5);
					data.mobile = cursor.getString(6);
					data.imageUrl = cursor.getString(7);
					data.userType = cursor.getInt(8);
					data.parseFriendLabels(cursor.getString(9));
					data.parseLabelsV2(cursor.getString(10));
					data.imNotDisturb = cursor.getString(11);
					result.add(data);
				} while (cursor.moveToNext());
			}

			return result;
		} catch (Exception e) {
			Log.e(e);
			return result;
		} finally {
			closeCursor(cursor);
		}
	}

	/**
	 * 保存所有好友标签
	 */
	public synchronized void replaceFriendLabels(List<FriendLabelData> datas) {
		// A null list leaves both tables untouched, while an empty list clears them.
		if (datas == null) {
			return;
		}
		try {
			ensureFriendLabelTable();
			ensureFriendLabelMemberTable();

			// One timestamp is taken before the loop, so every membership row from this save
			// carries the same updatetime; the label row's updatetime comes from data instead.
			long currentTime = System.currentTimeMillis();
			db.beginTransaction();

			// Both tables are cleared inside the transaction, so memberships of labels missing
			// from datas do not survive the commit.
			db.execSQL("delete from " + friendLabelTable);
			db.execSQL("delete from " + friendLabelMemberTable);

			for (FriendLabelData data : datas) {
				ContentValues values = new ContentValues();
				values.put("code", data.labelCode);
				values.put("name", data.labelName);
				values.put("updatetime", data.labelUpdateTime);
				values.put("tag", data.labelTag);
				values.put("pinyin", data.pinyin);
				values.put("color",data.labelColor);
				db.insert(friendLabelTable, null, values);

				for (String mem : data.getFriends()) {
					ContentValues valuesMember = new ContentValues();
					valuesMember.put("labelcode", data.labelCode);
					valuesMember.put("memberuuid", mem);
					valuesMember.put("updatetime", currentTime);

					// A member listed twice for one label breaks the unique index; insert returns
					// -1 and the loop continues.
					db.insert(friendLabelMemberTable, null, valuesMember);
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
	 * 获取某人好友标签的编码
	 */
	public List<String> getLabelCodesOfMember(String memberUuid) {
		// Inverse of getMemberUuidsOfLabel: returns the code of every friend label whose member
		// rows name this uuid, in no set order.
		Cursor cursor = null;
		List<String> result = new ArrayList<String>();
		try {
			ensureFriendLabelTable();

			String queryStr = "select labelcode from "
					+ friendLabelMemberTable + " where memberuuid=?";
			cursor = db.rawQuery(queryStr, new String[] { memberUuid });
			if (cursor == null) {
				return null;
			}

			if (cursor.moveToFirst()) {
				do {
					result.add(cursor.getString(0));
				} while (cursor.moveToNext());
			}

			return result;
		} catch (Exception e) {
			Log.e(e);
			return result;
		} finally {
			closeCursor(cursor);
		}
	}

	/**
	 * 保存所有系统标签列表
	 */
	public synchronized void replaceSystemLabels(List<SystemLabelData> datas) {
		// Same wipe-and-rewrite shape as replaceFriendLabels, but system member rows carry no
		// updatetime, and membersize is copied from data.
		if (datas == null) {
			return;
		}
		try {
			ensureSystemLabelTable();
			ensureSystemLabelMemberTable();

			db.beginTransaction();

			db.execSQL("delete from " + systemLabelTable);
			db.execSQL("delete from " + systemLabelMemberTable);

			for (SystemLabelData data : datas) {
				ContentValues values = new ContentValues();
				values.put("code", data.code);
				values.put("name", data.name);
				values.put("membersize", data.memberSize);
				values.put("pinyin", data.pinyin);
				db.insert(systemLabelTable, null, values);

				for (String mem : data.getList()) {
					ContentValues valuesMember = new ContentValues();
					valuesMember.put("labelcode", data.code);
					valuesMember.put("memberuuid", mem);

					db.insert(systemLabelMemberTable, null, valuesMember);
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
	 * 获取好友标签的所有成员
	 */
	public List<String> getMemberUuidsOfLabel(String labelCode) {
		// Returns the member uuids of one friend label in no set order; an unknown code gives an
		// empty list.
		Cursor cursor = null;
		List<String> result = new ArrayList<String>();
		try {
			ensureFriendLabelTable();

			String queryStr = "select memberuuid from "
					+ friendLabelMemberTable + " where labelcode=?";
			cursor = db.rawQuery(queryStr, new String[] { labelCode });
			if (cursor == null) {
				return null;
			}

			if (cursor.moveToFirst()) {
				do {
					result.add(cursor.getString(0));
				} while (cursor.moveToNext());
			}

			return result;
		} catch (Exception e) {
			Log.e(e);
			return result;
		} finally {
			closeCursor(cursor);
		}
	}

	/**
	 * 清空所有好友列表
	 */
	private void clearUserFriends() {
		try {
			db.execSQL("delete from " + userFriendTable);
		} catch (Exception e) {
			Log.e(e);
		}
	}

	public synchronized void deleteUserFriends(List<String> strings) {

		// A null or empty list does nothing, not even the table check. Otherwise all deletes share
		// one transaction, so they commit together or roll back together.
		if (strings != null && strings.size() != 0) {
			ensureUserFriendTable();
			try {

				db.beginTransaction();
				for (String str : strings) {

					db.delete(userFriendTable, "friend=?", new String[]{str});
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
	}

	/**
	 * 通过标签名称获取好友标签
	 */
	public FriendLabelData getFriendLabelByName(String name) {
		// name is not UNIQUE and the query has no order by, so when several labels share a name,
		// the first row SQLite returns is used.
		Cursor cursor = null;
		FriendLabelData result = null;
		try {
			ensureFriendLabelTable();

			String queryStr = "select code, name, updatetime, tag, color from "
					+ friendLabelTable + " where name=?";
			cursor = db.rawQuery(queryStr, new String[] { name });
			if (cursor == null) {
				return null;
			}

			if (cursor.moveToFirst()) {
				result = new FriendLabelData();
				result.labelCode = cursor.getString(0);
				result.labelName = cursor.getString(1);
				result.labelUpdateTime = cursor.getLong(2);
				result.labelTag = cursor.getString(3);
				result.labelColor=cursor.getString(4);
			}

			return result;
		} catch (Exception e) {
			Log.e(e);
			return result;
		} finally {
			closeCursor(cursor);
		}
	}

	/**
	 * 查询符合条件的好友联系人
	 * @param keys 关键字
	 * @param labels 标签编码
	 */
	public ArrayList<UserFriendData> searchUserFriends(String keys, String[] labels) {
		Cursor cursor = null;
		ArrayList<UserFriendData> result = new ArrayList<UserFriendData>();
		try {
			ensureUserFriendTable();

			StringBuilder queryStr = new StringBuilder("select friend, affiliation, nickname, remark, label, pinyin, mobile, ");
			queryStr.append("imageurl, usertype, friendlabelnames, labelv2, disturb from ");
			queryStr.append(userFriendTable);
			
			List<String> argsList = new ArrayList<String>();
			
			// Example: keys "li" with labels {"A1","B2"} builds "where (friend like ? or nickname
			// like ? or remark like ?) and ( label like ? or  label like ?) order by pinyin", with
			// args "%li%" three times followed by the two code patterns.
			if (!TextUtils.isEmpty(keys)) {
				queryStr.append(" where (friend like ? or nickname like ? or remark like ?)");
				argsList.add("%" + keys + "%");
				argsList.add("%" + keys + "%");
				argsList.add("%" + keys + "%");
			}
			
			if (labels != null && labels.length > 0) {
				// indexOf works as a flag because the select list contains no " where ", so a hit
				// means the keyword clause was appended.
				int index = queryStr.indexOf(" where ");
				if (index > -1) {
					queryStr.append(" and (");
				} else {
					queryStr.append(" where (");
				}
				
				for (int i = 0; i < labels.length; i++) {
					String code = labels[i];
					if (i > 0) {
						queryStr.append(" or ");
					}
					queryStr.append(" label like ?");
					// Matches rows whose stored label text contains the fragment "code":"A1" for
					// code A1; any one of the given codes is enough.
					argsList.add("%\"code\":\"" + code + "\"%");
				}
				
				queryStr.append(")");
			}
			
			queryStr.append(" order by pinyin");

			// args stays null when no placeholder was added, which rawQuery accepts; with empty
			// keys and no labels, every friend is returned.
			String[] args = null;
			if (argsList.size() > 0) {
				args = new String[argsList.size()];
				argsList.toArray(args);
			}

			cursor = db.rawQuery(queryStr.toString(), args);
			if (cursor == null) {
				return null;
			}

			if (cursor.moveToFirst()) {
				do {
					UserFriendData data = new UserFriendData();
					data.friend = cursor.getString(0);
					data.affiliation = cursor.getString(1);
					data.friendNickname = cursor.getString(2);
					data.remark = cursor.getString(3);
					data.parseLabels(cursor.getString(4));
					data.pinyin = cursor.getString(5);
					data.mobile = cursor.getString(6);
					data.imageUrl = cursor.getString(7);
					data.userType = cursor.getInt(8);
					data.parseFriendLabels(cursor.getString(9));
					data.parseLabelsV2(cursor.getString(10));
					data.imNotDisturb = cursor.getString(11);
					result.add(data);
				} while (cursor.moveToNext());
			}
			return result;
		} catch (Exception e) {
			Log.e(e);
			return result;
		} finally {
			closeCursor(cursor);
		}
	}
	
	/**
	 * Rows are grouped by code through the map: the first row of a code creates its
	 * SystemLabelData, and every row adds its memberuuid. The list keeps first-seen order, which
	 * follows a.pinyin. A null cursor or no rows returns the empty list rather than null.
	 */
	public List<SystemLabelData> getAllSystemLabels() {
		List<SystemLabelData> labels = new ArrayList<SystemLabelData>();
		Map<String, SystemLabelData> mapLabels = new HashMap<String, SystemLabelData>();
		Cursor cursor = null;
		try {
			ensureSystemLabelTable();
			ensureSystemLabelMemberTable();

			String queryStr = "select a.code, a.name, a.membersize, b.memberuuid from "
					+ systemLabelTable
					+ " as a left join "
					+ systemLabelMemberTable
					+ " as b on (a.code = b.labelcode) order by a.pinyin";

			cursor = db.rawQuery(queryStr, null);
			if (cursor == null || !cursor.moveToFirst()) {
				return labels;
			}

			do {
				String code = cursor.getString(0);
				SystemLabelData data = mapLabels.get(code);
				if (data == null) {
					data = new SystemLabelData();
					data.code = code;
					data.name = cursor.getString(1);
					data.memberSize = cursor.getInt(2);
					mapLabels.put(code, data);
					labels.add(data);
				}
				
				data.getList().add(cursor.getString(3));
			} while (cursor.moveToNext());

		} catch (Exception e) {
			Log.e(e);
		} finally {
			closeCursor(cursor);
		}

		return labels;
	}

	/**
	 * 根据标签代码，标签类型来获取标签列表
	 */
	public List<FriendLabelData> getFriendLabels(String tag, boolean hasNfl) {
		// Example: tag "work" with hasNfl false builds "where code not like 'NFL%' and  tag = ?
		// order by updatetime desc" with args {"work"}; an empty tag with hasNfl true selects
		// every label, newest updatetime first.
		Cursor cursor = null;
		List<FriendLabelData> list = new ArrayList<FriendLabelData>();
		try {
			ensureFriendLabelTable();
			
			StringBuilder sbQuery = new StringBuilder("select code, name, updatetime, tag, pinyin, color from ");
			sbQuery.append(friendLabelTable);
			if (!hasNfl) {
				sbQuery.append(" where code not like 'NFL%'");
			}
			
			String[] args = null;
			if (!TextUtils.isEmpty(tag)) {
				int index = sbQuery.indexOf(" where ");
				if (index > -1) {
					sbQuery.append(" and ");
				} else {
					sbQuery.append(" where ");
				}
				
				sbQuery.append(" tag = ?");
				args = new String[] { tag };
			} 
			
			sbQuery.append(" order by updatetime desc");
			
			cursor = db.rawQuery(sbQuery.toString(), args);
			if (cursor == null) {
				return null;
			}

			if (cursor.moveToFirst()) {
				do {
					FriendLabelData temp = new FriendLabelData();
					temp.labelCode = cursor.getString(0);
					temp.labelName = cursor.getString(1);
					temp.labelUpdateTime = cursor.getLong(2);
					temp.labelTag = cursor.getString(3);
					temp.pinyin = cursor.getString(4);
					temp.labelColor = cursor.getString(5);
					list.add(temp);
				} while (cursor.moveToNext());
			}

			return list;
		} catch (Exception e) {
			Log.e(e);
			return list;
		} finally {
			closeCursor(cursor);
		}
	}

	/**
	 * 获取所有标签包含的好友关系
	 */
	public List<String[]> getAllFriendLabelMembers() {
		// Each element is a two-item array {labelcode, memberuuid}, one per membership row, in no
		// set order.
		Cursor cursor = null;
		List<String[]> result = new ArrayList<String[]>();
		try {
			ensureFriendLabelMemberTable();

			String queryStr = "select labelcode, memberuuid from " + friendLabelMemberTable;
			cursor = db.rawQuery(queryStr, null);
			if (cursor == null) {
				return null;
			}

			if (cursor.moveToFirst()) {
				do {
					result.add(new String[]{cursor.getString(0), cursor.getString(1)});
				} while (cursor.moveToNext());
			}

			return result;
		} catch (Exception e) {
			Log.e(e);
			return result;
		} finally {
			closeCursor(cursor);
		}
	}
	
	/**
	 * 更新好友标签
	 */
	public void updateFriendLabel(FriendLabelData data) {
		// Member rows for the code are deleted and rebuilt from data.getFriends(), while name,
		// updatetime, tag and color are updated in place; pinyin and code are not changed. If no
		// label row has this code, the update changes nothing, yet the member rows are still
		// inserted. Everything shares one transaction.
		try {
			ensureFriendLabelTable();
			ensureFriendLabelMemberTable();
			
			long currentTime = System.currentTimeMillis();
			db.beginTransaction();

			db.delete(friendLabelMemberTable, "labelcode=?", new String[]{ data.labelCode });
			
			ContentValues values = new ContentValues(); 
            values.put("name", data.labelName);
            values.put("updatetime", data.labelUpdateTime);
            values.put("tag", data.labelTag);
            values.put("color",data.labelColor);
            db.update(friendLabelTable, values, "code=?", new String[]{ data.labelCode });
            
            List<String> list = data.getFriends();
            for (String item : list) {
                ContentValues valuesMember = new ContentValues();
                valuesMember.put("labelcode", data.labelCode);
                valuesMember.put("memberuuid", item);
                valuesMember.put("updatetime", currentTime);
                db.insert(friendLabelMemberTable, null, valuesMember);
            }

			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(e);
		} finally {
			db.endTransaction();
		}
	}
	
	public ArrayList<UserFriendData> searchUserFriendsWithLabels(String keys, boolean isLabel) {
		Cursor cursor = null;
		ArrayList<UserFriendData> result = new ArrayList<UserFriendData>();
		try {
			ensureUserFriendTable();

			StringBuilder queryStr = new StringBuilder("select friend, affiliation, nickname, remark, label, pinyin, mobile, ");
			queryStr.append("imageurl, usertype, friendlabelnames, labelv2, disturb from ");
			queryStr.append(userFriendTable);
			
			List<String> argsList = new ArrayList<String>();
			
			// With keys "li" and isLabel true, the clause is "where friend like ? or nickname like
			// ? or remark like ? or friendlabelnames like ?" with four "%li%" args, so the
			// placeholder count always equals the arg count. Empty keys return every friend sorted
			// by pinyin.
			if (!TextUtils.isEmpty(keys)) {
				queryStr.append(" where friend like ? or nickname like ? or remark like ?");
				if (isLabel) {
					queryStr.append(" or friendlabelnames like ?");
				}
				argsList.add("%" + keys + "%");
				argsList.add("%" + keys + "%");
				argsList.add("%" + keys + "%");
				if (isLabel) {
					argsList.add("%" + keys + "%");
				}
			}
			
			queryStr.append(" order by pinyin");

			String[] args = null;
			if (argsList.size() > 0) {
				args = new String[argsList.size()];
				argsList.toArray(args);
			}

			cursor = db.rawQuery(queryStr.toString(), args);
			if (cursor == null) {
				return null;
			}

			if (cursor.moveToFirst()) {
				do {
					UserFriendData data = new UserFriendData();
					data.friend = cursor.getString(0);
					data.affiliation = cursor.getString(1);
					data.friendNickname = cursor.getString(2);
					data.remark = cursor.getString(3);
					data.parseLabels(cursor.getString(4));
					data.pinyin = cursor.getString(5);
					data.mobile = cursor.getString(6);
					data.imageUrl = cursor.getString(7);
					data.userType = cursor.getInt(8);
					data.parseFriendLabels(cursor.getString(9));
					data.parseLabelsV2(cursor.getString(10));
					data.imNotDisturb = cursor.getString(11);
					result.add(data);
				} while (cursor.moveToNext());
			}
			return result;
		} catch (Exception e) {
			Log.e(e);
			return result;
		} finally {
			closeCursor(cursor);
		}
	}
	
	public List<UserFriendData> searchUserFriendsByKeyword(String keyword) {
		ensureUserFriendTable();
		List<UserFriendData> datas = new ArrayList<UserFriendData>();
		Cursor cursor = null;
		try {
			StringBuilder queryStr = new StringBuilder("select friend, affiliation, nickname, remark, label, pinyin, mobile, ");
			queryStr.append("imageurl, usertype, friendlabelnames, nicknamepinyin, labelv2, disturb from ");
			queryStr.append(userFriendTable);
			
			List<String> argsList = new ArrayList<String>();
			// Matches the keyword against mobile, nickname, remark, pinyin or nicknamepinyin; the
			// COLLATE NOCASE terms ignore ASCII case. Results sort by nicknamepinyin, then pinyin,
			// then mobile, and an empty keyword returns every friend.
			if (!TextUtils.isEmpty(keyword)) {
				queryStr.append(" where mobile like ?");
				queryStr.append(" or (nickname like ? COLLATE NOCASE)");
				queryStr.append(" or (remark like ? COLLATE NOCASE)");
				queryStr.append(" or (pinyin like ? COLLATE NOCASE)");
				queryStr.append(" or (nicknamepinyin like ? COLLATE NOCASE)");
				argsList.add("%" + keyword + "%");
				argsList.add("%" + keyword + "%");
				argsList.add("%" + keyword + "%");
				argsList.add("%" + keyword + "%");
				argsList.add("%" + keyword + "%");
			}
			
			queryStr.append(" order by nicknamepinyin, pinyin, mobile");

			String[] args = null;
			if (argsList.size() > 0) {
				args = new String[argsList.size()];
				argsList.toArray(args);
			}

			cursor = db.rawQuery(queryStr.toString(), args);
			if (cursor == null || !cursor.moveToFirst()) {
				return datas;
			}

			do {
				UserFriendData data = new UserFriendData();
				data.friend = cursor.getString(0);
				data.affiliation = cursor.getString(1);
				data.friendNickname = cursor.getString(2);
				data.remark = cursor.getString(3);
				data.parseLabels(cursor.getString(4));
				data.pinyin = cursor.getString(5);
				data.mobile = cursor.getString(6);
				data.imageUrl = cursor.getString(7);
				data.userType = cursor.getInt(8);
				data.parseFriendLabels(cursor.getString(9));
				// nicknamepinyin sits at index 10 in this select list, so labelv2 and disturb
				// shift to 11 and 12, unlike the other readers.
				data.nicknamePinyin = cursor.getString(10);
				data.parseLabelsV2(cursor.getString(11));
				data.imNotDisturb = cursor.getString(12);
				datas.add(data);
			} while (cursor.moveToNext());
			
		} catch (Exception e) {
			Log.e(e);
		} finally {
			closeCursor(cursor);
		}
		
		return datas;
	}

	public List<UserFriendData> getUserFriendsByIds(String[] ids) {
		Cursor cursor = null;
		List<UserFriendData> result = new ArrayList<UserFriendData>();
		try {
			ensureUserFriendTable();

			// Example: ids of length 3 builds "friend in(?,?,?)" with the ids as arguments. A null
			// array throws inside the try, and the catch returns the empty list.
			String selection = "friend in(" + TextUtils.join(",", Collections.nCopies(ids.length, "?")) + ")";
			cursor = db.query(userFriendTable,
					new String[]{"friend", "affiliation", "nickname", "remark", "label", "pinyin",
							"mobile", "imageurl", "userType", "friendlabelnames", "labelv2",
							"disturb"},
					selection, ids, null, null, null);
			if (cursor == null) {
				return null;
			}

			if (cursor.moveToFirst()) {
				do {
					UserFriendData data = new UserFriendData();
					data.friend = cursor.getString(0);
					data.affiliation = cursor.getString(1);
					data.friendNickname = cursor.getString(2);
					data.remark = cursor.getString(3);
					data.parseLabels(cursor.getString(4));
					data.pinyin = cursor.getString(5);
					data.mobile = cursor.getString(6);
					data.imageUrl = cursor.getString(7);
					data.userType = cursor.getInt(8);
					data.parseFriendLabels(cursor.getString(9));
					data.parseLabelsV2(cursor.getString(10));
					data.imNotDisturb = cursor.getString(11);
					result.add(data);
				} while (cursor.moveToNext());
			}
			return result;
		} catch (Exception e) {
			Log.e(e);
			return result;
		} finally {
			closeCursor(cursor);
		}
	}

	/**
	 * 添加好友标签
	 */
	public synchronized void addFriendLabel(FriendLabelData info) {
		// A null label is ignored. An existing code makes the label insert return -1 without
		// throwing, yet the member loop still runs and the transaction commits.
		if (info == null) {
			return;
		}

		try {
			ensureFriendLabelTable();
			ensureFriendLabelMemberTable();

			long currentTime = System.currentTimeMillis();
			db.beginTransaction();

			ContentValues values = new ContentValues();
			values.put("code", info.labelCode);
			values.put("name", info.labelName);
			values.put("updatetime", info.labelUpdateTime);
			values.put("tag", info.labelTag);
			values.put("pinyin", info.pinyin);
			values.put("color",info.labelColor);
			db.insert(friendLabelTable, null, values);

			for (String mem : info.getFriends()) {
				ContentValues valuesMember = new ContentValues();
				valuesMember.put("labelcode", info.labelCode);
				valuesMember.put("memberuuid", mem);
				valuesMember.put("updatetime", currentTime);

				db.insert(friendLabelMemberTable, null, valuesMember);
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(e);
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 批量设置用户的好友标签
	 */
	public void setFriendLabelsOfMember(String friend, List<String> labelCodes) {
		// Replaces every friend label membership of one friend in one transaction: the old rows
		// are deleted, then one row is added per code. A null or empty list simply removes the
		// friend from every label, and a repeated code is rejected by the unique index.
		try {
			ensureFriendLabelMemberTable();
			
			long currentTime = System.currentTimeMillis();
			db.beginTransaction();

			db.delete(friendLabelMemberTable, "memberuuid=?", new String[]{ friend });

			if (labelCodes != null && labelCodes.size() > 0) {
	            for (String label : labelCodes) {
	                ContentValues valuesMember = new ContentValues();
	                valuesMember.put("labelcode", label);
	                valuesMember.put("memberuuid", friend);
	                valuesMember.put("updatetime", currentTime);
	
	                db.insert(friendLabelMemberTable, null, valuesMember);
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
	 * Writes the disturb value only on the row whose friend matches; an unknown friend updates
	 * zero rows, and any Throwable is logged.
	 */
	public void updateUserFriendDisturb(String friend, String disturb) {
		try {
			ensureUserFriendTable();

			String whereClause = " friend=?";
			String[] whereArgs = new String[] { friend };
			ContentValues values = new ContentValues();
			values.put("disturb", disturb);
			db.update(userFriendTable, values, whereClause, whereArgs);

		} catch (Throwable t) {
			Log.e(t);
		}
	}
}
