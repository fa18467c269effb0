/*
 * Stores a list of FwhData rows in one SQLite table, and a per-user notify tag in a second table,
 * on the database handle inherited from BaseHelper. Each read or write first runs the matching
 * ensure step, which creates the table or adds any columns an older schema lacks. saveFwhList
 * replaces the whole list inside one transaction. The query methods map cursor columns back onto
 * FwhData by position, and the notify-status pair keys its row by the current UUID from OnconSDK.
 * Exceptions raised inside the try blocks are logged and swallowed, so callers get empty lists,
 * null or defaults instead.
 */
package com.ralreno.oncon.app.fwh;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.core.util.StringUtils;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.db.BaseHelper;

import java.util.ArrayList;
import java.util.List;

public class FwhDbHelper extends BaseHelper {

	private String fwhTable = "fwh";
	private String totalPushTable = "total_push";

	public FwhDbHelper(String uuid) {
		super(uuid);
	}

	public void saveFwhList(List<FwhData> datas) {
		ensureFwhTable();
		replaceAll(datas);
	}

	/**
	 * Deletes every row and inserts the given list in one transaction, so a failure midway rolls
	 * back to the old list rather than leaving it half written. endTransaction in finally commits
	 * only if setTransactionSuccessful was reached. A null list leaves the table untouched, while
	 * an empty list clears it.
	 */
	private synchronized void replaceAll(List<FwhData> datas) {
		if (datas == null) {
			return;
		}

		try {
			db.beginTransaction();
			db.delete(fwhTable, null, null);
			// All rows saved in one batch share this single millisecond timestamp.
			long createtime = System.currentTimeMillis();
			for (FwhData data : datas) {
				ContentValues values = new ContentValues();
				values.put("fwhId", data.fwhId);
				values.put("fwhName", data.fwhName);
				values.put("fwhImageUrl", data.fwhImageUrl);
				values.put("fwhType", data.fwhType);

				values.put("createtime", createtime);

				values.put("labelColour", data.fwhLabelColour);

				values.put("fwhLabel", data.fwhLabel);

				values.put("pinyin", data.pinyin);

				values.put("pushStatus", data.pushStatus);
				// Where the table was created by ensureFwhTable, fwhId is UNIQUE, so a repeated
				// fwhId makes insert return -1 without throwing and only the first copy is kept.
				db.insert(fwhTable, null, values);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(e);

		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Reads the table's CREATE text from sqlite_master. If the table exists, each of labelColour,
	 * fwhLabel, pinyin and pushStatus missing from that text is added with ALTER TABLE; otherwise
	 * the full table is created. Once the schema is current, every later call changes nothing.
	 */
	private void ensureFwhTable() {
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select sql from sqlite_master WHERE type='table' and tbl_name = '"
					+ fwhTable + "'", null);
			if (cursor != null && cursor.moveToFirst()) {
				// Lower-casing lets the substring checks below match however the column names were
				// cased in the stored CREATE text.
				String sql = cursor.getString(0).toLowerCase();
				if (sql.toLowerCase().indexOf(
						"labelColour".toLowerCase()) < 0) {
					db.execSQL("alter table "
							+ fwhTable + " add column labelColour TEXT");
				}
				if (sql.toLowerCase().indexOf(
						"fwhLabel".toLowerCase()) < 0) {
					db.execSQL("alter table "
							+ fwhTable + " add column fwhLabel TEXT");
				}
				if (sql.toLowerCase().indexOf(
						"pinyin".toLowerCase()) < 0) {
					db.execSQL("alter table "
							+ fwhTable + " add column pinyin TEXT");
				}
				if (sql.toLowerCase().indexOf(
						"pushStatus".toLowerCase()) < 0) {
					db.execSQL("alter table "
							+ fwhTable + " add column pushStatus TEXT");
				}
			} else {
				// In this fresh schema fwhId is UNIQUE and createtime holds the millisecond value
				// written by replaceAll.
				db.execSQL("CREATE TABLE IF NOT EXISTS "
						+ fwhTable
						+ "(_id INTEGER primary key autoincrement, fwhId TEXT UNIQUE, fwhName TEXT, fwhImageUrl TEXT, fwhType TEXT, createtime int, labelColour TEXT, fwhLabel Text, pinyin TEXT," +
						"pushStatus TEXT)");
			}

		} catch (Exception e) {
			Log.e(e);

		} finally {
			closeCursor(cursor);
		}

	}

	/**
	 * Same migration pattern for the notify table, where onconid is the primary key that lets
	 * setTotalNotifyStatus overwrite a user's row with replace.
	 */
	private void ensureTotalPushTable() {
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select sql from sqlite_master WHERE type='table' and tbl_name = '"
					+ totalPushTable + "'", null);
			if (cursor != null && cursor.moveToFirst()) {
				String sql = cursor.getString(0).toLowerCase();
				if (!sql.toLowerCase().contains(
						"onconid".toLowerCase())) {
					db.execSQL("alter table "
							+ totalPushTable + " add column onconid TEXT");
				}

				if (!sql.toLowerCase().contains(
						"tag".toLowerCase())) {
					db.execSQL("alter table "
							+ totalPushTable + " add column tag TEXT");
				}
			} else {
				db.execSQL("CREATE TABLE IF NOT EXISTS "
						+ totalPushTable
						+ "(onconid TEXT primary key , tag TEXT)");
			}

		} catch (Exception e) {
			Log.e(e);

		} finally {
			closeCursor(cursor);
		}
	}

	/**
	 * Null or empty ids return before the database is touched; an id with no row deletes nothing.
	 */
	public synchronized void deleteFwh(String fwhId) {
		if (TextUtils.isEmpty(fwhId)) {
			return;
		}

		try {
			ensureFwhTable();

			String where = "fwhId=?";
			String[] whereValue = { fwhId };
			db.delete(fwhTable, where, whereValue);
		} catch (Exception e) {
			Log.e(e);

		}
	}

	/**
	 * Returns every stored row with pinyin left unset, since that column is not selected; no rows
	 * or an error give an empty list, not null.
	 */
	public List<FwhData> queryFwhList() {
		ensureFwhTable();

		List<FwhData> datas = new ArrayList<FwhData>();
		Cursor cursor = null;
		try {
			String sql = "select fwhId, fwhName, fwhImageUrl, fwhType" +
					", labelColour, fwhLabel"+
					", pushStatus"+
					" from " + fwhTable;


			cursor = db.rawQuery(sql, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					FwhData data = new FwhData();
					data.fwhId = cursor.getString(0);
					data.fwhName = cursor.getString(1);
					data.fwhImageUrl = cursor.getString(2);
					data.fwhType = cursor.getString(3);

					data.fwhLabelColour = cursor.getString(4);
					data.fwhLabel = cursor.getString(5);
					data.pushStatus = cursor.getString(6);

					datas.add(data);
					Log.d(data.toString());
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
	 * Falls back to "0" when the current UUID has no row or the query fails.
	 */
	public String getTotalNotifyStatus() {
		ensureTotalPushTable();
		String tag = "0";
		Cursor cursor = null;
		try {
			String sql = "select tag from "+totalPushTable+" where onconid = ?";
			cursor = db.rawQuery(sql, new String[]{OnconSDK.getCurrentUUID()});
			if (cursor != null && cursor.moveToFirst()) {
				tag = cursor.getString(0);
			}
		} catch (Exception e) {
			Log.e(e);
		} finally {
			closeCursor(cursor);
		}
		return tag;
	}

	/**
	 * replace deletes any row with the same onconid and inserts the new one, so repeated calls
	 * overwrite rather than add rows. Tags that StringUtils.isNull rejects are ignored.
	 */
	public void setTotalNotifyStatus(String tag) {
		if(StringUtils.isNull(tag)){
			return;
		}
		ensureTotalPushTable();
		try {
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("onconid", OnconSDK.getCurrentUUID());
			values.put("tag", tag);
			db.replace(totalPushTable, null, values);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(e);
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * With a non-empty key, matches rows whose fwhName or pinyin contains it, ignoring case. For
	 * example, key "ab" binds "%ab%" twice, once per LIKE. A null or empty key returns all rows.
	 * Results are ordered by pinyin and, unlike queryFwhList, include pinyin.
	 */
	public List<FwhData> searchFwh(String key) {
		ensureFwhTable();

		List<FwhData> datas = new ArrayList<FwhData>();
		Cursor cursor = null;
		try {
			String sql = "select fwhId, fwhName, fwhImageUrl, fwhType" +
					", labelColour, fwhLabel" +
					", pinyin" +
					", pushStatus" +
					" from " + fwhTable;


			List<String> params = new ArrayList<String>();
			if (!TextUtils.isEmpty(key)) {
				sql += " where fwhName like ? COLLATE NOCASE";
				params.add("%" + key + "%");

				sql += " or pinyin like ? COLLATE NOCASE";
				params.add("%" + key + "%");
			}

			sql += " order by pinyin";


			// Without a key, rawQuery gets null instead of an empty array, matching the SQL that
			// has no placeholders.
			String[] ps = null;
			if (params.size() > 0) {
				ps = new String[params.size()];
				params.toArray(ps);
			}
			cursor = db.rawQuery(sql, ps);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					FwhData data = new FwhData();
					data.fwhId = cursor.getString(0);
					data.fwhName = cursor.getString(1);
					data.fwhImageUrl = cursor.getString(2);
					data.fwhType = cursor.getString(3);

					data.fwhLabelColour = cursor.getString(4);
					data.fwhLabel = cursor.getString(5);

					data.pinyin = cursor.getString(6);
					data.pushStatus = cursor.getString(7);

					datas.add(data);
					Log.d(data.toString());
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
	 * Each element is a two-item array: index 0 holds fwhId and index 1 holds fwhLabel.
	 */
	public List<String[]> queryFwhIdAndLabel() {
		ensureFwhTable();

		List<String[]> datas = new ArrayList<String[]>();
		Cursor cursor = null;
		try {
			String sql = "select fwhId, fwhLabel from " + fwhTable;

			cursor = db.rawQuery(sql, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					datas.add(new String[]{cursor.getString(0), cursor.getString(1)});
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
	 * Returns null when fwhId has no row or the query fails; pinyin is not loaded.
	 */
	public FwhData queryFwh(String fwhId) {
		ensureFwhTable();
		FwhData data = null;
		Cursor cursor = null;
		try {
			String sql = "select fwhId, fwhName, fwhImageUrl, fwhType" +
					", labelColour, fwhLabel" +
					", pushStatus" +
					" from " + fwhTable + " where fwhId = ?";

			cursor = db.rawQuery(sql, new String[]{fwhId});
			if (cursor != null && cursor.moveToFirst()) {
				data = new FwhData();
				data.fwhId = cursor.getString(0);
				data.fwhName = cursor.getString(1);
				data.fwhImageUrl = cursor.getString(2);
				data.fwhType = cursor.getString(3);
				data.fwhLabelColour = cursor.getString(4);
				data.fwhLabel = cursor.getString(5);
				data.pushStatus = cursor.getString(6);
			}
		} catch (Exception e) {
			Log.e(e);
		} finally {
			closeCursor(cursor);
		}
		return data;
	}

	/**
	 * Updates each id separately and outside a transaction, so a failure on one id is logged and
	 * the remaining ids are still updated. Ids without a row change nothing. A status that
	 * StringUtils.isNull rejects returns before any work.
	 */
	public void updatePushStatus(List<String> fwhIds, String status){
		if(StringUtils.isNull(status)){
			return;
		}
		ensureFwhTable();

		for(String fwhId : fwhIds){
			try {
				String whereClause = "fwhId = ?";
				String[] whereArgs = {fwhId};
				ContentValues values = new ContentValues();
				values.put("pushStatus", status);
				db.update(fwhTable, values, whereClause, whereArgs);
			} catch (Throwable e) {
				Log.e(e);
			}
		}
	}
}
