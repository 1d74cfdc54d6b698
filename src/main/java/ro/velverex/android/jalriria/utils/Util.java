/*
 * Static helpers shared across the app for strings, lists, screen units, view state, device and
 * SIM details, app signing, and launcher shortcuts. Most methods are independent and keep no
 * state. Methods without a Context parameter take the application context from DebugApplication,
 * so they need the application to be created first. The static orderRepo field is the one piece of
 * shared state; only generateDeviceID writes it.
 */
package ro.velverex.android.jalriria.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.zenvevik.android.utils.Logger;

import org.json.JSONObject;

import ro.velverex.android.jalriria.DebugApplication;
import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.core.AeSimpleMD5;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.features.shared.splash.SplashActivity;
import ro.velverex.android.jalriria.models.OrderAddress;
import ro.velverex.android.jalriria.utils.maps.geometry.Size;

public class Util {
    /**
     * Set when the class first loads and set again on every generateDeviceID call.
     */
    static DataRepository orderRepo = DataRepository.getInstance();

    /**
     * Upper-cases the first character and lower-cases the rest, so "hELLO" becomes "Hello". An
     * empty string makes substring throw StringIndexOutOfBoundsException, and null throws
     * NullPointerException.
     */
    public static String capitalizeWord(String str) {
        return str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase();
    }

