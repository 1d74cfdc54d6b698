/*
 * Opens the SQLite file web_request_cache.db at schema version 1 through BaseDbHelper and
 * registers CachedRequest as the model it holds. The nested constants repeat the table and column
 * names from CachedRequest's annotations, so a rename in one place has to be made in the other.
 */
package net.zenvevik.android.net.webrequest.caching;

import android.content.Context;

import net.zenvevik.android.dataacess.BaseDbHelper;

class WebRequestCacheDb extends BaseDbHelper {

	private static final String DATABASE_NAME = "web_request_cache.db";
	private static final int DATABASE_VERSION = 1;

	public WebRequestCacheDb(Context context) {
		super(context, DATABASE_NAME, DATABASE_VERSION);
		registerModel(CachedRequest.class);
	}

	interface TABLE_CACHED_REQUEST {
		String TABLE_NAME = "cached_request";
		String COLUMN_REQUEST_URL = "request_url";
		String COLUMN_PARAMS = "params";
		String COLUMN_METHOD = "method";
		String COLUMN_RESPONSE_CONTENT = "response_content";
		String COLUMN_RESPONSE_CODE = "response_code";
		String COLUMN_EXPIRES = "expires";
	}

}
