/*
 * Declares the one operation run for a binding type, with an unbind flag.
 */
package net.zenvevik.android.bindings;

public abstract class BindingProcessor<TBindingEnum, T>
{
    public abstract T process(TBindingEnum bindingType, boolean unbind);
}
