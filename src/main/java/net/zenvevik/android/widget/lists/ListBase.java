/*
 * Contract shared by the list widgets: data comes either as a subscribed ObservableList or as a
 * copied plain list, and the widgets refresh on demand and relay commands and property changes.
 */
package net.zenvevik.android.widget.lists;

import java.util.List;

import net.zenvevik.android.components.CommandListener;
import net.zenvevik.android.components.NotifyCommand;
import net.zenvevik.android.components.NotifyPropertyChange;
import net.zenvevik.android.components.PropertyChangeListener;

public interface ListBase<TItemObject> extends CommandListener, NotifyCommand, NotifyPropertyChange, PropertyChangeListener{
	void attachData(ObservableList<TItemObject> source);
	void cloneData(List<TItemObject> source);  
	void refresh();
	void setEmptyListLayout(int res);
}
