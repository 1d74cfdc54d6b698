/*
 * VALUE names the property the inputs report when setValue fires.
 */
package net.zenvevik.android.widget.inputs;

public interface ValueInputBase<TObject> {
	String VALUE = "net.zenvevik.android.widget.inputs.ValueInput.VALUE";

	TObject getValue();

	void setValue(TObject value);
}
