/*
 * A text field that opens a dialog listing options and shows the one the user picks. setContent
 * copies items into values, and setDisplayedData sorts a copy, prepends a null empty row when the
 * input is not mandatory and pushes the result into the observed list that OptionsList renders.
 * Tapping a row's text view dispatches SELECT_COMMAND to commandDispatched, which dismisses the
 * dialog and calls setValue to update the text and notify listeners. In edit mode the constructor
 * stops early, so values, the list and the dialog stay null.
 */
package net.zenvevik.android.widget.inputs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.zenvevik.android.R;
import net.zenvevik.android.components.Command;
import net.zenvevik.android.components.CommandListener;
import net.zenvevik.android.components.NotifyPropertyChange;
import net.zenvevik.android.components.PropertyChangeListener;
import net.zenvevik.android.helpers.components.PropertyChangedHelper;
import net.zenvevik.android.utils.Delegates;
import net.zenvevik.android.utils.VersionUtils;
import net.zenvevik.android.widget.lists.ListViewBase;
import net.zenvevik.android.widget.lists.ObservableList;
import net.zenvevik.android.widget.viewwrappers.ItemViewWrapper;
import net.zenvevik.android.widget.viewwrappers.ViewWrapper;

public class OptionInput<TObject> extends TextView implements CommandListener, NotifyPropertyChange, ValueInput<TObject> {
	/**
	 * Links row taps to this input; the row trigger and commandDispatched must use the same name.
	 */
	private static final String SELECT_COMMAND = "net.zenvevik.android.widget.inputs.OptionInput.select";

	private PropertyChangedHelper propertyChangedHelper = new PropertyChangedHelper(this);

	/**
	 * Sorted copy of values, with a leading null when the input is optional; OptionsList is
	 * attached to it.
	 */
	private ObservableList<TObject> displayedList = new ObservableList<TObject>();
	private OptionsList optionsList;
	private Delegates.Function1<TObject, Boolean> validator;
	private TwoWayValueFormatter<TObject> formatter;
	private TObject selectedValue;
	private Comparator<TObject> comparator;
	private AlertDialog dialog;

	List<TObject> values;

	String emptyString;
	boolean mandatory;
	private int listItemLayoutId;
	private int listItemTextViewId;

