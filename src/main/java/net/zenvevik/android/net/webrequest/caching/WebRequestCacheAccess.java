/*
 * Looks up cached web responses in the database opened by WebRequestCacheDb, using the table name,
 * columns and row mapping inherited from AccessBase.
 */
package net.zenvevik.android.net.webrequest.caching;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.zenvevik.android.dataacess.AccessBase;

public class WebRequestCacheAccess extends AccessBase<CachedRequest> {

	public WebRequestCacheAccess(Context context) {
		super(new WebRequestCacheDb(context), CachedRequest.class);
	}

	public CachedRequest getCachedRequest(String requestUrl, String method, String params) {
		SQLiteDatabase db = getReadableDatabase();
		CachedRequest cachedRequest = null;

		// All three of URL, method and params must match. Only the first matching row is mapped,
		// and null is returned when nothing matches. The expires column is not checked here.
		Cursor cursor = db.query(tableName, columnNames, "request_url = ? AND method = ? AND params = ?",
				new String[] { requestUrl, method, params }, null, null, null);
		if (cursor.moveToFirst()) {
			cachedRequest = getObjectFromCursor(cursor);
		}
		// Both the cursor and the database are closed before the result is returned.
		cursor.close();
		db.close();
		return cachedRequest;
	}

}
