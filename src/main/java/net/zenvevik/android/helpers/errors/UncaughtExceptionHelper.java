/*
 * Installs itself as the process-wide default uncaught exception handler. On a crash, it asks the
 * system to open an activity in this package that handles ACTION_HANDLE_CRASH, passing the
 * Throwable as EXTRA_EXCEPTION. When no such activity is declared, the crash goes to the handler
 * that was installed before.
 */
package net.zenvevik.android.helpers.errors;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.List;

import net.zenvevik.android.utils.DevelopmentUtils;

public class UncaughtExceptionHelper implements Thread.UncaughtExceptionHandler {
    public static final String EXTRA_EXCEPTION = "mready.intent.extra.EXCEPTION";
    public static final String ACTION_HANDLE_CRASH = "mready.intent.action.HANDLE_CRASH";

    private Thread.UncaughtExceptionHandler prevHandler;
    private Context context;
    private static UncaughtExceptionHelper instance;

    private UncaughtExceptionHelper(Context ctx) {
        context = ctx;
        // This is captured before init replaces the default handler, so it holds the earlier
        // handler to fall back to.
        prevHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static void init(Context context) {
        // The handler is installed only when DevelopmentUtils.isInDebugMode() is true, and only
        // once; later calls keep the first context.
        if (!DevelopmentUtils.isInDebugMode()) return;
        if (instance == null) {
            instance = new UncaughtExceptionHelper(context);
            Thread.setDefaultUncaughtExceptionHandler(instance);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        Intent handleIntent = new Intent(ACTION_HANDLE_CRASH);
        handleIntent.setPackage(context.getPackageName());
        handleIntent.putExtra(EXTRA_EXCEPTION, exception);

        PackageManager pm = context.getPackageManager();
        List<?> infos = pm.queryIntentActivities(handleIntent, PackageManager.MATCH_DEFAULT_ONLY);
        // queryIntentActivities with MATCH_DEFAULT_ONLY lists the activities that can take this
        // intent. An empty list means no crash screen is declared, so the crash is delegated
        // instead.
        if (infos.size() > 0) {
            // Schedule the crash screen shortly after this process is terminated
            PendingIntent sender = PendingIntent.getActivity(context, 0, handleIntent, 0);

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, sender);
            System.exit(2);
        }
        else {
            prevHandler.uncaughtException(thread, exception);
        }
    }
}
