/*
 * Input widget that stores its own value and gives itself to its view wrapper as the bound data,
 * so each setValue notifies property listeners.
 */
package net.zenvevik.android.baseclasses;

import android.content.Context;
import android.util.AttributeSet;

import net.zenvevik.android.widget.inputs.ValueInputBase;

public abstract class SelfBoundWidgetBase<TObject> extends WidgetBase<SelfBoundWidgetBase>
        implements ValueInputBase<TObject> {

    private TObject value;

    public SelfBoundWidgetBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TObject getValue() {
        return value;
    }

    @Override
    public void setValue(TObject newValue) {
        value = newValue;
        // Fires with no property name after every assignment, even when the new value equals the
        // old one.
        propertyChangedHelper.firePropertyChanged();
    }

    @Override
    protected SelfBoundWidgetBase getAttachedData() {
        return this;
    }
}
