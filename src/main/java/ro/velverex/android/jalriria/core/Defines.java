/*
 * Gathers the app's constants: phone-number limits, timeouts, server and web endpoints, storage
 * paths and content-provider MIME prefixes. Endpoint getters read JVM system properties on every
 * call and fall back to built-in defaults, so a property set at runtime changes later results. The
 * key, certificate, id-based strings and the encode/decode pair come from native methods. The
 * static initializer loads their library, so it is in place before any of them can run.
 */
package ro.velverex.android.jalriria.core;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import java.io.UnsupportedEncodingException;

import net.zenvevik.android.utils.Logger;

import ro.velverex.android.jalriria.utils.RuntimePermissionUtils;

public class Defines
{
	/**
	 * Fixed at true, so ALLOW_WEBVIEW_DEBUGGING returns false.
	 */
	public static final boolean live = true;
	/**
	 * db_default_cursor and db_default_item are built from this once, at class initialization, so
	 * reassigning it later does not change them.
	 */
	public static String db_authority = "ro.velverex.android.jalriria.contentprovider";
	/**
	 * Phone-number length bounds are 10 to 15.
	 */
	public static int MIN_PHONENUMBER_LENGTH()
	{
		return 10;
	}

	public static int MAX_PHONENUMBER_LENGTH()
	{
		return 15;
	}

    /**
     * Each call goes to native code; nothing is cached.
     */
    public static String EncryptionKey() {return getEncryptionKey();}
    public static String PrefsTokenKey() {return getPrefsTokenKey();}

    public static int ACCEPT_DRIVER_TIMEOUT()
	{
		return 30000;
	}

	public static int LOCATION_TEST_DELAY()
	{
		return 0;
	}
	
	public static final int CONNECT_TO_SERVER_TIMEOUT = 10000;
	public static boolean ALLOW_WEBVIEW_DEBUGGING()
	{
		return !live;
	}

	public static String SERVER_NAME()
	{
		// A missing property yields the default, read fresh on each call.
		return System.getProperty("jalriria.server_name", "socket.ridehail.example");
	}

	public static int SERVER_PORT()
	{
		// Integer.getInteger returns 3010 when the property is missing or is not a valid integer.
		return Integer.getInteger("jalriria.server_port", 3010);
    }

    public static String PROFILE_SERVICE()
    {
        return System.getProperty("jalriria.profile_service", "https://m.ridehail.example/profile/?");
	}

	public static String WEBSERVICE()
	{
		return System.getProperty("jalriria.webservice", "https://app3.ridehail.example/");
	}

	public static String PAYMENT_URL()
	{
        return System.getProperty("jalriria.payment_url", "https://app3.ridehail.example/webservice2/userAccount/pay/addCard.php");
	}

	public static String ONBOARDING_FALLBACK()
	{
		return System.getProperty("jalriria.onboarding_fallback", "https://m.ridehail.example/userPrivacy/index.php?fallback=1");
	}

	public static String TERMS_CONDITIONS_FALLBACK()
	{
		return System.getProperty("jalriria.terms_conditions_fallback", "https://www.ridehail.example/client/terms/index.php?fallback=1");
	}

	public static String PRIVACY_POLICY_FALLBACK()
	{
		return System.getProperty("jalriria.privacy_policy_fallback", "https://www.ridehail.example/client/terms/personal_data.php?fallback=1");
	}

	public static String PRIVACY_SETTINGS_FALLBACK() {
		return System.getProperty("jalriria.privacy_settings_fallback", "https://m.ridehail.example/userPrivacy/privacy_settings.php?fallback=1");
	}
	public static String FACEBOOK_APP_ID() {
		return "YOUR_FACEBOOK_APP_ID";
	}
	public static String SSLCertificate() {return getSSLCertificate();}
	public static String FOLDER() {return ".JalriRia";}

	/**
	 * Both path getters end with "/", so file names can be appended directly.
	 */
	public static String PATH_EXTERNAL(Context context)
	{
		return Environment.getExternalStorageDirectory() + "/" + FOLDER() + "/";
	}

	public static String PATH_LOCAL(Context context)
	{
		return context.getApplicationInfo().dataDir + "/" + FOLDER() + "/";
	}

	/**
	 * External storage is used only when write permission is granted and the media is mounted.
	 * Otherwise the path falls inside the app's private data directory.
	 */
	public static String PATH(Context context)
	{
		if (RuntimePermissionUtils.Companion.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
				Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			return PATH_EXTERNAL(context);
		else
			return PATH_LOCAL(context);
	}

	public static byte[] encode(String string)
	{
		return encodeJNI(string);
	}

	/**
	 * The native bytes are read as UTF-8. Every Java platform must support that charset, so the
	 * null return is reached only through the catch.
	 */
	public static String decode(String string)
	{
		byte[] chars = decodeJNI(string);
		try
		{
			return new String(chars, "UTF-8");
		} catch (UnsupportedEncodingException e)
		{
			Logger.d(e.getMessage());
		}

		return null;
	}
	/**
	 * For example, the cursor type is "vnd.android.cursor.dir/vnd." plus db_authority plus a
	 * trailing ".".
	 */
	public static String db_default_cursor = "vnd.android.cursor.dir/vnd." + Defines.db_authority + '.';
	public static String db_default_item = "vnd.android.cursor.item/vnd." + Defines.db_authority + '.';

	static native String getStringJNI(int stringId);

	/**
	 * Public wrapper around the package-private native lookup.
	 */
	public static String getString(int stringId)
	{
		return getStringJNI(stringId);
	}

	static {
		// Runs when Defines is first initialized. If the library is missing, initialization fails
		// with UnsatisfiedLinkError and no member here is usable.
		System.loadLibrary("hello-jni");
	}
	static native byte[] encodeJNI(String string);

	static native byte[] decodeJNI(String string);

	static native String getEncryptionKey();
    static native String getPrefsTokenKey();
	static native String getSSLCertificate();

}
