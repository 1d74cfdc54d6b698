/*
 * Converts a value into display text when the inputs render it.
 */
package net.zenvevik.android.widget.inputs;

public interface ValueFormatter<TObject> {
	CharSequence toString(TObject object);
}
