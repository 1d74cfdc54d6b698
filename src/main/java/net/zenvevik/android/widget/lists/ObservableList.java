/*
 * List backed by a private ArrayList that notifies registered PropertyChangeListeners after
 * mutations. Read methods delegate directly. Mutating methods call firePropertyChanged; the
 * boolean ones do so only when the backing list reports a change. Views returned by iterator,
 * listIterator and subList write straight to the backing list, so edits made through them fire
 * nothing.
 */
package net.zenvevik.android.widget.lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import net.zenvevik.android.components.NotifyPropertyChange;
import net.zenvevik.android.components.PropertyChangeListener;
import net.zenvevik.android.helpers.components.PropertyChangedHelper;

public class ObservableList<T> implements List<T>, NotifyPropertyChange{

	private ArrayList<T> backend = new ArrayList<T>();
	private PropertyChangedHelper propertyChangedHelper = new PropertyChangedHelper(this); 
	
	/**
	 * The varargs seed the list. With no arguments it starts empty, and no change fires during
	 * construction.
	 */
	public ObservableList(T...data){
		backend.addAll(Arrays.asList(data));		
	}
	
	@Override
	public void add(int location, T object) {
		backend.add(location, object);
		// Fires every time, since this overload has no result to test. An out-of-range index
		// throws from ArrayList before any notification.
		propertyChangedHelper.firePropertyChanged();
	}

	@Override
	public boolean add(T object) {
		boolean res = backend.add(object);
		// ArrayList.add returns true, so a successful add always fires.
		if (res) propertyChangedHelper.firePropertyChanged();
		return res;
	}

	@Override
	public boolean addAll(int location, Collection<? extends T> collection) {
		boolean res = backend.addAll(location, collection);
		// Adding an empty collection returns false and fires nothing.
		if (res) propertyChangedHelper.firePropertyChanged();
		return res;
	}

	@Override
	public boolean addAll(Collection<? extends T> collection) {
		boolean res = backend.addAll(collection);
		if (res) propertyChangedHelper.firePropertyChanged();
		return res;
	}

	@Override
	public void addListener(PropertyChangeListener propertyChangeListener) {
		propertyChangedHelper.addListener(propertyChangeListener);
	}

	@Override
	public void clear() {
		backend.clear();
		// Fires even when the list was already empty.
		propertyChangedHelper.firePropertyChanged();
	}
	
	/**
	 * Replaces the contents with a single notification. Example: with [a, b], clone([c]) fires
	 * once. Cloning an empty collection empties the list, but addAll returns false, so no change
	 * fires.
	 */
	public boolean clone(Collection<? extends T> collection){
		backend.clear();
		boolean res = backend.addAll(collection);
		if (res) propertyChangedHelper.firePropertyChanged();
		return res;		
	}

	@Override
	public boolean contains(Object object) {
		return backend.contains(object);
	}

	@Override
	public boolean containsAll(Collection<?> collection) {
		return backend.containsAll(collection);
	}

	@Override
	public T get(int location) {
		return backend.get(location);
	}

	@Override
	public int indexOf(Object object) {
		return backend.indexOf(object);
	}

	@Override
	public boolean isEmpty() {
		return backend.isEmpty();
	}

	@Override
	public Iterator<T> iterator() {
		return backend.iterator();
	}

	@Override
	public int lastIndexOf(Object object) {
		return backend.lastIndexOf(object);
	}

	@Override
	public ListIterator<T> listIterator() {
		return backend.listIterator();
	}

	@Override
	public ListIterator<T> listIterator(int location) {
		return backend.listIterator(location);
	}

	@Override
	public T remove(int location) {
		// Removal by index always fires. remove(Object) below fires only when a match was found.
		T res = backend.remove(location);
		propertyChangedHelper.firePropertyChanged();
		return res;
	}

	@Override
	public boolean remove(Object object) {
		boolean res = backend.remove(object);
		if (res) propertyChangedHelper.firePropertyChanged();
		return res;	
	}

	@Override
	public boolean removeAll(Collection<?> collection) {
		boolean res = backend.removeAll(collection);
		if (res) propertyChangedHelper.firePropertyChanged();
		return res;
	}

	@Override
	public void removeListener(PropertyChangeListener propertyChangeListener) {
		propertyChangedHelper.removeListener(propertyChangeListener);
	}

	@Override
	public boolean retainAll(Collection<?> collection) {
		// Fires only when some element was actually dropped.
		boolean res = backend.retainAll(collection);
		if (res) propertyChangedHelper.firePropertyChanged();
		return res;
	}

	@Override
	public T set(int location, T object) {
		T res = backend.set(location, object);
		// Fires even if the new element equals the old one.
		propertyChangedHelper.firePropertyChanged();
		return res;
	}

	@Override
	public int size() {
		return backend.size();
	}

	@Override
	public List<T> subList(int start, int end) {
		return backend.subList(start, end);
	}

	@Override
	public Object[] toArray() {
		return backend.toArray();
	}

	@Override
	public <T1> T1[] toArray(T1[] array) {
		return backend.toArray(array);
	}
}
