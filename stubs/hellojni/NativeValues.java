// Stand-in for the native library hello-jni, which is not in the tree: the values its functions
// return here are this stand-in's own, made once per installation and kept in the app's private
// preferences. None of them is, or is derived from, the library's hidden values.
package hellojni;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

final class NativeValues {
    private static final String PREFS = "hello_jni_stand_in";
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray();

    private NativeValues() {
    }

    /** A random value of the given length for this name, made on first use and kept. */
    static synchronized String perInstallation(String name, int length) {
        SharedPreferences prefs = application().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String value = prefs.getString(name, null);
        if (value == null) {
            SecureRandom random = new SecureRandom();
            char[] chars = new char[length];
            for (int i = 0; i < length; i++) chars[i] = ALPHABET[random.nextInt(ALPHABET.length)];
            value = new String(chars);
            prefs.edit().putString(name, value).commit();
        }
        return value;
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no Application in this process", e);
        }
    }
}
