package ro.velverex.android.jalriria;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.appsflyer.AppsFlyerLib;
import com.jalriria.sdk.features.places.PlacesDataRepository;
import com.jalriria.sdk.utils.UiUtils;

import net.zenvevik.android.application.MRApplicationBase;

import java.lang.ref.WeakReference;

import ro.velverex.android.jalriria.activities.MapActivity;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.marketing.AppsFlyerMK;
import ro.velverex.android.jalriria.marketing.Braze;
import ro.velverex.android.jalriria.utils.AnalyticsHelper;

/**
 * The app's Application. Before any screen it sets up the data holders, analytics, attribution and
 * Braze, and the notification channels the app posts to; the framework base scans the manifest's
 * activities first.
 */
public class DebugApplication extends MRApplicationBase {

    /**
     * The system keeps each channel under its id; these ids must match the ones notifications are
     * posted with.
     */
    private static final String CHANNEL_GENERAL = "general";
    private static final String CHANNEL_PUSH = "push";
    private static final String CHANNEL_PUSH_URL = "pushUrl";
    private static final String CHANNEL_TAXI_SERVICE = "taxiService";

    /**
     * The running application, set first thing in onCreate.
     */
    public static DebugApplication self;

    /**
     * Whether the call-feedback prompt is due; screens clear it when the user leaves without it.
     */
    public static boolean showCallFeedBack;

    /**
     * The map screen while it is open, or null.
     */
    public static MapActivity mapPositionFragment;

    /**
     * Starts as an empty reference, so a read before any screen registers gives null.
     */
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static Context getAppContext() {
        // Throws if called before onCreate has set self.
        return self.getApplicationContext();
    }

    public static DebugApplication getInstance() {
        return self;
    }

    /**
     * Records the screen in the foreground; held weakly, so a closed screen is not kept alive.
     */
    public static void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    /**
     * Whether the web service calls may go to the local mock server instead of the backend.
     */
    public boolean isAllowMockWebservice() {
        return DataManager.getServiceParams().isAllowMockWebService();
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate, so anything the base class runs can already reach the
        // instance.
        self = this;
        super.onCreate();

        DataManager.setupInstance(this);
        DataRepository.initInstance();
        AnalyticsHelper.init(getApplicationContext());
        PlacesDataRepository.getInstance(getApplicationContext());

        AppsFlyerLib.getInstance().init(AppsFlyerMK.AF_DEV_KEY, AppsFlyerMK.conversionDataListener, getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(this);

        Braze.INSTANCE.init();

        createNotificationChannels();
    }

    /**
     * From Android O a notification shows only on a channel that exists: one for each channel the
     * app posts to. The app posts all of them at the highest priority.
     */
    private void createNotificationChannels() {
        // NotificationChannel exists only from API 26; on earlier versions the method does
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // ids and names are parallel arrays: names[i] is the label of ids[i], so a new channel
        // needs an entry in both.
        String[] ids = {CHANNEL_GENERAL, CHANNEL_PUSH, CHANNEL_PUSH_URL, CHANNEL_TAXI_SERVICE, UiUtils.NOTIFICATION_CHANNEL_ID};
        int[] names = {R.string.notification_channel_general, R.string.notification_channel_push,
                R.string.notification_channel_push_url, R.string.notification_channel_taxi_service,
                R.string.notification_channel_alerts};
        for (int i = 0; i < ids.length; i++) {
            // Runs on every start; creating a channel that already exists keeps the user's
            // settings for it.
            manager.createNotificationChannel(new NotificationChannel(ids[i], getString(names[i]),
                    NotificationManager.IMPORTANCE_HIGH));
        }
    }
}
