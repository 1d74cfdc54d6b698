/*
 * Fragment base that inflates the layout given by getLayout and keeps it in rootView for view
 * lookups. Like the activity bases, it offers data binding and property-change listeners.
 */
package net.zenvevik.android.baseclasses;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.zenvevik.android.bindings.BindingHelper;
import net.zenvevik.android.bindings.BindingTarget;
import net.zenvevik.android.components.Command;
import net.zenvevik.android.components.CommandListener;
import net.zenvevik.android.components.NotifyPropertyChange;
import net.zenvevik.android.components.PropertyChange;
import net.zenvevik.android.components.PropertyChangeListener;
import net.zenvevik.android.helpers.components.PropertyChangedHelper;

public class MRFragmentBase extends Fragment
        implements BindingTarget, CommandListener, NotifyPropertyChange, PropertyChangeListener {

    protected PropertyChangedHelper propertyChangedHelper = new PropertyChangedHelper(this);
    protected BindingHelper bindingHelper = new BindingHelper(this);
    public View rootView = null;


    protected void attachData() {
        bindingHelper.bind();
    }


    /**
     * Returns 0 by default, so subclasses must override it with a real layout resource before
     * onCreateView runs.
     */
    public int getLayout() {
        return 0;
    }

    public View findViewById(int id) {
        // rootView is null until onCreateView has run, so an earlier lookup throws a
        // NullPointerException.
        return rootView.findViewById(id);
    }

    @Override
    public BindingHelper getBindingHelper() {
        return bindingHelper;
    }

    @Override
    public void addListener(PropertyChangeListener listener) {
        propertyChangedHelper.addListener(listener);
    }

    @Override
    public void removeListener(PropertyChangeListener listener) {
        propertyChangedHelper.removeListener(listener);
    }

    @Override
    public void propertyChanged(PropertyChange propertyChange) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayout(), container, false);
        return rootView;
    }

    @Override
    public void commandDispatched(Command c) {

    }

}
