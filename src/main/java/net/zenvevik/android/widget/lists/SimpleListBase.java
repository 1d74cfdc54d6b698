/*
 * Shows a list as a vertical stack of child views, one per item, each built and filled by a row
 * wrapper that the subclass supplies. Items come either from an attached ObservableList, which the
 * widget listens to so it can rebuild on change, or from a private copy made by cloneData, and the
 * attached list takes priority when both exist. refresh discards every child and builds the rows
 * again, or inflates the optional empty-list layout when there are no items. Commands sent by row
 * wrappers come in through commandDispatched and go out to this widget's own listeners, which
 * include the nearest ancestor or context that implements CommandListener once the widget is
 * attached.
 */
package net.zenvevik.android.widget.lists;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewParent;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenvevik.android.R;
import net.zenvevik.android.components.Command;
import net.zenvevik.android.components.CommandListener;
import net.zenvevik.android.components.PropertyChange;
import net.zenvevik.android.components.PropertyChangeListener;
import net.zenvevik.android.helpers.components.CommandHelper;
import net.zenvevik.android.helpers.components.PropertyChangedHelper;
import net.zenvevik.android.widget.viewwrappers.ItemViewWrapper;

public abstract class SimpleListBase<TItemObject> extends LinearLayout implements ListBase<TItemObject> {
	protected PropertyChangedHelper propertyChangedHelper = new PropertyChangedHelper(this);
	private CommandHelper commandHelper = new CommandHelper(this);
	private List<TItemObject> internalData = new ArrayList<TItemObject>();
	private ObservableList<TItemObject> externalData;
	private int emptyListLayout;

	public SimpleListBase(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The emptyListLayout attribute defaults to 0, which refresh treats as "no empty view".
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MReadyLists);
		setEmptyListLayout(array.getResourceId(R.styleable.MReadyLists_emptyListLayout, 0));
		array.recycle();

		setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * The private copy is never null, so this falls back to an empty list rather than null when
	 * nothing is attached.
	 */
	private List<TItemObject> getData() {
		return (externalData != null) ? externalData : internalData;
	}

	@Override
	public void addListener(CommandListener listener) {
		commandHelper.addListener(listener);
	}

	@Override
	public void addListener(PropertyChangeListener listener) {
		propertyChangedHelper.addListener(listener);
	}

	@Override
	public void attachData(ObservableList<TItemObject> observableList) {
		// Unhook from the previous observable list before attaching the new one.
		if (externalData != null) externalData.removeListener(this);
		externalData = observableList;
		if (externalData != null) externalData.addListener(this);
		// Clearing the copy means that if the observable list is later detached, getData falls
		// back to an empty list instead of items cloned earlier.
		internalData.clear();
		// Passing null detaches without calling refresh, so the existing rows stay on screen.
		if (observableList != null) {
			refresh();
		}
	}

	@Override
	public final void cloneData(List<TItemObject> list) {
		// Detaches from any observable list so later changes to it no longer rebuild this widget;
		// addAll copies the element references, so later changes to the caller's list are not seen
		// either.
		if (externalData != null) externalData.removeListener(this);
		externalData = null;
		internalData.clear();
		if (list != null) {
			internalData.addAll(list);
			refresh();
		}
	}

	@Override
	public void commandDispatched(Command command) {
		commandHelper.dispatchCommand(command);
	}

	/**
	 * Number of placeholder rows that loadData produces in the layout editor; subclasses may
	 * override it.
	 */
	protected int getEditModeNumItems() {
		return 2;
	}

	protected abstract ItemViewWrapper<TItemObject> getItemViewWrapper();

	public final void loadAndAttachData() {
		cloneData(loadData());
	}

	protected List<TItemObject> loadData() {
		if (isInEditMode()) {
			// Produces a list of null items, two by default, so the editor preview shows that many
			// rows; outside edit mode the null return makes cloneData clear the data without
			// refreshing.
			return Collections.nCopies(getEditModeNumItems(), (TItemObject) null);
		}
		return null;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Registers only the closest ancestor that implements CommandListener and stops there; the
		// Context, for example an Activity, is used only when no ancestor qualifies.
		ViewParent parent = getParent();
		while (parent != null) {
			if (parent instanceof CommandListener) {
				addListener((CommandListener) parent);
				return;
			}
			parent = parent.getParent();
		}

		Context context = getContext();
		if (context instanceof CommandListener) {
			addListener((CommandListener) context);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Loads placeholder data right after inflation so the layout editor preview shows rows.
		if (isInEditMode()) {
			loadAndAttachData();
		}
	}

	@Override
	public void propertyChanged(PropertyChange property) {
		// Only changes issued by the attached observable list trigger a rebuild; changes to single
		// items are handled by their row wrappers.
		if (property.confirmIssuer(externalData)) {
			refresh();
		}
	}

	@Override
	public void refresh() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Every refresh rebuilds from scratch, asking getItemViewWrapper for one wrapper per item.
		removeAllViews();

		List<?> data = getData();
		if (data != null && data.size() > 0) {
			for (int i = 0; i < data.size(); i++) {
				TItemObject itemObject = (TItemObject) data.get(i);

				final ItemViewWrapper<TItemObject> viewWrapper = getItemViewWrapper();
				// Row commands flow to this list, the wrapper listens to this list's property
				// changes, and the row layout is inflated against this widget without being
				// attached to it.
				viewWrapper.initItemViewWrapper(this, inflater, this);
				// Index and total let the wrapper tell first, last and alternate rows apart; with
				// 3 items, index 2 is last.
				viewWrapper.attachData(itemObject, i, data.size());

				// Each row spans the full width and takes its own height.
				final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				viewWrapper.getView().setLayoutParams(params);
				addView(viewWrapper.getView());
			}
		} else {
			if (emptyListLayout != 0) {
				// Using this widget as the root attaches the inflated empty view as its only
				// child.
				inflate(getContext(), emptyListLayout, this);
			}
		}
	}

	@Override
	public void removeListener(CommandListener listener) {
		commandHelper.removeListener(listener);
	}

	@Override
	public void removeListener(PropertyChangeListener listener) {
		propertyChangedHelper.removeListener(listener);
	}

	@Override
	public void setEmptyListLayout(int emptyListLayout) {
		this.emptyListLayout = emptyListLayout;
	}

}
