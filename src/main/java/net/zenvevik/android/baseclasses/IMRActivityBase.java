/*
 * Contract shared by the activity bases. It joins connectivity callbacks, data binding, command
 * and property-change notification, and access to an optional custom action bar and sliding menu.
 */
package net.zenvevik.android.baseclasses;

import android.content.Context;

import com.novoda.merlin.registerable.bind.Bindable;
import com.novoda.merlin.registerable.connection.Connectable;
import com.novoda.merlin.registerable.disconnection.Disconnectable;

import net.zenvevik.android.bindings.BindingTarget;
import net.zenvevik.android.components.CommandListener;
import net.zenvevik.android.components.NotifyPropertyChange;
import net.zenvevik.android.components.PropertyChangeListener;

public interface IMRActivityBase extends Bindable, Connectable, Disconnectable,
        BindingTarget, CommandListener, NotifyPropertyChange, PropertyChangeListener {
    /**
     * Command name that makes the activity bases open their sliding menu in commandDispatched.
     */
    String SHOW_SLIDING_MENU = "net.zenvevik.android.SHOW_SLIDING_MENU";
    /**
     * Property name fired from setTitle, so bound listeners can refresh the title.
     */
    String ACTIVITY_TITLE = "net.zenvevik.android.baseclasses.MRActivityBase.ACTIVITY_TITLE";

    Context getContext();

    boolean hasMRActionBar();

    ActionBarBase getMRActionBar();

    boolean hasMRSlidingMenu();

    SlidingMenuBase getMRSlidingMenu();

    String getActivityTitle();

    void setActionBarVisibility(boolean visible);

    boolean hasUp();
}
