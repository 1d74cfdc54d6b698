/*
 * Adds parsing of text back into a value; TextInput treats null as unparsed.
 */
package net.zenvevik.android.widget.inputs;

public interface TwoWayValueFormatter<TObject> extends ValueFormatter<TObject> {
	TObject fromString(CharSequence s);
}
