/*
 * Debug logging that writes to Android's log with a tag naming the calling class, method and line.
 * Most public methods return at once unless DEBUG_MODE is true, which setLoggingEnabled switches;
 * log and getFormattedStackTrace are not gated. When several arguments are passed, they are joined
 * with single spaces. Besides plain logging it can dump an object's fields by reflection, show a
 * toast, and show an alert. The alert can hold an HTML stack trace in which the app's own lines
 * are emphasised.
 */
package net.zenvevik.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.regex.Pattern;

public class Logger {

	/**
	 * Public and mutable, so any code can also change it directly, and the value is shared across
	 * the whole process.
	 */
	public static boolean DEBUG_MODE = false;

	public static void d(Object... messages) {
		if (!DEBUG_MODE) return;

		log(Log.DEBUG, buildMessage(messages));
	}

	public static void dump(Object obj) {
		if (!DEBUG_MODE) return;

		log(Log.DEBUG, getObjectData(obj));
	}

	private static String getObjectData(Object obj) {
		if (obj == null) return "null";
		Class<?> type = obj.getClass();
		// Only fields declared on the runtime class itself are listed, not inherited ones.
		Field[] fields = type.getDeclaredFields();

		StringBuilder data = new StringBuilder();
		data.append(String.valueOf(obj));
		data.append("\n");
		for (Field field : fields) {
			try {
				boolean accessible = field.isAccessible();
				// Access is forced open for the read and then restored to its previous state.
				field.setAccessible(true);
				String name = field.getName();
				String value = String.valueOf(field.get(obj));
				field.setAccessible(accessible);
				// Each field becomes one line, for example {count(int): 3}. Reference types print
				// their Class, as in {label(class java.lang.String): abc}.
				data.append("{");
				data.append(name);
				data.append("(");
				data.append(field.getType());
				data.append(")");
				data.append(": ");
				data.append(value);
				data.append("}");
				data.append("\n");
			} catch (IllegalAccessException e) {
				// Don't dump inaccessible fields
			}
		}
		return data.toString();
	}

	public static void e(Context context, Throwable throwable) {
		if (!DEBUG_MODE) return;

		// The throwable is logged before the alert is attempted, so it reaches the log even if the
		// alert fails. Any exception from the alert is ignored.
		e(throwable);

		try {
			alert(context, getFormattedStackTrace(context, throwable), true);
		} catch (Exception ignored) {
		}
	}

	public static void e(Throwable throwable) {
		if (!DEBUG_MODE) return;

		Log.e(getCallerName(), throwable.getMessage(), throwable);
	}

	public static void e(Object... messages) {
		if (!DEBUG_MODE) return;

		log(Log.ERROR, buildMessage(messages));
	}

	public static void i(Object... messages) {
		if (!DEBUG_MODE) return;

		log(Log.INFO, buildMessage(messages));
	}

	public static void log(int priority, String message) {
		// Not gated by DEBUG_MODE, so a direct call always writes to the log.
		Log.println(priority, getCallerName(), message);
	}

	public static void setLoggingEnabled(boolean loggingEnabled) {
		DEBUG_MODE = loggingEnabled;
	}

	public static void v(Object... messages) {
		if (!DEBUG_MODE) return;

		log(Log.VERBOSE, buildMessage(messages));
	}

	public static void toast(Context context, Object... messages) {
		if (!DEBUG_MODE) return;

		String message = buildMessage(messages);
		// The same text also goes to the info log before the toast is shown.
		i(message);
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void alert(Context context, String message) {
		alert(context, message, false);
	}

	public static void alert(Context context, String message, boolean html) {
		if (!DEBUG_MODE) return;

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true).setNeutralButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		if (html) {
			TextView tv = new TextView(context);
			tv.setText(Html.fromHtml(message));
			// Converts 10 dp into pixels for the current screen density.
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
			tv.setPadding(padding, padding, padding, padding);
			tv.setVerticalScrollBarEnabled(true);
			// Long stack-trace lines scroll sideways instead of wrapping, and
			// ScrollingMovementMethod lets the user drag them by touch.
			tv.setHorizontallyScrolling(true);
			tv.setMovementMethod(new ScrollingMovementMethod());
			builder.setView(tv);
		} else {
			builder.setMessage(message);
		}
		builder.create().show();
	}

	private static String getCallerName() {
		StackTraceElement[] elements = Thread.currentThread().getStackTrace();

		// The loop starts at index 2 to skip the innermost frames, then passes over any further
		// Logger frames, such as d calling log. This makes the tag name the first caller outside
		// Logger.
		for (int i = 2; i < elements.length; i++) {
			if (!elements[i].getClassName().equals(Logger.class.getName())) {
				return getTraceElementString(elements[i]);
			}
		}

		// An empty tag is used if every frame examined belongs to Logger.
		return "";
	}

	private static String buildMessage(Object... messages) {
		// At least one argument is needed, because an empty call throws
		// ArrayIndexOutOfBoundsException here. Example: ("x", 5, null) gives "x 5 null".
		String message = String.valueOf(messages[0]);
		for (int i = 1; i < messages.length; i++) {
			message += " " + messages[i];
		}
		return message;
	}

	private static String getTraceElementString(StackTraceElement element) {
		StringBuilder sb = new StringBuilder();

		sb.append(element.getClassName()).append('.').append(element.getMethodName());

		if (element.isNativeMethod()) {
			sb.append("(Native)");
		} else {
			// A line number is added only when the source file is known and the number is not
			// negative, giving for example a.b.Main.run:42.
			if (element.getFileName() != null) {
				int lineNumber = element.getLineNumber();
				if (lineNumber >= 0) {
					sb.append(':').append(lineNumber);
				}
			}
		}
		return sb.toString();
	}

	public static String getFormattedStackTrace(Context context, Throwable throwable) {
		// A line that starts with optional non-word characters followed by "at" counts as a plain
		// frame, unless it also contains the app's package name.
		Pattern unnecessary = Pattern.compile("^[\\W]*at.*$");
		Pattern important = Pattern.compile("^.*" + context.getPackageName() + ".*$");

		String[] stlines = Log.getStackTraceString(throwable).split("\n");

		StringBuilder stringBuilder = new StringBuilder();

		for (String stline : stlines) {
			String tag = "";
			// Every other line, such as the exception message, Caused by lines and frames from the
			// app's package, is wrapped in strong.
			if (unnecessary.matcher(stline).matches() && !important.matcher(stline).matches()) {
			} else {
				tag = "strong";
				stringBuilder.append("<");
				stringBuilder.append(tag);
				stringBuilder.append(">");
			}
			stringBuilder.append(stline);
			if (tag != "") {
				stringBuilder.append("</");
				stringBuilder.append(tag);
				stringBuilder.append(">");
			}
			// Lines are joined with <br/> so that alert in HTML mode shows one per row.
			stringBuilder.append("<br/>");
		}

		return stringBuilder.toString();
	}

}
