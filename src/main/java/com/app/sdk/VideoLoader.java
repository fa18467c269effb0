/*
 * Gives MediaSource the MediaStore query for videos on external storage and turns each cursor row
 * into a LocalMedia. The query reads six columns with no selection or arguments, so every video
 * row is returned, sorted by DATE_ADDED descending so the most recently added come first. toMedia
 * reads those same six columns by name and copies them into the matching LocalMedia setters.
 */
package com.app.sdk;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.yongchun.library.model.LocalMedia;

public class VideoLoader extends MediaSource<LocalMedia> {

	public static final int   NO_LIMIT   = -1;
	private             Context context;

	public VideoLoader(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public String[] getProjection() {
		return new String[] {
				MediaStore.Video.Media.DATA,
				MediaStore.Video.Media.MIME_TYPE,
				MediaStore.Video.Media.BUCKET_ID,
				MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Video.Media.DURATION,
				MediaStore.Video.Media.DATE_ADDED
		};
	}

	@Override
	public String getSelection() {
		return null;
	}

	@Override
	public String[] getSelectionArgs() {
		return null;
	}

	@Override
	public String getSortOrder() {
		return MediaStore.Video.Media.DATE_ADDED + " desc";
	}

	@Override
	public Uri getUri() {
		return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
	}

	@Override
	public LocalMedia toMedia(Cursor cursor) {
		// getColumnIndex returns -1 for a column that is not in the cursor, so each column read
		// here must also appear in getProjection.
		String path   = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
		String mime   = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
		Integer id     = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
		String name   = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
		long   duration =
				cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
		long   dateAdd  =
				cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
		LocalMedia   media = new LocalMedia();
		media.setPath(path);
		media.setMime(mime);
		media.setFolderId(id);
		media.setFolderName(name);
		media.setDuration(duration);
		media.setDateAdd(dateAdd);
		return media;
	}
}
