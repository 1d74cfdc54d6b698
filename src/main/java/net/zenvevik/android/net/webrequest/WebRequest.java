/*
 * Builds and runs one HTTP request with HttpURLConnection, and can answer from a local cache or
 * store results in it. The fluent setters fill the instance fields, and makeRequest reads them all
 * when it runs. It checks the cache, opens the connection, writes a body for POST and PUT, and
 * turns every outcome into a Response whose Status names the kind of failure instead of throwing.
 * makeRequestAsync runs makeRequest on a new thread and passes the Response through a Handler to
 * the listener.
 */
package net.zenvevik.android.net.webrequest;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import net.zenvevik.android.net.webrequest.caching.CachedRequest;
import net.zenvevik.android.net.webrequest.caching.WebRequestCacheAccess;
import net.zenvevik.android.utils.ConnectivityUtils;
import net.zenvevik.android.utils.DevelopmentUtils;
import net.zenvevik.android.utils.Logger;
import net.zenvevik.android.utils.ManifestUtils;

import org.json.JSONException;
import org.json.JSONTokener;

public class WebRequest
{

	private static final String[] requiredPermissions = {
			android.Manifest.permission.INTERNET,
			android.Manifest.permission.ACCESS_NETWORK_STATE };

	/**
	 * Durations in milliseconds, meant for setCachingEnabled; a day is 86,400,000, which still
	 * fits in an int.
	 */
	public static final int CACHE_ONE_DAY = 1000 * 60 * 60 * 24;
	public static final int CACHE_ONE_HOUR = 1000 * 60 * 60;
	public static final int CACHE_ONE_MINUTE = 1000 * 60;

	public static final String UTF8 = "UTF-8";
	/**
	 * Milliseconds to sleep before connecting; 0 skips the sleep, and setArtificialDelay changes
	 * it only in debug mode.
	 */
	private int artificialDelay = 0;
	private Context context;
	private SSLSocketFactory sslSocketFactory;
	/**
	 * Passed to setConnectTimeout in milliseconds, so the default wait is 20 seconds.
	 */
	private int connectionTimeout = 20000;
	/**
	 * Added to the current time when a result is stored, giving the cache entry's expiry time.
	 */
	private long cacheDuration = 0;
	private HashMap<String, Object> cookies;
	private HashMap<String, Object> headers;

	private boolean cachingEnabled = false;

	private Method method;

	private HashMap<String, Object> params;
	/**
	 * When non-null this replaces the encoded params as the request body and as the body part of
	 * the cache key.
	 */
	private String postData;

	private int readTimeout = 20000;

	private String requestUrl;

	private String userAgent;

	private WebRequestListener webRequestListener;

	public WebRequest(Context context)
	{
		this(context, null, null, Method.GET);
	}

	public WebRequest(Context context, String requestUrl)
	{
		this(context, requestUrl, null, Method.GET);
	}

	/**
	 * Every other constructor delegates here, so each one throws IllegalStateException if the
	 * manifest lacks either permission.
	 */
	public WebRequest(Context context, String requestUrl,
			HashMap<String, Object> params, Method method)
	{

		if (!ManifestUtils.hasPermissions(context, requiredPermissions))
		{
			throw new IllegalStateException(
					"Application must define INTERNET and ACCESS_NETWORK_STATE permissions");
		}

		this.context = context;

		this.requestUrl = requestUrl;
		this.params = params;
		this.method = method;
	}

	public WebRequest(Context context, String requestUrl, Method method)
	{
		this(context, requestUrl, null, method);
	}

	/**
	 * Writes each pair URL-encoded with a trailing "; ", so {a=1, b="x y"} gives "a=1; b=x+y; " in
	 * HashMap iteration order. A pair that fails to encode is logged and left out.
	 */
	private String buildCookieString(HashMap<String, Object> cookies)
	{
		if (cookies == null)
		{
			return "";
		}

		StringBuilder builder = new StringBuilder();

		for (String key : cookies.keySet())
		{
			try
			{
				builder.append(URLEncoder.encode(key, UTF8))
						.append("=")
						.append(URLEncoder.encode(String.valueOf(cookies
								.get(key)), UTF8)).append("; ");
			} catch (UnsupportedEncodingException e)
			{
				Logger.e(e);
			}
		}

		return builder.toString();

	}

