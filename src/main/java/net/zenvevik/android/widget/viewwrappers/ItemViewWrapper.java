/*
 * Wraps one row of a list widget and records the row's index and the list's item count, so
 * subclasses can style the first, last and alternate rows differently. initItemViewWrapper has to
 * run before attachData: it links the wrapper and the list in both directions, for commands and
 * for property changes, then inflates getLayoutId() and passes the view to initComponents.
 */
package net.zenvevik.android.widget.viewwrappers;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import net.zenvevik.android.components.PropertyChangeListener;
import net.zenvevik.android.widget.lists.ListBase;

public abstract class ItemViewWrapper<TItemObject> extends ViewWrapper<TItemObject> {
	protected ListBase list;
	private int numItems;
	private int position;

	/**
	 * Position and count are stored before super.attachData, because that call rebinds and the
	 * binding may already read isFirst, isLast or isAlternate.
	 */
	public final void attachData(TItemObject object, int itemPosition, int numItems) {
		this.position = itemPosition;
		this.numItems = numItems;
		super.attachData(object);
	}

	public final void attachData(TItemObject object, boolean rebind, int itemPosition, int numItems) {
		this.position = itemPosition;
		this.numItems = numItems;
		super.attachData(object, rebind);
	}

	public abstract int getLayoutId();

	public int getNumItems() {
		return numItems;
	}

	protected int getPosition() {
		return position;
	}

	public final void initItemViewWrapper(ListBase listWidget, LayoutInflater inflater, ViewGroup parent) {
		list = listWidget;

		addListener(list);
		list.addListener((PropertyChangeListener) this);

		initComponents(inflater.inflate(getLayoutId(), parent, false));
	}

	protected boolean isAlternate() {
		// True for odd indexes, such as 1 and 3, so rows alternate starting from the second one.
		return position % 2 == 1;
	}

	protected boolean isFirst() {
		return position == 0;
	}

	protected boolean isLast() {
		// With numItems 3, only position 2 is last.
		return position == numItems - 1;
	}

	/**
	 * A row wrapper with no data type whose layout id is given to the constructor and that always
	 * reports it cannot be recycled.
	 */
	public static class Empty extends ItemViewWrapper<Void> {
		int layoutId;

		public Empty(int layoutId) {
			this.layoutId = layoutId;
		}

		@Override
		public final boolean canRecycle() {
			return false;
		}

		@Override
		public int getLayoutId() {
			return layoutId;
		}
	}
}
