/*
 * Turns pushed messages delivered to a JobIntentService into notifications. Each intent is logged
 * first. A registration broadcast saves a non-empty id in DataManager, or else clears it and
 * removes the stored id through GcmRegistration. Extras carrying a JSON "acme1" payload are
 * copied, with a per-message id, into a Bundle. Type, url and news_id then pick one of two
 * notification builders, or the foreground notification text is updated instead. Both builders
 * open MapActivity_ with the Bundle as its extras.
 */
package ro.velverex.android.jalriria.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;
import android.support.v4.app.NotificationCompat;

import net.zenvevik.android.utils.Logger;

import org.json.JSONObject;

import ro.velverex.android.jalriria.DebugApplication;
import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.activities.MapActivity_;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.utils.notification.ForegroundNotification;
import ro.velverex.android.jalriria.utils.notification.NotificationPool;

/**
 * Handles incoming GCM messages and shows them as notifications.
 */
public class GcmIntentService extends JobIntentService {
	/**
	 * Action of the registration broadcast; only this action takes the register-id branch.
	 */
	public static final String INTENT_ACTION_C2DM_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	/**
	 * Static counter shared by every message in the process. It is bumped before use, so the first
	 * parsed message gets id 3. It starts over when the process restarts.
	 */
	public static int NOTIFICATION_ID = 2;
	private NotificationManager mNotificationManager;

	/** JOB ID */
	private static final int SERVICE_JOB_ID = 50;

	/**
	 * Convenience method for enqueuing work in to this service.
	 */
	public static void enqueueWork(Context context, Intent work) {
		// All work is enqueued under the one fixed job id, as JobIntentService expects the same id
		// for a given service class.
		enqueueWork(context, GcmIntentService.class, SERVICE_JOB_ID, work);
	}

	/**
	 * Plays the system notification sound
	 */
	private void playSystemNotificationSound(){
		// Any failure is swallowed, for example a null Ringtone when no default sound resolves, so
		// a missing sound never stops message handling.
		try {

			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
			r.play();
		} catch (Exception e) {}
	}

	@Override
	protected void onHandleWork(@NonNull Intent intent) {
		// JobIntentService runs this on a background thread, so all the parsing and notification
		// work below runs off the main thread.
		onHandleIntent(intent);
	}

	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			if(intent.getExtras() != null){
				Logger.d(intent.getExtras());
			}
			if(intent.getAction() != null){
				Logger.d(intent.getAction());
			}
			if(intent.getCategories() != null){
				Logger.d(intent.getCategories());
			}
			if(intent.getData() != null){
				Logger.d(intent.getData());
			}