	/**
	 * Joins URL-encoded pairs with "&", so {q="a b", n=2} gives "q=a+b&n=2" in HashMap order; a
	 * null map gives "".
	 */
	private String buildQuery(HashMap<String, Object> params)
	{
		if (params == null)
		{
			return "";
		}

		StringBuilder builder = new StringBuilder();
		boolean firstParam = true;
		for (String key : params.keySet())
		{
			if (firstParam)
			{
				firstParam = false;
			} else
			{
				builder.append("&");
			}
			try
			{
				builder.append(URLEncoder.encode(key, UTF8)).append("=")
						.append(URLEncoder.encode(String.valueOf(params.get(key)), UTF8));
			} catch (UnsupportedEncodingException e)
			{
				Logger.e(e);
			}
		}
		return builder.toString();
	}

	private String getFinalRequestUrl()
	{
		String finalUrl = requestUrl;
		if (method == Method.GET && params != null && params.size() > 0)
		{
			finalUrl += "?" + buildQuery(params);
		}
		return finalUrl;
	}

	/**
	 * Called for every method because its result is part of the cache key, not only for the body.
	 */
	private String getPostData()
	{
		if (postData != null)
		{
			return postData;
		}
		return buildQuery(params);
	}

	private void populateCachedRequest(CachedRequest cachedRequest,
			Response response)
	{
		cachedRequest.requestUrl = requestUrl;
		cachedRequest.method = method.toString();
		cachedRequest.params = getPostData();

		cachedRequest.responseCode = response.responseCode;
		cachedRequest.responseContent = response.content;
		cachedRequest.expires = System.currentTimeMillis() + cacheDuration;

	}

	/**
	 * Returns the body as it came, line breaks included. The reader uses the platform default
	 * charset.
	 */
	private String readStream(InputStream inputStream) throws IOException
	{
		// getErrorStream can return null when the server sent no body, and the response content is
		// then null.
		if (inputStream == null)
		{
			return null;
		}

		BufferedReader in = new BufferedReader(new InputStreamReader(
				inputStream));

		StringBuilder builder = new StringBuilder();
		char[] buffer = new char[4096];
		int read;
		while ((read = in.read(buffer)) != -1)
		{
			builder.append(buffer, 0, read);
		}
		// Closing the reader also closes the connection's stream.
		in.close();

		return builder.toString();

	}

	/**
	 * Status is always OK because only 2xx responses are ever stored.
	 */
	private Response responseFromCache(CachedRequest cachedRequest)
	{
		Response response = new Response();
		response.status = Response.Status.OK;
		response.content = cachedRequest.responseContent;
		response.responseCode = cachedRequest.responseCode;
		response.fromCache = true;
		Logger.i("response from cache");
		return response;
	}

	private void setRequestProperties(URLConnection connection)
	{
		if (userAgent != null)
		{
			connection.setRequestProperty("User-Agent", userAgent);
		}

		if (cookies != null)
		{
			connection.setRequestProperty("Cookie", buildCookieString(cookies));
		}

		// Headers are applied last, and setRequestProperty replaces earlier values, so a "Cookie"
		// or "User-Agent" entry here overrides the fields above.
		if (headers != null)
		{
			for (String key : headers.keySet())
			{
				connection.setRequestProperty(key,
						String.valueOf(headers.get(key)));
			}
		}
	}

