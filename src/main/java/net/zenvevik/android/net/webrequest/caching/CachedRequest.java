/*
 * Describes one cached web request as a database row. The annotations map it to table
 * cached_request, with the URL, method and params as lookup values and the response body, status
 * code and an expiry value stored alongside.
 */
package net.zenvevik.android.net.webrequest.caching;

import net.zenvevik.android.dataacess.annotations.Field;
import net.zenvevik.android.dataacess.annotations.Id;
import net.zenvevik.android.dataacess.annotations.Model;

@Model(TableName = "cached_request")
public class CachedRequest {
	@Id private long id;
	@Field(Name = "request_url") public String requestUrl;
	/**
	 * Marked nullable, like responseContent, so a request without params or a response without a
	 * body can still be stored.
	 */
	@Field(Name = "params", Nullable = true) public String params;
	@Field(Name = "method") public String method;
	@Field(Name = "response_content", Nullable = true) public String responseContent;
	@Field(Name = "response_code") public int responseCode;
	@Field(Name = "expires") public long expires;
}