			// For a registration broadcast, a non-empty id is stored in the app params. An empty
			// or missing id clears them and also removes the saved gcmRegId preference. The
			// listener can be null here because removeRegistrationId does not use it.
			if (INTENT_ACTION_C2DM_REGISTRATION.equals(intent.getAction())) {
				String registerId = intent.getExtras().getString("registration_id");

				DebugApplication app = (DebugApplication) this.getApplication();
				if (registerId != null && !registerId.equals("")) {
					Logger.d(toString(), "registerID: " + registerId);
					DataManager.getAppParams().setRegisterId(registerId);
				} else {
					Logger.d("GCM:", "is not registered");
					DataManager.getAppParams().setRegisterId("");

					GcmRegistration gcm = new GcmRegistration(app, null);
					gcm.removeRegistrationId();
				}
			}
		}

		// Registration intents with extras also reach this step; without a parsable "acme1" they
		// post nothing.
		if (intent.getExtras() != null) {
			Bundle extras = intent.getExtras();
			Logger.d("GCM:","RECEIVED");
			Logger.d("GCM msg_id:", extras.get("msg_id"));
			Logger.d("GCM extras.keySet:", extras.keySet());
			Logger.d("GCM registered:", extras.get("registered"));
			Logger.d("GCM unregistered:", extras.get("unregistered"));
			Logger.d("GCM acme1:", extras.getString("acme1"));
			Logger.d("GCM msg:", extras.getString("msg"));
			JSONObject data = null;

			try {
				// A missing or non-JSON "acme1" extra throws and leaves data null, so the message
				// is dropped without a notification.
				data = new JSONObject(extras.getString("acme1"));
			} catch (Exception e) {}

			if (data != null) {
				NOTIFICATION_ID++;
				int type = data.optInt("type", -1);
				String url = data.optString("url", null);
				int newsId = data.optInt("news_id", 0);

				// Type 5 gets a fixed localized title. Any other type uses the JSON "title", or
				// "Clever" when it is absent.
				String title = type == 5 ? getString(R.string.new_chat_message_from_driver) : data.optString("title", "Clever");

				String msg = null;
				try {
					msg = extras.getString("msg");
				} catch (Exception e) {
				}
				// A top-level "msg" extra wins. Otherwise the JSON "msg" is used, which optString
				// turns into "" when missing.
				if (msg == null) {
					msg = data.optString("msg");
				}

				int external = data.optInt("external", 0);
				int authParams = data.optInt("auth_params", 0);

				Bundle b = new Bundle();
				b.putInt("type", type);
				if(url != null) {
					b.putString("url", url);
				}
				b.putInt("news_id", newsId);
				b.putString("title", title);
				b.putString("msg", msg);
				b.putInt("external", external);
				b.putInt("auth_params", authParams);
				b.putInt("notification_id", NOTIFICATION_ID);

				// Example: type 0 with no url and news_id 0 goes to sendNotification. Type 5 with
				// news_id 12 goes to sendUrlNotification. Any other type, including -1 for a
				// missing type, only updates the foreground notification.
				if(type == 0||type == 5) {
					if (url == null && newsId == 0){
						sendNotification(b);
					} else {
						sendUrlNotification(b);
					}
				} else {
					ForegroundNotification.changeNotificationText(this, NotificationPool.Type.CAR_ARRIVED, null);
				}
			}
		}

		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	// Put the message into a notification and post it.
	private void sendNotification(Bundle data) {
		if (data != null) {
			// An empty Bundle posts nothing. Bundles built in onHandleIntent always hold at least
			// type, title and msg.
			if (data.keySet().size() == 0)
				return;
			Logger.d("GCM:", "sendNotification");

			mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			Intent i = new Intent(this, MapActivity_.class);
			i.putExtras(data);

			String title = data.getString("title");
			String msg = data.getString("msg");

			// This id is also the PendingIntent request code, so each message gets its own
			// PendingIntent. With FLAG_UPDATE_CURRENT, a repeated code would overwrite the older
			// notification's extras.
			int notificationId = data.getInt("notification_id", NOTIFICATION_ID);

			if (title == null || title.length() == 0)
				title = "Clever";

			if (msg == null)
				msg = "";

			// Large text popup
			PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId, i, PendingIntent.FLAG_UPDATE_CURRENT);
			// API 26 and later need a channel ("push" here). Older builders take none, and both
			// chains are otherwise the same.
			NotificationCompat.Builder mBuilder =  Build.VERSION.SDK_INT >= 26 ? new NotificationCompat.Builder(this, "push")
					.setContentTitle(title).setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
					.setTicker(title)
					.setSmallIcon(R.drawable.icon)
					.setPriority(Notification.PRIORITY_MAX)
					.setContentText(msg).setAutoCancel(true).setExtras(data) : new NotificationCompat.Builder(this).setContentTitle(title).setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
					.setTicker(title)
					.setSmallIcon(R.drawable.icon)
					.setPriority(Notification.PRIORITY_MAX)
					.setContentText(msg).setAutoCancel(true).setExtras(data);

			if (msg != null)
				mBuilder.setContentText(msg);

			mBuilder.setContentIntent(contentIntent);

			Notification notification = mBuilder.build();
			// Custom chime from the app's raw resources, set on the built Notification instead of
			// through the builder.
			notification.sound = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.chimes);
			notification.ledARGB = Color.YELLOW;
			// Plain assignment drops the flags the builder set, so auto-cancel has to be OR'd back
			// in on the next line.
			notification.flags = Notification.FLAG_SHOW_LIGHTS;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.ledOnMS = 1000;
			notification.ledOffMS = 1000;
			// Posting with an id already on screen replaces that notification. The per-message
			// counter keeps messages apart.
			mNotificationManager.notify(notificationId, notification);

			// Fall back to the system sound if no custom sound is set
			if(notification.sound == null || notification.sound.getPath() == null)
				playSystemNotificationSound();
		}
	}

	/**
	 * Same flow as sendNotification, but uses channel "pushUrl" and a one-shot PendingIntent, so
	 * the open-MapActivity_ intent can fire only once. It sets no sound on the notification and
	 * always plays the system sound instead.
	 */
	private void sendUrlNotification(Bundle data) {
		if (data != null) {
			if (data.keySet().size() == 0)
				return;
			Logger.d("GCM:", "sendUrlNotification");

			mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			Intent i = new Intent(this, MapActivity_.class);
			i.putExtras(data);

			String title = data.getString("title");
			String msg = data.getString("msg");

			int notificationId = data.getInt("notification_id", NOTIFICATION_ID);

			if (title == null || title.length() == 0)
				title = "Clever";

			if (msg == null)
				msg = "";

			// Large text popup
			PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId, i, PendingIntent.FLAG_ONE_SHOT);
			NotificationCompat.Builder mBuilder = Build.VERSION.SDK_INT >= 26 ? new NotificationCompat.Builder(this, "pushUrl")
					.setContentTitle(title)
					.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
					.setTicker(title)
					.setPriority(Notification.PRIORITY_MAX)
					.setSmallIcon(R.drawable.icon).setAutoCancel(true)
					.setContentText(msg).setContentIntent(contentIntent).setExtras(data) : new NotificationCompat.Builder(this).setContentTitle(title).setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
					.setTicker(title)
					.setPriority(Notification.PRIORITY_MAX)
					.setSmallIcon(R.drawable.icon).setAutoCancel(true)
					.setContentText(msg).setContentIntent(contentIntent).setExtras(data);

			mBuilder.setContentIntent(contentIntent);

			Notification notification = mBuilder.build();
			notification.ledARGB = Color.YELLOW;
			notification.flags = Notification.FLAG_SHOW_LIGHTS;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.ledOnMS = 1000;
			notification.ledOffMS = 1000;
			mNotificationManager.notify(notificationId, notification);

			playSystemNotificationSound();
		}
	}
}
