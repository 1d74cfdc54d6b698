/*
 * Helpers for the inputs: one adapts a display-only formatter to the two-way interface, one opens
 * a date picker for a DateInput.
 */
package net.zenvevik.android.widget.inputs;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

import net.zenvevik.android.utils.DateUtils;

abstract class InputHelpers {
	/**
	 * The adapter's fromString always returns null, which TextInput treats as unparsed text; a
	 * null formatter stays null, so passing null clears the formatter.
	 */
	public static <TObject> TwoWayValueFormatter<TObject> makeTwoWayFormatter(final ValueFormatter<TObject> formatter) {
		if (formatter == null) return null;
		return new TwoWayValueFormatter<TObject>() {
			@Override
			public TObject fromString(CharSequence s) {
				return null;
			}

			@Override
			public CharSequence toString(TObject object) {
				return formatter.toString(object);
			}
		};
	}

	public static void showDatePickerDialog(final DateInput dateInput) {
		Calendar calendar = dateInput.getValue();
		// Without a value the picker starts at the current date; Calendar's zero-based month is
		// passed as is.
		if (calendar == null) calendar = DateUtils.getCurrentDate();

		DatePickerDialog dialog = new DatePickerDialog(
				dateInput.getContext(),
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// Going through setValue updates the text and notifies listeners as for
						// any other assignment.
						dateInput.setValue(DateUtils.toCalendar(year, monthOfYear, dayOfMonth));
					}
				},
				calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));

		dialog.show();
	}
}
