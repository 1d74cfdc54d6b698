/*
 * Receives Firebase Cloud Messaging messages and turns each one into a system notification that
 * opens MapActivity_. onMessageReceived picks one of three builders. Braze payloads, marked by the
 * "_ab" data key, go through BrazePushModel. Other data payloads read an "acme1" JSON string.
 * Notification-only payloads use the notification's title and body. The resulting
 * NotificationModel is stored in a field so the pending-intent helpers can read it, is passed to
 * sendNotification, and is then cleared. New registration tokens are forwarded to AppsFlyer.
 */
package ro.velverex.android.jalriria.features.shared.firebase_push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.activities.MapActivity_;

public class CleverInstanceIdService extends FirebaseMessagingService {


    public static final String TAG = "CleverInstanceIdService";
    private static final String TITLE_DEFAULT = "Clever";
    private static final String IDENTIFIER_APPBOY = "_ab";


    private NotificationManager notificationManager;
    private Gson gson;
    private JsonParser parser;
    /**
     * Holds a value only during one onMessageReceived call, because getBrazePendingIntent and
     * getDefaultPendingIntent read this field instead of taking a parameter.
     */
    private NotificationModel notificationModel;
    /**
     * Static counter used as both the notification id and the PendingIntent request code. It
     * starts at 2, and sendNotification raises it by one per call, so the first notification uses
     * 3.
     */
    public static int NOTIFICATION_ID = 2;


    /**
     * Puts the body into the top-level msg and the title into a new acme1 object. It uses the gson
     * field, which onMessageReceived creates before calling it.
     */
    private NotificationModel createNotificationModel(RemoteMessage.Notification notifications) {
        if (parser == null) {
            parser = new JsonParser();
        }
        JsonObject wrapper = new JsonObject();

        wrapper.addProperty(NotificationModel.KEY_MESSAGE, notifications.getBody());

        JsonObject acme = new JsonObject();
        acme.addProperty(AcmeModel.KEY_TITLE, notifications.getTitle());


        wrapper.add(NotificationModel.KEY_ACME, acme);

        return gson.fromJson(wrapper, NotificationModel.class);
    }

    private NotificationModel createNotificationModel(Map<String, String> data) {
        JsonObject wrapper = new JsonObject();
        if (parser == null) {
            parser = new JsonParser();
        }
        // Without an "acme1" entry an empty object is used, so getAcme() is still non-null and its
        // fields keep their defaults. A value that is present must parse as a JSON object,
        // otherwise an exception is thrown.
        wrapper.add(NotificationModel.KEY_ACME, data.containsKey("acme1") ? parser.parse(data.get("acme1")).getAsJsonObject() : new JsonObject());

        wrapper.addProperty(NotificationModel.KEY_MESSAGE, data.get("msg"));

        NotificationModel model = gson.fromJson(wrapper, NotificationModel.class);

        // type 5 is a chat message from the driver
        if (model.getAcme().getType() == 5) {
            model.getAcme().setTitle(getString(R.string.new_chat_message_from_driver));
        }
        return model;
    }

