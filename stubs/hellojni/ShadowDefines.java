// Stand-in for the native library hello-jni behind ro.velverex.android.jalriria.core.Defines: a
// Robolectric shadow of its native methods, registered for every run in robolectric.properties.
// Keys and the certificate pin are made once per installation, string ids give opaque names of
// this stand-in's own. The socket frame encoding is SocketCodec's.
package hellojni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

@Implements(className = "ro.velverex.android.jalriria.core.Defines", isInAndroidSdk = false)
public class ShadowDefines {

    @Implementation
    protected static String getStringJNI(int stringId) {
        return "s" + stringId;
    }

    @Implementation
    protected static byte[] encodeJNI(String string) {
        return SocketCodec.encode(string);
    }

    @Implementation
    protected static byte[] decodeJNI(String string) {
        return SocketCodec.decode(string);
    }

    /** 32 ASCII characters: an AES-256 key once taken as UTF-8 bytes. */
    @Implementation
    protected static String getEncryptionKey() {
        return NativeValues.perInstallation("encryption_key", 32);
    }

    @Implementation
    protected static String getPrefsTokenKey() {
        return NativeValues.perInstallation("prefs_token_key", 32);
    }

    /** A certificate pin in OkHttp's form, for a key nobody holds. */
    @Implementation
    protected static String getSSLCertificate() {
        byte[] hash = NativeValues.perInstallation("certificate_pin", 32).getBytes(StandardCharsets.US_ASCII);
        return "sha256/" + Base64.getEncoder().encodeToString(hash);
    }
}
