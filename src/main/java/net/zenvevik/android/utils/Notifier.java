/*
 * User-facing messages that, unlike Logger's versions, are not gated by a debug flag. It offers a
 * cancelable alert with a single OK button and a short toast built by joining the arguments with
 * spaces.
 */
package net.zenvevik.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

public class Notifier {

	public static void alert(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true).setNeutralButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.setMessage(message);
		builder.create().show();
	}

	public static Toast toast(Context context, Object... messages) {
		String message = buildMessage(messages);
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.show();
		// The toast is returned so the caller can cancel it early.
		return toast;
	}

	private static String buildMessage(Object... messages) {
		// At least one argument is needed, because an empty call throws
		// ArrayIndexOutOfBoundsException here.
		String message = String.valueOf(messages[0]);
		for (int i = 1; i < messages.length; i++) {
			message += " " + messages[i];
		}
		return message;
	}

}