	private void writePostData(URLConnection connection) throws IOException
	{
		// Must be set before getOutputStream, or the connection refuses to give an output stream.
		connection.setDoOutput(true);
		OutputStream stream = connection.getOutputStream();
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
				stream, UTF8));
		writer.write(getPostData());
		// Closing flushes the buffered writer; without it, part of the body could stay unsent.
		writer.close();
	}

	/**
	 * Creates the map on first use, and a repeated key replaces its value. After setCookies, the
	 * caller's own map receives the entry.
	 */
	public WebRequest addCookie(String key, Object value)
	{
		if (cookies == null)
		{
			cookies = new HashMap<String, Object>();
		}
		cookies.put(key, value);
		return this;
	}

	public WebRequest addHeader(String key, Object value)
	{
		if (headers == null)
		{
			headers = new HashMap<String, Object>();
		}
		headers.put(key, value);
		return this;
	}

	public WebRequest addParam(String key, Object value)
	{
		if (params == null)
		{
			params = new HashMap<String, Object>();
		}
		params.put(key, value);
		return this;
	}

	public HashMap<String, Object> getParams()
	{
		return params;
	}

	public Response makeRequest()
	{
		CachedRequest cachedRequest = null;
		boolean updateCache = false;
		WebRequestCacheAccess cacheAccess = null;
		// The cache key is the bare URL, the method name and the body string, so GET params only
		// count once they are in getPostData's result.
		if (cachingEnabled)
		{
			cacheAccess = new WebRequestCacheAccess(context);
			cachedRequest = cacheAccess.getCachedRequest(requestUrl,
					method.toString(), getPostData());
			if (cachedRequest != null)
			{
				// A fresh entry is returned at once, and when the device is offline a stale entry
				// is returned too. A stale entry seen while online is refreshed in place by
				// update.
				if (cachedRequest.expires > System.currentTimeMillis()
						|| !ConnectivityUtils.hasNetworkConnection(context))
				{
					return responseFromCache(cachedRequest);
				} else
				{
					// proceed with request
					updateCache = true;
				}
			} else
			{
				// An empty record that gets filled and inserted only if the request succeeds.
				cachedRequest = new CachedRequest();
			}
		}

		String finalUrl = getFinalRequestUrl();
		Logger.i(finalUrl);

		Response response = new Response();
		URL url = null;
		try
		{
			url = new URL(finalUrl);
		} catch (MalformedURLException e)
		{
			Logger.e(e);
			return response.setStatus(Response.Status.INVALID_URL,
					e.getMessage());
		}

		if (artificialDelay != 0)
		{
			try
			{
				Thread.sleep(artificialDelay);
			} catch (InterruptedException e)
			{

			}
		}

		HttpURLConnection connection = null;
		try
		{
			// No network traffic yet; the request is sent when the response code is first read
			// below.
			connection = (HttpURLConnection) url.openConnection();

			// A custom socket factory applies only to https URLs.
			if (connection instanceof HttpsURLConnection && sslSocketFactory != null)
			{
				((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
			}

			setRequestProperties(connection);

			connection.setReadTimeout(readTimeout);
			connection.setConnectTimeout(connectionTimeout);
			connection.setRequestMethod(method.toString());

			connection.setDoInput(true);
			if (method == Method.POST || method == Method.PUT)
			{
				writePostData(connection);
			}

			response.responseCode = connection.getResponseCode();

			// Only 2xx bodies are cached, so an error response never replaces an older good entry.
			if (response.isResponseCodeSuccessful())
			{
				response.status = Response.Status.OK;
				response.content = readStream(connection.getInputStream());
				if (cachingEnabled)
				{
					populateCachedRequest(cachedRequest, response);
					if (updateCache)
					{
						cacheAccess.update(cachedRequest);
					} else
					{
						cacheAccess.insert(cachedRequest);
					}
				}
			} else
			{
				response.status = Response.Status.HTTP_ERROR;
				response.content = readStream(connection.getErrorStream());
			}

		} catch (SocketTimeoutException e)
		{
			Logger.e(e);
			return response.setStatus(Response.Status.TIMEOUT, e.getMessage());
		} catch (IOException e)
		{
			Logger.e(e);
			return response.setStatus(Response.Status.CONNECTION_ERROR,
					e.getMessage());
		} finally
		{
			// Runs on every exit path, including the early returns from the catch blocks.
			if (connection != null)
			{
				connection.disconnect();
			}
		}

		return response;
	}

	/**
	 * The Handler is built on the calling thread, so that thread needs a Looper, such as the main
	 * thread's. Listener callbacks then run on that thread.
	 */
	public void makeRequestAsync()
	{
		final Handler h = new Handler(new Handler.Callback()
		{
			public boolean handleMessage(Message msg)
			{
				Response response = (Response) msg.obj;
				// The listener is read when the result arrives, so one set after the call but
				// before completion still gets it.
				if (webRequestListener != null)
				{
					if (response.status == Response.Status.OK)
					{
						webRequestListener.onRequestSuccessful(response);
					} else
					{
						webRequestListener.onError(response.status, response);
					}
				}
				return true;
			}
		});
		Thread thread = new Thread(new Runnable()
		{
			public void run()
			{
				Message msg = h.obtainMessage();
				msg.obj = WebRequest.this.makeRequest();
				h.sendMessage(msg);
			}
		});
		thread.start();
	}

	public void makeRequestAsync(WebRequestListener webRequestListener)
	{
		setWebRequestListener(webRequestListener);
		makeRequestAsync();
	}

	public WebRequest setArtificialDelay(int millis)
	{
		if (DevelopmentUtils.isInDebugMode())
		{
			this.artificialDelay = millis;
		}
		return this;
	}

	/**
	 * Caching cannot be turned off again. A duration of 0 makes entries stale at once, though they
	 * are still served while offline.
	 */
	public WebRequest setCachingEnabled(int cacheDurationInMillis)
	{
		this.cachingEnabled = true;
		this.cacheDuration = cacheDurationInMillis;
		return this;
	}

	public WebRequest setConnectionTimeout(int connectionTimeout)
	{
		this.connectionTimeout = connectionTimeout;
		return this;
	}

	public WebRequest setCookies(HashMap<String, Object> cookies)
	{
		this.cookies = cookies;
		return this;
	}

	public WebRequest setHeaders(HashMap<String, Object> headers)
	{
		this.headers = headers;
		return this;
	}

	public WebRequest setMethod(Method method)
	{
		this.method = method;
		return this;
	}

	public WebRequest setParams(HashMap<String, Object> params)
	{
		this.params = params;
		return this;
	}

	public WebRequest setPostData(String postData)
	{
		this.postData = postData;
		return this;
	}

	public WebRequest setReadTimeout(int readTimeout)
	{
		this.readTimeout = readTimeout;
		return this;
	}

	public WebRequest setRequestUrl(String requestUrl)
	{
		this.requestUrl = requestUrl;
		return this;
	}

	public WebRequest setSSLSocketFactory(SSLSocketFactory sslSocketFactory)
	{
		this.sslSocketFactory = sslSocketFactory;

		return this;
	}

	public WebRequest setUserAgent(String userAgent)
	{
		this.userAgent = userAgent;
		return this;
	}

	public WebRequest setWebRequestListener(
			WebRequestListener webRequestListener)
	{
		this.webRequestListener = webRequestListener;
		return this;
	}

	/**
	 * Its fields are package-private and filled by WebRequest. On a local failure, setStatus puts
	 * the exception message into content, and responseCode stays 0 if no response code was read.
	 */
	public static class Response
	{

		public enum Status
		{
			OK, INVALID_URL, CONNECTION_ERROR, TIMEOUT, HTTP_ERROR
		}

		String content;
		boolean fromCache;
		int responseCode = 0;
		Status status;

		public String getContent()
		{
			return content;
		}

		/**
		 * Returns whatever JSON value the content starts with: an object, array, string, number,
		 * boolean or JSONObject.NULL. It returns null when there is no content or when parsing
		 * fails.
		 */
		public Object getJSON()
		{
			if (content == null)
			{
				return null;
			}
			try
			{
				return new JSONTokener(content).nextValue();
			} catch (JSONException e)
			{
				Logger.e(e);
				return null;
			}
		}

		public int getResponseCode()
		{
			return responseCode;
		}

		public Status getStatus()
		{
			return status;
		}

		public boolean isFromCache()
		{
			return fromCache;
		}

		/**
		 * 2xx only, so 204 counts as success but 304 and 404 do not.
		 */
		public boolean isResponseCodeSuccessful()
		{
			return responseCode >= 200 && responseCode < 300;
		}

		public Response setStatus(Status status, String content)
		{
			this.status = status;
			this.content = content;
			return this;
		}

	}

	public enum Method
	{
		GET("GET"), POST("POST"), PUT("PUT"), DELETE("DELETE");
		private String value;

		Method(String value)
		{
			this.value = value;
		}

		/**
		 * Gives the HTTP verb used both by setRequestMethod and as part of the cache key.
		 */
		public String toString()
		{
			return value;
		}
	}

	public static interface WebRequestListener
	{
		/**
		 * Called for every status other than OK, which includes HTTP_ERROR with the server's error
		 * body in the response.
		 */
		public void onError(Response.Status errorStatus, Response response);

		public void onRequestSuccessful(Response response);
	}
}
