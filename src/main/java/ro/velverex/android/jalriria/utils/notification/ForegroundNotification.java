/*
 * Builds and posts the app's single status-bar notification, and stores its last text.
 * NotificationPool supplies a NotificationConfig for a Type and driver. getNotification turns that
 * config into a Notification whose tap opens the map screen with reconnect extras, and the posting
 * methods hand the result to NotificationManager. Every post and the cancel use id 100, so each
 * new notification replaces the one shown and cancel_ removes it. The last-text methods share a
 * private preferences file, which the other methods here do not read.
 */
package ro.velverex.android.jalriria.utils.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.activities.MapActivity_;
import ro.velverex.android.jalriria.models.Driver;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;

public class ForegroundNotification {
    private static final String PREFS_NAME = "notifications";
    private static final String KEY_PREFS_LAST_NOTIFICATION_TEXT = "last_notification_text";

    /**
     * Removes whatever notification is posted under id 100, the id every method here posts with.
     */
    public static void cancel_(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(100);
    }

    /**
     * Rebuilds the notification for this type and driver and reposts it under id 100. Exceptions
     * from NotificationPool.getConfig propagate here, unlike in the custom-message overload.
     */
    public static void changeNotificationText(Context context, NotificationPool.Type type, Driver driver) {
        Notification notification = getNotification(context, type, driver);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(100, notification);
    }

    // custom message
    public static void changeNotificationText(Context context, NotificationPool.Type type, Driver driver, String message) {
        // Builds the same notification as getNotification, but the pool's message is replaced by
        // the given text, which also goes into the map screen's notificationMessage extra. If
        // getConfig throws, the stack trace is printed and nothing is posted; a null config also
        // posts nothing.
        NotificationConfig config = null;
        try {
            config = NotificationPool.getConfig(context, type, driver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (config == null) {
            return;
        }
        // getConfig returns a new object on each call, so overwriting its message affects only
        // this notification.
        config.message = message;
        Intent backToMainIntent = MapActivity_.intent(context).from_notification(true).should_reconnect(true).notificationMessage(config.message).get();
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, backToMainIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        Notification nb;
        if (Build.VERSION.SDK_INT >= 26) {
            nb = new NotificationCompat.Builder(context, "general")
                    .setContentTitle(config.title)
                    .setTicker(config.title)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(config.message))
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSmallIcon(R.drawable.icon)
                    .setContentText(config.message)
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .build();
        } else {

            nb = new NotificationCompat.Builder(context)
                    .setContentTitle(config.title)
                    .setTicker(config.title)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(config.message))
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSmallIcon(R.drawable.icon)
                    .setContentText(config.message)
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .build();
        }
        if (config.vibration)
            nb.vibrate = new long[]{0, 100, 800};
        nb.ledARGB = 0xffffff00;
        nb.flags = Notification.FLAG_SHOW_LIGHTS;
        nb.flags |= Notification.FLAG_AUTO_CANCEL;
        nb.ledOnMS = 1000;
        nb.ledOffMS = 1000;
        nb.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + config.sound);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(100, nb);
    }

    /**
     * Stores the text with commit(), which writes synchronously; its boolean result is ignored.
     */
    public static final void updateLastNotificationText(final Context context, String message) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_PREFS_LAST_NOTIFICATION_TEXT, message).commit();
    }

    /**
     * Returns the stored text, or the message_foreground_notification string when nothing has been
     * stored yet.
     */
    public static String getLastNotificationText(final Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_PREFS_LAST_NOTIFICATION_TEXT,
                ResourceManager.string(R.string.message_foreground_notification));
    }

    /**
     * Gets the config, wraps a map-screen intent in a PendingIntent, and builds the notification
     * with the title as ticker and the message as both short and expanded text. Vibration, lights,
     * flags and sound are then set directly on the built object. For Type.EMPTY the title and
     * message are null and there is no vibration.
     */
    public static Notification getNotification(Context context, NotificationPool.Type type, Driver driver) {
        NotificationConfig config = NotificationPool.getConfig(context, type, driver);
        Intent backToMainIntent = MapActivity_.intent(context).from_notification(true).should_reconnect(true).notificationMessage(config.message).get();
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent, so
        // the extras always carry the current message.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, backToMainIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        Notification nb;
        // From API 26 the builder takes a channel id, here "general"; older versions use the
        // constructor without a channel.
        if (Build.VERSION.SDK_INT >= 26) {
            nb = new NotificationCompat.Builder(context, "general")
                    .setContentTitle(config.title)
                    .setTicker(config.title)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(config.message))
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSmallIcon(R.drawable.icon)
                    .setContentText(config.message)
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .build();
        } else {

            nb = new NotificationCompat.Builder(context)
                    .setContentTitle(config.title)
                    .setTicker(config.title)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(config.message))
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSmallIcon(R.drawable.icon)
                    .setContentText(config.message)
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .build();
        }
        // The pattern means a 0 ms delay, then 100 ms on and 800 ms off.
        if (config.vibration)
            nb.vibrate = new long[]{0, 100, 800};
        nb.ledARGB = 0xffffff00;
        // Plain assignment replaces the flags the builder set, which is why auto-cancel is added
        // back on the next line.
        nb.flags = Notification.FLAG_SHOW_LIGHTS;
        nb.flags |= Notification.FLAG_AUTO_CANCEL;
        // The light blinks one second on and one second off.
        nb.ledOnMS = 1000;
        nb.ledOffMS = 1000;
        // Points at the raw resource by its numeric id; a config with sound 0 gives a URI ending
        // in "/0".
        nb.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + config.sound);
        return nb;
    }
    /**
     * Posts the Type.EMPTY notification, with no title, text or vibration, under id 100 through
     * NotificationManager.
     */
    public static void showForegroundNotification(Service context, Driver driver) {

        Notification notification = getNotification(context, NotificationPool.Type.EMPTY, driver);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(100, notification);
    }
}
