/*
 * Debug-only window setup that lets an activity show over the lock screen, wake the display,
 * dismiss the keyguard and optionally keep the screen on.
 */
package net.zenvevik.android.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class DevelopmentUtils {

	public static void turnScreenOn(Activity activity, boolean keepScreenOn) {
		// Nothing is changed unless isInDebugMode returns true.
		if (!isInDebugMode()) {
			return;
		}

		Window window = activity.getWindow();
		
		int flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;

		window.addFlags(flags);

		if (keepScreenOn) {
			window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	public static boolean isInDebugMode() {
		return false;
	}

}
