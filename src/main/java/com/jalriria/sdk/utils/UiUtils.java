/*
 * Static Android helpers that show or hide the soft keyboard, draw random numbers from a range,
 * show alert dialogs and post notifications. The methods share no mutable state, only the
 * constants declared below. Each call builds its own objects. The dialog methods return the shown
 * dialog, or null when it could not be attached to a window. Both notification overloads post
 * under the same fixed id, so a newer notification replaces the one already showing.
 */
package com.jalriria.sdk.utils;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.Random;

public class UiUtils {
    /**
     * Channel id passed to the notification builders on API 26 and above.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "uiUtils";
    private static final int REQUEST_CODE_RETURN_NOTIFICATION = 10000;

    /**
     * Does nothing when the context or view is null or no input method service is available. It
     * uses the view's window token, so the view should be attached to a window.
     */
    public static void hideKeyboard(Context context, View editToHideOn) {
        if (context == null) return;
        if (editToHideOn == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.hideSoftInputFromWindow(editToHideOn.getWindowToken(), 0);
    }

    // ------------ random value
    public static double random(double aStart, double aEnd) {
        double range = aEnd - aStart;
        Random random = new Random();
        // nextDouble is in [0, 1), so for aStart 2 and aEnd 5 a draw of 0.5 gives 2 + 1.5 = 3.5,
        // and results stay in [2, 5). With aEnd below aStart the range is negative and results
        // fall in (aEnd, aStart].
        double fraction = range * random.nextDouble();
        return aStart + fraction;
    }

    public static int random(int aStart, int aEnd) {
        // both bounds are inclusive
        Random random = new Random();
        // nextInt(n) returns 0..n-1, so for aStart 3 and aEnd 5 it draws 0..2 and adds 3 to give
        // 3..5. If aEnd is below aStart the bound is zero or negative and nextInt throws
        // IllegalArgumentException.
        int randomNumber = random.nextInt(aEnd - aStart + 1) + aStart;
        return randomNumber;
    }

    // ----------------- dialogs
    public static AlertDialog showDialogWithConfirmation(@NonNull Context context, @NonNull String title, @NonNull String message, String buttonText1, String buttonText2, @NonNull DialogInterface.OnClickListener listener1) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setTitle(title);
        dialog.setMessage(message);
        // Not cancelable, so the back key or an outside touch will not close it and the user must
        // press a button.
        dialog.setCancelable(false);
        // Missing or blank labels, as judged by StringUtils.hasContent, fall back to the
        // platform's OK and Cancel strings.
        if (!StringUtils.hasContent(buttonText1))
            buttonText1 = context.getString(android.R.string.ok);
        if (!StringUtils.hasContent(buttonText2))
            buttonText2 = context.getString(android.R.string.cancel);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, buttonText1, listener1);
        // The second button has a no-op listener; pressing an AlertDialog button dismisses the
        // dialog by default, so it only closes it.
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, buttonText2, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        // show throws BadTokenException when the context's window is no longer valid, for example
        // a finished activity. The caller then receives null and must check for it.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException w) {
            dialog = null;
        }
        return dialog;
    }

    public static AlertDialog showDialogWithMessage(@NonNull Context context, @NonNull String message, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // A null listener is replaced by a no-op so the OK button still appears and closes the
        // dialog.
        if (listener == null) {
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
        } else {
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", listener);
        }
        dialog.setMessage(message);
        dialog.setCancelable(false);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException w) {
            dialog = null;
        }
        return dialog;
    }

    public static void showKeyboard(Context context, View editToShowOn) {
        if (context == null) return;
        if (editToShowOn == null) return;
        // Focus is requested first so the soft keyboard is shown for this view.
        editToShowOn.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // This toggles the keyboard rather than only showing it, so a keyboard that is already
        // visible may be hidden.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    // ---------- notifications
    public static void showNotification(@NonNull Context context, @NonNull String title, @NonNull String message, int icon) {
        // Below API 16 nothing is posted, because Notification.Builder.build needs API 16.
        if (Build.VERSION.SDK_INT < 16) return;
        Notification notification;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID)
                    .setContentText(message)
                    .setContentTitle(title)
                    .setSmallIcon(icon)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .build();
            if (manager == null) return;
            // Id 12345 is shared with the other overload, so each call replaces the previous
            // notification from this class.
            manager.notify(12345, notification);
        } else {
            notification = new Notification.Builder(context)
                    .setContentText(message)
                    .setContentTitle(title)
                    .setSmallIcon(icon)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .build();
            if (manager == null) return;
            manager.notify(12345, notification);
        }
    }

    public static void showNotification(@NonNull Context context, @NonNull String title, @NonNull String message, int icon, @NonNull Intent launchActivity) {
        if (Build.VERSION.SDK_INT < 16) return;
        NotificationCompat.Builder mBuilder;
        NotificationCompat.BigTextStyle bigTextStyle;
        Notification notification;
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any matching earlier PendingIntent. Only
        // the newest intent and its extras stay valid.
        PendingIntent intent = PendingIntent.getActivity(context, 0, launchActivity, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                    .setContentTitle(title)
                    .setTicker(title);
            bigTextStyle = new NotificationCompat.BigTextStyle();
            // BigTextStyle lets the full message show when expanded, while setContentText supplies
            // the collapsed line.
            mBuilder.setStyle(bigTextStyle.bigText(message))
                    .setPriority(Notification.PRIORITY_MAX)
                    .setSmallIcon(icon)
                    .setContentText(message)
                    .setAutoCancel(true);
            mBuilder.setContentIntent(intent);
            notification = mBuilder.build();
            if (manager == null) return;
            manager.notify(12345, notification);
        } else {
            // Before API 26 the compat builder is created without a channel id.
            mBuilder = new NotificationCompat.Builder(context)
                    .setContentTitle(title)
                    .setTicker(title);
            bigTextStyle = new NotificationCompat.BigTextStyle();
            mBuilder.setStyle(bigTextStyle.bigText(message))
                    .setPriority(Notification.PRIORITY_MAX)
                    .setSmallIcon(icon)
                    .setContentText(message)
                    .setAutoCancel(true);
            mBuilder.setContentIntent(intent);
            notification = mBuilder.build();
            if (manager == null) return;
            manager.notify(12345, notification);
        }
    }
}