    /**
     * Any exception while looking up or playing the ringtone is caught and dropped; by then the
     * notification has already been posted.
     */
    private void playSystemNotificationSound() {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            r.play();
        } catch (Exception e) {
        }
    }

    private void sendNotification(NotificationModel model, PendingIntent pendingIntent) {

        // The counter is raised before the null check, and after the caller has already built its
        // PendingIntent. The intent therefore carries the previous value, while notify and the
        // builder extras use the new one.
        NOTIFICATION_ID++;

        if (model == null) {
            return;
        }

        String title = model.getAcme().getTitle();
        if (title == null || title.length() == 0) {
            model.getAcme().setTitle(TITLE_DEFAULT);
        }


        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the "pushUrl" channel when isUrl() is true, for example when news_id is positive;
        // otherwise uses "push".
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, model.getAcme().isUrl() ? "pushUrl" : "push");
        builder.setContentTitle(model.getAcme().getTitle())
                .setPriority(Notification.PRIORITY_MAX)
                .setSmallIcon(R.drawable.icon)
                .setTicker(model.getAcme().getTitle())
                .setExtras(model.getBundle(NOTIFICATION_ID))
                .setContentText(model.getMessage())
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(model.getMessage()))
                .setContentIntent(pendingIntent)
        ;

        Notification notification = builder.build();
        notification.ledARGB = 0xFFffff00;
        // Assigning flags replaces what the builder set, including the flag from setAutoCancel, so
        // FLAG_AUTO_CANCEL is added back on the next line.
        notification.flags = Notification.FLAG_SHOW_LIGHTS;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.ledOnMS = 1000; //Set led blink
        notification.ledOffMS = 1000;

        notificationManager.notify(NOTIFICATION_ID, notification);

        // The builder sets no sound, so when the built notification has no sound path, the default
        // notification ringtone is played directly.
        if (notification.sound == null || notification.sound.getPath() == null || notification.sound.getPath().length() == 0) {
            playSystemNotificationSound();
        }


    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getNotification() == null) {
            super.onMessageReceived(remoteMessage);
        }

        try {
            Log.d(TAG, "onMessageReceived => " + remoteMessage.getNotification().getTitle());
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }

        try {
            Log.d(TAG, remoteMessage.getData().toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        if (gson == null) {
            gson = new Gson();
        }
        final Map<String, String> data = remoteMessage.getData();
        // Braze payloads are handled completely in this branch. The field must be assigned before
        // getBrazePendingIntent runs, because that helper reads it.
        if (data.containsKey(IDENTIFIER_APPBOY)) {


            notificationModel = createNotificationModel(createBrazePushModel(data));
            sendNotification(notificationModel, getBrazePendingIntent(null));
            notificationModel = null;
            return;
        }

        // Data payloads take precedence over the notification part. When neither exists, the field
        // stays null and nothing is posted.
        if (data != null && data.size() > 0) {
            notificationModel = createNotificationModel(data);
        } else if (remoteMessage.getNotification() != null) {
            notificationModel = createNotificationModel(remoteMessage.getNotification());
        }

        if (notificationModel != null ) {
            sendNotification(notificationModel, getDefaultPendingIntent());
            notificationModel = null;
        }
    }

    /**
     * Writes the message both inside acme1 and as the top-level msg, and the title into acme1.
     * Type, url and news id keep their defaults, so isUrl() is false here.
     */
    public NotificationModel createNotificationModel(BrazePushModel brazePushModel) {
        JsonObject wrapper = new JsonObject();
        JsonObject acme = new JsonObject();
        acme.addProperty(AcmeModel.KEY_MESSAGE, brazePushModel.getMessage());
        acme.addProperty(AcmeModel.KEY_TITLE, brazePushModel.getTitle());
        wrapper.add(NotificationModel.KEY_ACME, acme);

        wrapper.addProperty(NotificationModel.KEY_MESSAGE, brazePushModel.getMessage());

        NotificationModel model = new Gson().fromJson(wrapper, NotificationModel.class);

        return model;
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "onNewToken => " + token);
        AppsFlyerLib.getInstance().updateServerUninstallToken(this, token);
    }

    /**
     * Copies every data entry as a string property so Gson can bind "a", "t", "ab_nc" and "p";
     * other keys have no matching field.
     */
    private BrazePushModel createBrazePushModel(Map<String, String> data) {
        JsonObject wrapper = new JsonObject();
        for (String key : data.keySet()) {
            wrapper.addProperty(key, data.get(key));
        }
        return new Gson().fromJson(wrapper, BrazePushModel.class);
       }


    PendingIntent getBrazePendingIntent(String urlAppBoy) {

        Intent intent = new Intent(this, MapActivity_.class);
        intent.putExtras(notificationModel.getBundle(NOTIFICATION_ID));
        intent.putExtra("source", "braze");

        // The request code follows NOTIFICATION_ID, so each notification keeps its own
        // PendingIntent and its own extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                NOTIFICATION_ID,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        return pendingIntent;

    }

    PendingIntent getDefaultPendingIntent(){
        Intent intent = new Intent(this, MapActivity_.class);
        // Reads the notificationModel field, so it must be called while onMessageReceived still
        // holds the model. FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent
        // that has the same request code.
        intent.putExtras(notificationModel.getBundle(NOTIFICATION_ID));

        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                NOTIFICATION_ID,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        return pendingIntent;
    }


}
