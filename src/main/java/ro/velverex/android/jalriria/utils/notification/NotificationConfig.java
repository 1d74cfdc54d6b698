/*
 * Carries a notification's title, message, raw sound resource id and vibration flag, all set by
 * the constructor.
 */
package ro.velverex.android.jalriria.utils.notification;

public class NotificationConfig {
	public String title = "";
	public String message = "";
	public int sound = 0;
	public boolean vibration = false;

	public NotificationConfig(String title, String message, int sound, boolean vibration) {
		this.title = title;
		this.message = message;
		this.sound = sound;
		this.vibration = vibration;
	}
}
