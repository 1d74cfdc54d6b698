/*
 * Implemented by bindable objects to expose their BindingHelper.
 */
package net.zenvevik.android.bindings;

public interface BindingTarget
{
    public BindingHelper getBindingHelper();
}
