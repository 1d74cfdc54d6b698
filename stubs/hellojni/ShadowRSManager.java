// Stand-in for the native library hello-jni behind ro.velverex.android.jalriria.marketing.RSManager:
// a Robolectric shadow of its native methods, registered for every run in robolectric.properties.
// The package names are this stand-in's own, under a namespace no installed app uses.
package hellojni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "ro.velverex.android.jalriria.marketing.RSManager", isInAndroidSdk = false)
public class ShadowRSManager {

    @Implementation
    protected static String pnB() {
        return "invalid.hellojni.b";
    }

    @Implementation
    protected static String pnU() {
        return "invalid.hellojni.u";
    }

    @Implementation
    protected static String pnY() {
        return "invalid.hellojni.y";
    }
}
