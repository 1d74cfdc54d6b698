/*
 * Adds validation and formatting to value inputs; the inputs here check a set validator in isValid
 * before the mandatory flag.
 */
package net.zenvevik.android.widget.inputs;

import net.zenvevik.android.utils.Delegates;

public interface ValueInput<TObject> extends ValueInputBase<TObject> {
	boolean isValid();

	void setFormatter(TwoWayValueFormatter<TObject> formatter);

	void setFormatter(ValueFormatter<TObject> formatter);

	@SuppressWarnings("rawtypes")
	void setValidator(Delegates.Function1<TObject, Boolean> validator);
}
