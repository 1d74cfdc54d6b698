/*
 * Checks that the crash report intent resolves to ErrorHandlerActivity within the app. The screen
 * must show the exception's message under the diagnostic heading. The restart button must start
 * the app's launcher activity and finish the crash screen.
 */
package net.zenvevik.android.helpers.errors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ro.velverex.android.jalriria.Shown.shown;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.zenvevik.android.R;

/** The crash screen, started by the crash report intent UncaughtExceptionHelper builds. */
@RunWith(RobolectricTestRunner.class)
public class ErrorHandlerActivityTest {

    @Test
    public void aCrashReportShowsTheTraceAndRestartsTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // Outside debug mode the helper leaves the default handler alone.
        assertFalse(Thread.getDefaultUncaughtExceptionHandler() instanceof UncaughtExceptionHelper);

        // setPackage limits the query to this app's activities; the exception travels in the extra
        // as a Serializable.
        Intent report = new Intent(UncaughtExceptionHelper.ACTION_HANDLE_CRASH).setPackage(app.getPackageName())
                .putExtra(UncaughtExceptionHelper.EXTRA_EXCEPTION, new IllegalStateException("boom in the map"));
        List<ResolveInfo> handlers = app.getPackageManager().queryIntentActivities(report, PackageManager.MATCH_DEFAULT_ONLY);
        // The first activity resolved for the report must be the crash screen.
        assertEquals(ErrorHandlerActivity.class.getName(), handlers.get(0).activityInfo.name);

        Activity screen = Robolectric.buildActivity(ErrorHandlerActivity.class, report).setup().get();
        String text = ((TextView) screen.findViewById(R.id.txtStackTrace)).getText().toString();
        // The shown text is passed as the assertion message, so a failure prints what the screen
        // actually holds.
        assertTrue(text, text.contains("boom in the map") && text.contains("Diagnostic Information"));

        shown(screen.findViewById(R.id.btnRestartApp)).performClick();
        Intent restart = shadowOf(screen).getNextStartedActivity();
        // Only the components are compared, so the restart must target the launcher activity
        // whatever flags or extras it carries.
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), restart.getComponent());
        assertTrue(screen.isFinishing());
    }
}
