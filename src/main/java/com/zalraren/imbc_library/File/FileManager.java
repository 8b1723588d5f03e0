package com.zalraren.imbc_library.File;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file helper the old library's VideoManager calls: shared() and the file path of a Uri
 * (a file Uri's own path, or MediaStore's data column of a content Uri; null when neither).
 */
public class FileManager {
	private static FileManager _shared = null;

	public static FileManager shared(Context context) {
		if (_shared == null)
			_shared = new FileManager();
		return _shared;
	}

	public static String getPath(Context context, Uri uri) {
		if ("file".equals(uri.getScheme()))
			return uri.getPath();
		String[] projection = {MediaStore.MediaColumns.DATA};
		try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
			if (cursor != null && cursor.moveToFirst())
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