    /**
     * Upper-cases only the first character and leaves the rest as it is, so "hELLO" becomes
     * "HELLO". It fails on empty or null input in the same way as capitalizeWord.
     */
    public static String capitalizeString(String str) {
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    /**
     * Every element is followed by a comma, so ["a","b"] gives "a,b," and an empty list gives "".
     */
    public static String arrayListToString(ArrayList<String> list) {
        String result = "";
        for (String k: list) {
            result += k + ",";
        }
        return result;
    }

    /**
     * A null list gives a new empty list instead of null. Every element must implement
     * DeepClonable, or the cast throws ClassCastException partway through the loop.
     */
    public static<T> List<T> cloneArray(List<T> array) {
        ArrayList<T> ret = new ArrayList<T>();
        if (null == array) return ret;

        for (T item: array) {
            DeepClonable clonable = (DeepClonable) item;
            T cloned = (T) clonable.deepClone();
            ret.add(cloned);
        }

        return ret;
    }

    /**
     * orderAddress.name must be non-null, because its length is read directly.
     */
    public static void createShortcut(Context context, OrderAddress orderAddress) {
        if (null == orderAddress) return;

        // An empty name falls back to street and number, so street "Main" with number "5" gives
        // the label "Main 5".
        String name = "";
        if (orderAddress.name.length() > 0) {
            name = orderAddress.name;

        } else {
            name = orderAddress.street + " " + orderAddress.streetNo;
        }

        // The launch intent carries a flag and the address as a JSON string, so the shortcut can
        // reopen the app through SplashActivity with that address.
        Intent launchIntent = new Intent(context, SplashActivity.class);
        launchIntent.putExtra("order_instantly", true);
        launchIntent.putExtra("address_data", orderAddress.addressToJSON().toString());
        Logger.d("shortcutAddressJson", orderAddress.addressToJSON().toString());
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK );

        // From API 26 the shortcut is pinned through ShortcutManager. Older versions send the
        // launcher install broadcast instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            launchIntent.setAction(Intent.ACTION_CREATE_SHORTCUT);
            ShortcutManager mShortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
            // The label is also the shortcut id, so two addresses that give the same label also
            // share one id.
            ShortcutInfo pinShortcutInfo =
                    new ShortcutInfo.Builder(context, name)
                            .setIcon(Icon.createWithResource(context, R.drawable.icon))
                            .setIntent(launchIntent)
                            .setShortLabel(name)
                            .setLongLabel(name)
                            .build();

            mShortcutManager.requestPinShortcut(pinShortcutInfo, null);

        } else {
            Intent addIntent = new Intent();
            addIntent
                    .putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(
                            context,
                            R.drawable.icon));
            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            context.sendBroadcast(addIntent);
        }

    }

    /**
     * The context must actually be an Activity, or the cast throws. Touches stay blocked until
     * enableUserInteraction clears the same window flag.
     */
    public static void disableUserIteraction(Context context) {
        Activity activity = (Activity) context;
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                      WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * The argument is treated as dp and multiplied by densityDpi/160. At 480 dpi the factor is
     * 3.0, so 10 becomes 30.
     */
    public static int dpToPx(int px) {
        Context context = DebugApplication.getAppContext();
        Resources r = context.getResources();
        float fpd = (r.getDisplayMetrics().densityDpi / (float)DisplayMetrics.DENSITY_DEFAULT);
        return Math.round((float)px * fpd);
    }

    /**
     * Reverses disableUserIteraction. It needs the same Activity, because the flag belongs to that
     * Activity's window.
     */
    public static void enableUserInteraction(Context context) {
        Activity activity = (Activity) context;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Builds an uppercase hex ID by hashing the IMEI, a model code, the Wi-Fi MAC and the current
     * time. Because the time is included, each call returns a different value.
     */
    public static String generateDeviceID(Context context) {
        orderRepo = DataRepository.getInstance();

        // handle different models
        int m1 = Build.BOARD.length() % 10;
        int m2 = Build.BRAND.length() % 10;
        int m3 = Build.CPU_ABI.length() % 10;
        int m4 = Build.DEVICE.length() % 10;
        int m5 = Build.DISPLAY.length() % 10;
        int m6 = Build.HOST.length() % 10;
        int m7 = Build.ID.length() % 10;
        int m8 = Build.MANUFACTURER.length() % 10;
        int m9 = Build.MODEL.length() % 10;
        int m10 = Build.PRODUCT.length() % 10;
        int m11 = Build.TAGS.length() % 10;
        int m12 = Build.TYPE.length() % 10;
        int m13 = Build.USER.length() % 10;

        // digits are appended one after another, not summed
        String MODEL_CODE =    "35"
                + m1
                + m2
                + m3
                + m4
                + m5
                + m6
                + m7
                + m8
                + m9
                + m10
                + m11
                + m12
                + m13;

        // A null MAC or IMEI is not rejected. String concatenation writes it as the text "null".
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String macAddress = wm.getConnectionInfo().getMacAddress();
        String IMEI = DataManager.getAppParams().getIMEI();

        String base = IMEI + MODEL_CODE + macAddress + System.currentTimeMillis();
        String UID = "";
        try {
            // If hashing throws, UID stays empty and the method returns "".
            UID = AeSimpleMD5.MD5(base);
        } catch (NoSuchAlgorithmException e) {
            Logger.d(e.getMessage());
        } catch (UnsupportedEncodingException e) {
            Logger.d(e.getMessage());
        }
        return UID.toUpperCase();
    }

    /**
     * Unwraps nested ContextWrappers until it reaches an Activity. It returns null when the chain
     * ends without one, for example with the application context.
     */
    public static Activity getActivity(Context context)
    {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    /**
     * Reads the first three digits of the SIM operator code (the mobile country code) and looks
     * them up in an inline table of two-letter country codes.
     */
    public static String getCountryCodeFromSimMCC(Context context) {
        String sRet = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int simState = telephonyManager.getSimState();

            // The operator is only meaningful once the SIM is ready. Any other state gives null.
            if (simState != TelephonyManager.SIM_STATE_READY) {
                return null;
            }

            String simPLMN = telephonyManager.getSimOperator();

            String mcc = "";
            // An empty operator leaves mcc empty, so the lookup is skipped and null is returned. A
            // value of one or two characters throws in substring, and the catch below turns that
            // into null.
            if (simPLMN.length() > 0) {
                mcc = simPLMN.substring(0, 3);
            }

            if (mcc.length() > 0) {
                // The table is parsed again on every call. A code that is not in the table leaves
                // sRet null.
                JSONObject jsonObject = new JSONObject("{\"202\":\"GR\",\"204\":\"NL\",\"206\":\"BE\",\"208\":\"FR\",\"212\":\"MC\",\"213\":\"AD\",\"214\":\"ES\",\"216\":\"HU\",\"218\":\"BA\",\"219\":\"HR\",\"220\":\"RS\",\"222\":\"IT\",\"225\":\"VA\",\"226\":\"RO\",\"228\":\"CH\",\"230\":\"CZ\",\"231\":\"SK\",\"232\":\"AT\",\"234\":\"GB\",\"238\":\"DK\",\"240\":\"SE\",\"242\":\"NO\",\"244\":\"FI\",\"246\":\"LT\",\"247\":\"LV\",\"248\":\"EE\",\"250\":\"RU\",\"255\":\"UA\",\"257\":\"BY\",\"259\":\"MD\",\"260\":\"PL\",\"262\":\"DE\",\"266\":\"GI\",\"268\":\"PT\",\"270\":\"LU\",\"272\":\"IE\",\"274\":\"IS\",\"276\":\"AL\",\"278\":\"MT\",\"280\":\"CY\",\"282\":\"GE\",\"283\":\"AM\",\"284\":\"BG\",\"286\":\"TR\",\"288\":\"FO\",\"289\":\"GE\",\"290\":\"GL\",\"292\":\"SM\",\"293\":\"SI\",\"294\":\"MK\",\"295\":\"LI\",\"297\":\"ME\",\"302\":\"CA\",\"308\":\"PM\",\"310\":\"US\",\"330\":\"PR\",\"334\":\"MX\",\"338\":\"TC\",\"340\":\"MQ\",\"342\":\"BB\",\"344\":\"AG\",\"346\":\"KY\",\"348\":\"VG\",\"350\":\"BM\",\"352\":\"GD\",\"354\":\"MS\",\"356\":\"KN\",\"358\":\"LC\",\"360\":\"VC\",\"362\":\"AN\",\"363\":\"AW\",\"364\":\"BS\",\"365\":\"AI\",\"366\":\"DM\",\"368\":\"CU\",\"370\":\"DO\",\"372\":\"HT\",\"374\":\"TT\",\"400\":\"AZ\",\"401\":\"KZ\",\"402\":\"BT\",\"404\":\"IN\",\"410\":\"PK\",\"412\":\"AF\",\"413\":\"LK\",\"414\":\"MM\",\"415\":\"LB\",\"416\":\"JO\",\"417\":\"SY\",\"418\":\"IQ\",\"419\":\"KW\",\"420\":\"SA\",\"421\":\"YE\",\"422\":\"OM\",\"424\":\"AE\",\"425\":\"PS\",\"426\":\"BH\",\"427\":\"QA\",\"428\":\"MN\",\"429\":\"NP\",\"432\":\"IR\",\"434\":\"UZ\",\"436\":\"TJ\",\"437\":\"KG\",\"438\":\"TM\",\"440\":\"JP\",\"450\":\"KR\",\"452\":\"VN\",\"454\":\"HK\",\"455\":\"MO\",\"456\":\"KH\",\"457\":\"LA\",\"460\":\"CN\",\"466\":\"TW\",\"467\":\"KP\",\"470\":\"BD\",\"472\":\"MV\",\"502\":\"MY\",\"505\":\"NF\",\"510\":\"ID\",\"514\":\"TL\",\"515\":\"PH\",\"520\":\"TH\",\"525\":\"SG\",\"528\":\"BN\",\"530\":\"NZ\",\"536\":\"NR\",\"537\":\"PG\",\"539\":\"TO\",\"540\":\"SB\",\"541\":\"VU\",\"542\":\"FJ\",\"544\":\"AS\",\"545\":\"KI\",\"546\":\"NC\",\"547\":\"PF\",\"548\":\"CK\",\"549\":\"WS\",\"550\":\"FM\",\"551\":\"MH\",\"552\":\"PW\",\"553\":\"TV\",\"555\":\"NU\",\"602\":\"EG\",\"603\":\"DZ\",\"604\":\"MA\",\"605\":\"TN\",\"606\":\"LY\",\"607\":\"GM\",\"608\":\"SN\",\"609\":\"MR\",\"610\":\"ML\",\"611\":\"GN\",\"612\":\"CI\",\"613\":\"BF\",\"614\":\"NE\",\"615\":\"TG\",\"616\":\"BJ\",\"617\":\"MU\",\"618\":\"LR\",\"619\":\"SL\",\"620\":\"GH\",\"621\":\"NG\",\"622\":\"TD\",\"623\":\"CF\",\"624\":\"CM\",\"625\":\"CV\",\"626\":\"ST\",\"627\":\"GQ\",\"628\":\"GA\",\"629\":\"CG\",\"630\":\"CD\",\"631\":\"AO\",\"632\":\"GW\",\"633\":\"SC\",\"634\":\"SD\",\"635\":\"RW\",\"636\":\"ET\",\"637\":\"SO\",\"638\":\"DJ\",\"639\":\"KE\",\"640\":\"TZ\",\"641\":\"UG\",\"642\":\"BI\",\"643\":\"MZ\",\"645\":\"ZM\",\"646\":\"MG\",\"647\":\"RE\",\"648\":\"ZW\",\"649\":\"NA\",\"650\":\"MW\",\"651\":\"LS\",\"652\":\"BW\",\"653\":\"SZ\",\"654\":\"KM\",\"655\":\"ZA\",\"657\":\"ER\",\"659\":\"SS\",\"702\":\"BZ\",\"704\":\"GT\",\"706\":\"SV\",\"708\":\"HN\",\"710\":\"NI\",\"712\":\"CR\",\"714\":\"PA\",\"716\":\"PE\",\"722\":\"AR\",\"724\":\"BR\",\"730\":\"CL\",\"732\":\"CO\",\"734\":\"VE\",\"736\":\"BO\",\"738\":\"GY\",\"740\":\"EC\",\"744\":\"PY\",\"746\":\"SR\",\"748\":\"UY\"}");
                if (jsonObject.has(mcc)) {
                    sRet = jsonObject.getString(mcc);
                }
            }
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }

        return sRet;
    }

    /**
     * Looks up a drawable by name in this package. Resources.getIdentifier returns 0 when no
     * drawable has that name.
     */
    public static int getDrawableResource(Context context, String resName){
        String pkgName = context.getPackageName();
        int resID = context.getResources().getIdentifier(resName, "drawable", pkgName);
        return resID;
    }

    /**
     * Returns a new listener that does nothing when the view is clicked.
     */
    public static View.OnClickListener getEmptyOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
    }

    /**
     * Hashes only the first signing certificate and returns the hash as Base64. It returns null
     * when there are no signatures, the package is not found, or the digest algorithm is
     * unavailable.
     */
    @SuppressLint("PackageManagerGetSignatures")
    public static String getShaFingerprint() {
        Context context = DebugApplication.getAppContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (info != null) {
                if (info.signatures.length == 0) {
                    return null;
                }

                Signature signature = info.signatures[0];
                byte[] signatureBytes = signature.toByteArray();
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signatureBytes);
                // Flag 0 is Base64.DEFAULT, which ends its output with a newline. That newline is
                // part of the returned string, so any comparison must account for it.
                String finger = new String(Base64.encode(messageDigest.digest(), 0));
                Log.d("SHA_FINGERPRINT", finger);
                return finger;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Null or empty input is rejected before matching. Otherwise the whole string must match the
     * platform's email pattern.
     */
    public static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Inverse of dpToPx, with the result rounded. At 480 dpi, 30 becomes 10 and 31 also becomes 10
     * (10.33 rounded).
     */
    public static int pxToDp(int px) {
        Context context = DebugApplication.getAppContext();
        Resources r = context.getResources();
        float fpd = (r.getDisplayMetrics().densityDpi / (float)DisplayMetrics.DENSITY_DEFAULT);
        int dp = Math.round((float)px / fpd);
        return dp;
    }

    /**
     * The result lies in [min, max): the upper bound is never returned.
     */
    public static double random(double min, double max) {
        return min + (max - min) * new Random().nextDouble();
    }

    /**
     * Both bounds are inclusive. For 1 to 6 it calls nextInt(6) and adds 1, giving 1 to 6. If max
     * is less than min, the bound is 0 or negative and nextInt throws IllegalArgumentException.
     */
    public static int random(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }

    /**
     * Divides the default display's pixel size by the density scale. 1080x1920 pixels at density
     * 3.0 gives 360x640 dp, with width first.
     */
    public static Size screenSizeDp(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density  = activity.getResources().getDisplayMetrics().density;
        float dpHeight = outMetrics.heightPixels / density;
        float dpWidth  = outMetrics.widthPixels / density;

        return new Size(dpWidth, dpHeight);
    }

    /**
     * setBackground only exists from API 16, so older versions call the earlier method instead.
     */
    public static void setBackgroundDrawable(View view, Drawable drawable) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    /**
     * Applies the state to the group itself and then, through recursion, to every nested group and
     * leaf view.
     */
    public static void setEnabled(ViewGroup viewGroup, boolean enabled) {
        viewGroup.setEnabled(enabled);
        for ( int i = 0; i < viewGroup.getChildCount(); i++ ) {
            View view = viewGroup.getChildAt( i );
            if ( view instanceof ViewGroup ) {
                Util.setEnabled((ViewGroup) view, enabled );
            } else {
                view.setEnabled(enabled);
            }
        }
    }

    /**
     * Unlike setEnabled, only leaf views get the alpha. The group passed in and any nested groups
     * keep their own alpha.
     */
    public static void setViewGroupAlpha(ViewGroup viewGroup, float alpha) {
        for ( int i = 0; i < viewGroup.getChildCount(); i++ ) {
            View view = viewGroup.getChildAt( i );
            if ( view instanceof ViewGroup ) {
                Util.setViewGroupAlpha( (ViewGroup) view, alpha );
            } else {
                view.setAlpha(alpha);
            }
        }
    }

    /**
     * Returns null only for a null context. A dialog built with a non-Activity context, or for an
     * Activity that is finishing, is returned without being shown.
     */
    public static ProgressDialog showProgressDialogWithMessage(Context context, String message) {
        ProgressDialog progressDialog;
        if (context == null) {
            return null;
        }

        progressDialog = new ProgressDialog(context, R.style.InfoDialog);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        // The dialog cannot be cancelled by the user, so the caller must dismiss the returned
        // dialog.
        progressDialog.setCancelable(false);
        if (!(context instanceof Activity)) {
            return progressDialog;
        }
        if (((Activity) context).isFinishing()) {
            return progressDialog;
        }
        progressDialog.show();
        return progressDialog;
    }
}
