/*
 * Keeps launch statistics in the private "stats" preferences file. updateStats, meant to run once
 * per launch, stamps the first-run time only when none is stored, refreshes the last-run time,
 * increments the launch count, records the current version code and commits synchronously.
 * isFirstRun and getLastLaunchVersion read the same file, so they describe the previous launch
 * only when called before updateStats.
 */
package net.zenvevik.android.helpers.stats;

import android.content.Context;
import android.content.SharedPreferences;

import net.zenvevik.android.utils.PlatformUtils;

public class AppStatsHelper {

	public static final String PREF_LAST_LAUNCH_VERSION = "launch_version";
	public static final String PREF_FIRST_RUN = "first_run_date";
	public static final String PREF_LAST_RUN = "last_run_date";
	public static final String PREF_LAUNCH_COUNT = "launch_count";

	public static final String STATS_PREF_FILE = "stats";

	public static int getLastLaunchVersion(Context context) {
		return context.getSharedPreferences(STATS_PREF_FILE, Context.MODE_PRIVATE).getInt(
				PREF_LAST_LAUNCH_VERSION, 0);
	}

	public static int getVersionCode(Context context) {
		return PlatformUtils.getApplicationVersionCode(context);
	}

	public static boolean isFirstRun(Context context) {
		// A stored first-run time of 0, the default when the key is absent, counts as never run.
		return context.getSharedPreferences(STATS_PREF_FILE, Context.MODE_PRIVATE).getLong(PREF_FIRST_RUN, 0) == 0;
	}

	public static void updateStats(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(STATS_PREF_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();

		if (prefs.getLong(PREF_FIRST_RUN, 0) == 0) {
			prefsEditor.putLong(PREF_FIRST_RUN, System.currentTimeMillis());
		}

		prefsEditor.putLong(PREF_LAST_RUN, System.currentTimeMillis());
		prefsEditor.putInt(PREF_LAUNCH_COUNT, prefs.getInt(PREF_LAUNCH_COUNT, 0) + 1);
		prefsEditor.putInt(PREF_LAST_LAUNCH_VERSION, getVersionCode(context));
		prefsEditor.commit();
	}
}
