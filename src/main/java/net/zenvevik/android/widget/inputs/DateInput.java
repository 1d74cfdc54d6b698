/*
 * Shows a Calendar value as clickable text and lets the user pick a new date from a dialog. A
 * click goes through performClick to InputHelpers.showDatePickerDialog, whose callback calls
 * setValue, which stores the date, renders its text and notifies listeners registered with the
 * PropertyChangedHelper. Validity depends on an optional validator or, without one, on the
 * mandatory attribute.
 */
package net.zenvevik.android.widget.inputs;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

import net.zenvevik.android.R;
import net.zenvevik.android.components.NotifyPropertyChange;
import net.zenvevik.android.components.PropertyChangeListener;
import net.zenvevik.android.helpers.components.PropertyChangedHelper;
import net.zenvevik.android.utils.DateUtils;
import net.zenvevik.android.utils.Delegates;

public class DateInput extends TextView implements NotifyPropertyChange, ValueInput<Calendar> {
	private PropertyChangedHelper propertyChangedHelper = new PropertyChangedHelper(this);

	@SuppressWarnings("rawtypes")
	private Delegates.Function1<Calendar, Boolean> validator;
	private TwoWayValueFormatter<Calendar> formatter;
	private String dateFormat;
	private boolean mandatory;
	private Calendar date;

	public DateInput(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.DateInputStyle);
	}

	public DateInput(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Calls the superclass directly because this class's own setClickable does nothing, so
		// this is the only place clickability gets turned on.
		super.setClickable(true);

		TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.MReadyInputs);
		// The mandatory flag comes from the attribute set shared by the inputs; a missing date
		// pattern below leaves dateFormat null, which selects the system date format when
		// rendering.
		mandatory = styledAttributes.getBoolean(R.styleable.MReadyInputs_mandatory, false);
		styledAttributes.recycle();

		styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.DateInput);
		dateFormat = styledAttributes.getString(R.styleable.DateInput_dateFormat);
		styledAttributes.recycle();
	}

	@Override
	public void addListener(PropertyChangeListener listener) {
		propertyChangedHelper.addListener(listener);
	}

	public String getDateFormat() {
		return dateFormat;
	}

	public Calendar getValue() {
		return date;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean isValid() {
		// A validator replaces the mandatory check entirely, so a mandatory input with a validator
		// accepts whatever the validator accepts.
		if (validator != null) return validator.run(date);
		if (!mandatory) return true;
		return date != null;
	}

	@Override
	public boolean performClick() {
		boolean handled = super.performClick();

		InputHelpers.showDatePickerDialog(this);

		return handled;
	}

	@Override
	public void removeListener(PropertyChangeListener listener) {
		propertyChangedHelper.removeListener(listener);
	}

	/**
	 * A final no-op, so layouts and subclasses cannot turn off the clicks that open the picker.
	 */
	@Override
	public final void setClickable(boolean clickable) {
		// Ignore this.
	}

	/**
	 * Only affects text rendered by later setValue calls; the current text is not re-rendered.
	 */
	public void setDateFormat(String format) {
		this.dateFormat = format;
	}

	@Override
	public void setFormatter(TwoWayValueFormatter<Calendar> formatter) {
		this.formatter = formatter;
	}

	@Override
	public void setFormatter(ValueFormatter<Calendar> formatter) {
		this.formatter = InputHelpers.makeTwoWayFormatter(formatter);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void setValidator(Delegates.Function1<Calendar, Boolean> validator) {
		this.validator = validator;
	}

	@Override
	public void setValue(Calendar value) {
		Calendar oldValue = this.date;
		this.date = value;

		// Text comes from a set formatter first, else the system date format for the application
		// context when no pattern is set, else the pattern through DateUtils.
		CharSequence text = formatter != null ? formatter.toString(date) :
				dateFormat == null ?
						android.text.format.DateFormat.getDateFormat(getContext().getApplicationContext()).format(DateUtils.toDate(date)) :
						DateUtils.calendarToString(date, dateFormat);

		super.setText(text);

		propertyChangedHelper.firePropertyChanged(VALUE, oldValue, this.date);
	}
}
