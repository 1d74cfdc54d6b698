/*
 * Shortcuts that build and show AlertDialogs from either literal strings or resource ids. The
 * string overloads return the shown dialog, and the id overloads return nothing. Shorter variants
 * reuse longer ones, either by leaving out the negative button or by supplying a cancel listener
 * that only dismisses.
 */
package net.zenvevik.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

	public static AlertDialog showYesDialog(Context context, String message, String OKText, DialogInterface.OnClickListener OKOnClick) {
		// Passing null as cancelText makes showYesNoDialog leave out the negative button, so only
		// OK is shown.
		return showYesNoDialog(context, message, OKText, null, OKOnClick);
	}

	public static void showYesDialog(Context context, int titleId, int messageId, int OKTextId) {
		new AlertDialog.Builder(context)
				.setTitle(titleId)
				.setMessage(messageId)
				.setPositiveButton(OKTextId, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Any exception thrown by dismiss is ignored.
						try {
							dialog.dismiss();
						} catch (Exception ignored) {
						}
					}
				}).show();
	}

	public static AlertDialog showYesNoDialog(Context context, String message, String OKText, String cancelText, DialogInterface.OnClickListener OKOnClick) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(OKText, OKOnClick);
		// A null, empty or whitespace-only cancelText leaves only the positive button. Otherwise
		// the negative button gets a null listener, so tapping it just closes the dialog.
		if (!StringUtils.isNullOrWhitespace(cancelText)) {
			builder = builder.setNegativeButton(cancelText, null);
		}
		return builder.show();
	}

	/**
	 * The argument order is messageId before titleId, the reverse of showYesDialog's id overload.
	 * The dialog is cancelable.
	 */
	public static void showYesNoDialog(Context context, int messageId, int titleId, int OKTextId, int cancelTextId,
									   DialogInterface.OnClickListener OKOnClick) {
		showYesNoDialog(context, messageId, titleId, OKTextId, cancelTextId, OKOnClick, true);
	}

	public static void showYesNoDialog(Context context, int messageId, int titleId, int OKTextId, int cancelTextId,
									   DialogInterface.OnClickListener OKOnClick, DialogInterface.OnClickListener cancelOnClick,
									   boolean cancelable) {
		new AlertDialog.Builder(context)
				.setTitle(titleId)
				.setMessage(messageId)
				.setCancelable(cancelable)
				.setPositiveButton(OKTextId, OKOnClick)
				.setNegativeButton(cancelTextId, cancelOnClick)
				.show();
	}

	public static void showYesNoDialog(Context context, int messageId, int titleId, int OKTextId, int cancelTextId,
									   DialogInterface.OnClickListener OKOnClick, boolean cancelable) {
		// The default cancel listener only dismisses the dialog.
		showYesNoDialog(context, messageId, titleId, OKTextId, cancelTextId, OKOnClick, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}, cancelable);
	}
}
