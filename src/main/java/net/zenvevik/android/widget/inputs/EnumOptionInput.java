/*
 * An option input for enum values, listed in their declaration order through compareTo; the
 * comparator is skipped in edit mode, where OptionInput leaves its lists unset.
 */
package net.zenvevik.android.widget.inputs;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Comparator;

public class EnumOptionInput<TEnum extends Enum<TEnum>> extends OptionInput<TEnum> {
	public EnumOptionInput(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (!isInEditMode()) setComparator(new Comparator<TEnum>() {
			@Override
			public int compare(TEnum o1, TEnum o2) {
				return o1.compareTo(o2);
			}
		});
	}

	public void setContent(Class<TEnum> enumClass, TEnum[] items) {
		setContent(enumClass, items, null);
	}

	public void setContent(Class<TEnum> enumClass, TEnum[] items, ValueFormatter<TEnum> formatter) {
		// The formatter is applied before the items, so the rows render with it.
		if (formatter != null) setFormatter(formatter);

		setContent(items);
	}
}
