/*
 * An editable text field whose value follows what the user types, optionally normalized by a
 * formatter chosen by name through the builtinFormatter attribute or set in code. Each text change
 * runs onTextChanged, which parses the text with the formatter; a non-null result becomes the
 * value and the text is rewritten from it, otherwise the raw text becomes the value. The
 * settingText flag marks the input's own text writes so they are not parsed again. Pressing back
 * or clearing focus hands focus to an optional focus thief view.
 */
package net.zenvevik.android.widget.inputs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;

import net.zenvevik.android.R;
import net.zenvevik.android.components.NotifyPropertyChange;
import net.zenvevik.android.components.PropertyChangeListener;
import net.zenvevik.android.helpers.components.PropertyChangedHelper;
import net.zenvevik.android.utils.Delegates;
import net.zenvevik.android.utils.Logger;
import net.zenvevik.android.utils.StringUtils;

public class TextInput extends EditText implements NotifyPropertyChange, ValueInput<CharSequence> {
	/**
	 * Shared by all instances and keyed by asset path, so a cached name is served without reading
	 * the asset again.
	 */
	private static HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

	private PropertyChangedHelper propertyChangedHelper = new PropertyChangedHelper(this);
	private Delegates.Function1<CharSequence, Boolean> validator;
	private TwoWayValueFormatter<CharSequence> formatter;

	private CharSequence value;
	private boolean mandatory;
	/**
	 * True only while setValueInternal writes text itself, so onTextChanged ignores that write.
	 */
	private boolean settingText;
	/**
	 * View that receives focus after clearFocus; when null, nothing extra happens.
	 */
	private View stealFocus;

	public TextInput(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.TextInputStyle);
	}

	public TextInput(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// MReady inputs.
		TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.MReadyInputs);

		mandatory = styledAttrs.getBoolean(R.styleable.MReadyInputs_mandatory, false);

		String formatterName = styledAttrs.getString(R.styleable.MReadyInputs_builtinFormatter);
		// An unknown or missing name yields null, which leaves the input without a formatter.
		TwoWayValueFormatter formatter = BuiltinFormatters.getFormatter(formatterName);
		setFormatter(formatter);

		styledAttrs.recycle();

		// Text input.
		styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.TextInput);

		String typefaceName = styledAttrs.getString(R.styleable.TextInput_typefaceName);

		// Fonts are not loaded in the layout editor.
		if (!StringUtils.isNullOrEmpty(typefaceName) && !isInEditMode() && !isInEditMode()) {
			Typeface typeface = getTypeface(context, typefaceName);

			if (typeface != null) {
				setTypeface(typeface);
			} else {
				Logger.e("Failed to load font with name", typefaceName);
			}
		}

		styledAttrs.recycle();
	}

	private static Typeface getTypeface(Context context, String typefaceName) {
		if (typefaceCache.containsKey(typefaceName)) {
			return typefaceCache.get(typefaceName);
		}

		Typeface typeface = Typeface.createFromAsset(context.getAssets(), typefaceName);
		typefaceCache.put(typefaceName, typeface);

		return typeface;
	}

	private void setValueInternal(CharSequence value, boolean updateText) {
		CharSequence oldValue = this.value;
		this.value = value;

		if (updateText) {
			// With the telephone formatter, the value '5551234567' displays as '555 1234 567'
			// while the value itself stays unformatted.
			settingText = true;
			super.setText(formatter != null ? formatter.toString(this.value) : this.value);
			settingText = false;
		}

		// Guards calls made before the field initializer has run, such as text changes triggered
		// while the EditText constructor is running.
		if (propertyChangedHelper != null) {
			propertyChangedHelper.firePropertyChanged(VALUE, oldValue, this.value);
		}
	}

	@Override
	public void addListener(PropertyChangeListener listener) {
		propertyChangedHelper.addListener(listener);
	}

	@Override
	public void clearFocus() {
		super.clearFocus();

		if (stealFocus != null) {
			stealFocus.requestFocusFromTouch();
		}
	}

	public View getFocusThief() {
		return this.stealFocus;
	}

	@Override
	public CharSequence getValue() {
		return value;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean isValid() {
		if (validator != null) return validator.run(value);
		if (!mandatory) return true;
		return !StringUtils.isNullOrEmpty(value);
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Back is seen before the keyboard consumes it, so it clears focus as well as getting its
		// normal handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			clearFocus();
		}

		return super.onKeyPreIme(keyCode, event);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int count) {
		super.onTextChanged(text, start, before, count);

		if (settingText) return;

		if (formatter != null) {
			CharSequence parsed = formatter.fromString(text);
			// For example, typing '(555) 123-4567' parses to '5551234567', which becomes the value
			// while the text becomes '555 1234 567'; the rewrite re-enters onTextChanged, which
			// settingText skips.
			if (parsed != null) {
				setValueInternal(parsed, true);
				return;
			}
		}

		// Without a formatter, or with one whose fromString returns null, as an adapted one-way
		// formatter does, the typed text becomes the value without rewriting.
		setValueInternal(text, false);
	}

	@Override
	public void removeListener(PropertyChangeListener listener) {
		propertyChangedHelper.removeListener(listener);
	}

	public void setFocusThief(View view) {
		this.stealFocus = view;
	}

	@Override
	public void setFormatter(TwoWayValueFormatter<CharSequence> formatter) {
		this.formatter = formatter;
	}

	@Override
	public void setFormatter(ValueFormatter<CharSequence> formatter) {
		this.formatter = InputHelpers.makeTwoWayFormatter(formatter);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void setValidator(Delegates.Function1<CharSequence, Boolean> validator) {
		this.validator = validator;
	}

	@Override
	public void setValue(CharSequence value) {
		setValueInternal(value, true);
	}
}