	public OptionInput(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.OptionInputStyle);
	}

	public OptionInput(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		super.setClickable(true);

		if (isInEditMode()) return;

		values = new ArrayList<TObject>();

		TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.MReadyInputs);
		mandatory = styledAttrs.getBoolean(R.styleable.MReadyInputs_mandatory, false);
		styledAttrs.recycle();

		styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.OptionInput);
		emptyString = styledAttrs.getString(R.styleable.OptionInput_emptyString);
		// Without a custom row layout, the platform's simple_list_item_1 and its text1 view are
		// used; with one, the text view id comes from its own attribute and defaults to 0.
		listItemLayoutId = styledAttrs.getResourceId(R.styleable.OptionInput_listItemLayoutRSKO, android.R.layout.simple_list_item_1);
		listItemTextViewId = listItemLayoutId != android.R.layout.simple_list_item_1 ? styledAttrs.getResourceId(R.styleable.OptionInput_listItemTextView, 0) :
				android.R.id.text1;
		styledAttrs.recycle();

		// The list reports command dispatches back to this input and renders displayedList, which
		// later setDisplayedData calls refill.
		optionsList = new OptionsList(context);
		optionsList.addListener(this);
		optionsList.attachData(displayedList);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(optionsList);
		dialog = builder.create();

		if (VersionUtils.isHtcGingerbread()) {
			// Give the options list a white background on HTC Gingerbread devices.
			optionsList.setBackgroundColor(Color.WHITE);
		}
	}

	/**
	 * Null, used for the empty row, renders as emptyString; otherwise the formatter's text is
	 * used, or String.valueOf without a formatter.
	 */
	private CharSequence getName(TObject object) {
		if (object == null) return emptyString;

		if (formatter != null) {
			return formatter.toString(object);
		} else {
			return String.valueOf(object);
		}
	}

	/**
	 * The dialog is dismissed before setValue runs, so listeners are notified after dismissal.
	 */
	private void onItemClicked(TObject value) {
		try {
			dialog.dismiss();
		} catch (Exception ex) {
			// ... dialog's not shown ...
		}

		setValue(value);
	}

	private void setDisplayedData() {
		List<TObject> list = new ArrayList<TObject>(values);
		if (comparator != null) Collections.sort(list, comparator);

		// For example, values [B, A] with a comparator and mandatory false display as [null, A,
		// B].
		if (!mandatory) list.add(0, null);
		displayedList.clone(list);
	}

	@Override
	public void addListener(PropertyChangeListener listener) {
		propertyChangedHelper.addListener(listener);
	}

	@Override
	public void commandDispatched(Command cmd) {
		// The payload is cast unchecked to the option type.
		if (cmd.checkName(SELECT_COMMAND)) onItemClicked((TObject) cmd.getPayload());
	}

	public String getEmptyString() {
		return emptyString;
	}

	@Override
	public TObject getValue() {
		return selectedValue;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean isValid() {
		if (validator != null) return validator.run(selectedValue);
		if (!mandatory) return true;
		return selectedValue != null;
	}

	@Override
	public final boolean performClick() {
		boolean handled = super.performClick();

		// Positions the list on the current choice; the leading null row shifts indexes, so B in
		// [null, A, B] is at 2.
		if (selectedValue != null) {
			int idx = displayedList.indexOf(selectedValue);
			optionsList.setSelection(idx);
		}

		dialog.show();

		return handled;
	}

	@Override
	public void removeListener(PropertyChangeListener listener) {
		propertyChangedHelper.removeListener(listener);
	}

	/**
	 * A final no-op, so only the constructor's super call sets clickability.
	 */
	@Override
	public final void setClickable(boolean clickable) {
		// Ignore
	}

	/**
	 * Changing the comparator rebuilds the displayed list at once.
	 */
	public void setComparator(Comparator<TObject> comparator) {
		this.comparator = comparator;
		setDisplayedData();
	}

	public void setContent(TObject[] items) {
		if (isInEditMode()) return;

		// Replaces earlier content rather than appending to it.
		values.clear();
		for (TObject i : items) {
			values.add(i);
		}
		setDisplayedData();
	}

	public void setEmptyString(String emptyString) {
		// Only the list rows are refreshed; the field text is not re-rendered until the next
		// setValue, and the same holds for the formatter setters.
		this.emptyString = emptyString;
		optionsList.refresh();
	}

	public void setFormatter(TwoWayValueFormatter<TObject> formatter) {
		this.formatter = formatter;
		optionsList.refresh();
	}

	@Override
	public void setFormatter(ValueFormatter<TObject> formatter) {
		this.formatter = InputHelpers.makeTwoWayFormatter(formatter);
		optionsList.refresh();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void setValidator(Delegates.Function1<TObject, Boolean> validator) {
		this.validator = validator;
	}

	@Override
	public void setValue(TObject value) {
		TObject oldValue = this.selectedValue;
		this.selectedValue = value;

		// A null selection clears the field text instead of showing emptyString, which appears
		// only in the list row.
		setText(this.selectedValue == null ? null : getName(this.selectedValue));
		propertyChangedHelper.firePropertyChanged(VALUE, oldValue, this.selectedValue);
	}

	private class OptionsList extends ListViewBase<TObject> {
		public OptionsList(Context context) {
			super(context, null, android.R.attr.listViewStyle);
		}

		@Override
		public RowViewWrapper createViewWrapper() {
			return new RowViewWrapper();
		}
	}

	private class RowViewWrapper extends ItemViewWrapper<TObject> {
		private TextView textView;

		@Override
		protected void attachDataImpl(String propertyName) {
			// Rows use the same naming as the field, so the null row shows emptyString.
			textView.setText(getName(object));
		}

		@Override
		protected List<ViewWrapper.CommandTrigger> getCommandTriggers() {
			// Only taps on the row's text view, not the whole row, dispatch SELECT_COMMAND.
			ViewWrapper.CommandTrigger[] triggers = new ViewWrapper.CommandTrigger[]{
					new ViewWrapper.CommandTrigger(listItemTextViewId, SELECT_COMMAND)
			};

			return Arrays.asList(triggers);
		}

		@Override
		public int getLayoutId() {
			return listItemLayoutId;
		}

		@Override
		protected void wrapToView() {
			// Finds the text view in the inflated row layout by the configured id.
			textView = (TextView) view.findViewById(listItemTextViewId);
		}
	}
}
