/*
 * Abstract GridView counterpart of the list bases. It holds either a subscribed ObservableList or
 * a private copy of a plain list, and getData returns whichever is current. A shared ListAdapter
 * builds cells from wrappers that subclasses supply. The adapter is installed only when non-null
 * data first arrives, and refresh does nothing before then. In the layout editor, inflation fills
 * the grid with three null placeholder items.
 */
package net.zenvevik.android.widget.lists;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.GridView;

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

public abstract class GridViewBase<TItemObject> extends GridView implements AdaptedListBase<TItemObject> {

	protected PropertyChangedHelper propertyChangedHelper = new PropertyChangedHelper(this);
	protected CommandHelper commandHelper = new CommandHelper(this);

	private ObservableList<TItemObject> externalData;
	/**
	 * Field initializers run after the GridView super constructor, so ListAdapter's constructor
	 * can already call getContext() on this grid.
	 */
	private ListAdapter<TItemObject> listAdapter = new ListAdapter<TItemObject>(this);
	private boolean listAdapterSet = false;
	private List<TItemObject> internalData = new ArrayList<TItemObject>();
	private boolean isListScrolling = false;
	/**
	 * Any non-idle state sets the flag. Going idle clears it and notifies the adapter, so cells
	 * are rebound with isScrolling returning false.
	 */
	private OnScrollListener ScrollStateListener = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				isListScrolling = false;
				listAdapter.notifyDataSetChanged();
			} else
				isListScrolling = true;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
	};
	private int emptyListLayout;

	public GridViewBase(Context context, AttributeSet attrs) {
		// Delegating with android.R.attr.gridViewStyle keeps the platform's default grid styling
		// when the XML gives none.
		this(context, attrs, android.R.attr.gridViewStyle);
	}
		
	public GridViewBase(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MReadyLists);
		// Reads 0 when the attribute is absent, which hasEmptyView and createEmptyViewWrapper
		// treat as having no empty-list placeholder.
		emptyListLayout = a.getResourceId(R.styleable.MReadyLists_emptyListLayout, 0);
		a.recycle();		
	}
	
	@Override
	public void addListener(CommandListener commandListener) {
		commandHelper.addListener(commandListener);
	}

	@Override
	public void addListener(PropertyChangeListener propertyChangeListener) {
		propertyChangedHelper.addListener(propertyChangeListener);
	}

	/**
	 * Like the other list bases, this subscribes to the source, so later changes to it refresh the
	 * grid.
	 */
	@Override
	public void attachData(ObservableList<TItemObject> source) {
		// The previous source is released first, so its later changes no longer reach this grid
		// once it has been replaced or set to null.
		if (externalData != null) externalData.removeListener(this);
		externalData = source;
		if (externalData != null) externalData.addListener(this);
		internalData.clear();
		if (source != null && !listAdapterSet){
			listAdapterSet = true;
			setAdapter(listAdapter);
		}
		refresh();
	}

	@Override
	public final void cloneData(List<TItemObject> source) {
		if (externalData != null) externalData.removeListener(this);
		externalData = null;
		// Nulling externalData makes getData fall back to the copy. A null source leaves the grid
		// empty, and the adapter is not installed for it.
		internalData.clear();
		if (source != null){
			internalData.addAll(source);
			if (!listAdapterSet){
				listAdapterSet = true;
				setAdapter(listAdapter);
			}
		}
		refresh();
	}

	@Override
	public void commandDispatched(Command command) {
		commandHelper.redispatchCommand(command);
	}

	@Override
	public ItemViewWrapper.Empty createEmptyViewWrapper() {		
		// Returns null exactly when hasEmptyView is false, so ListAdapter never asks for a
		// placeholder that cannot be built.
		if (getEmptyListLayout() == 0) 
			return null;
		return new ItemViewWrapper.Empty(getEmptyListLayout());
	}

	@Override
	public ItemViewWrapper<TItemObject> createViewWrapper() {
		// Returns null, yet ListAdapter calls initItemViewWrapper on the result, so a subclass
		// must override this or createViewWrapper(int) before any item cell is shown.
		return null;
	}

	@Override
	public ItemViewWrapper<TItemObject> createViewWrapper(int position) {
		return createViewWrapper();
	}

	@Override
	public final List<TItemObject> getData() {
		// Only one source holds items at a time, because attachData clears the copy and cloneData
		// nulls the external list.
		if (externalData != null)
			return externalData;
		else
			return internalData;
	}
	
	protected int getEditModeNumItems(){
		return 3;
	}

	@Override
	public int getEmptyListLayout() {
		return emptyListLayout;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}
	
	@Override
	public int getViewTypeCount() {
		return 1;
	}	

	@Override
	public boolean hasEmptyView() {
		return getEmptyListLayout() != 0;
	}

	@Override
	public boolean isScrolling() {
		return isListScrolling;
	}

	public final void loadAndAttachData(){
		cloneData(loadData());
	}
	
	protected List<TItemObject> loadData(){
		if (isInEditMode()){
			// nCopies gives an immutable list of null items, three here. cloneData then copies it
			// into the mutable internal list.
			return Collections.<TItemObject>nCopies(getEditModeNumItems(), null);
		} else {
			return null;
		}		
	}
	
	@Override
	protected void onAttachedToWindow(){
		super.onAttachedToWindow();	
		
		ViewParent parent = getParent();
		// Only the nearest CommandListener ancestor is registered. The Context is tried only when
		// no ancestor qualifies.
		while (parent != null) {
			if (parent instanceof CommandListener){
				addListener((CommandListener)parent);
				return;
			}
			parent = parent.getParent();
		} 
				
		Context context = getContext();
		if (context instanceof CommandListener){
			addListener((CommandListener) context);
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (isInEditMode()){
			loadAndAttachData();
		}
	}

	@Override
	public void propertyChanged(PropertyChange change) {
		// Refreshes only when change.confirmIssuer(externalData) is true. With cloned data,
		// externalData is null.
		if (change.confirmIssuer(externalData))
			refresh();
	}

	@Override
	public void refresh() {
		if (listAdapterSet){
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void removeListener(CommandListener commandListener) {
		commandHelper.removeListener(commandListener);
	}

	@Override
	public void removeListener(PropertyChangeListener propertyChangeListener) {
		 propertyChangedHelper.removeListener(propertyChangeListener);
	}

	@Override
	public void setEmptyListLayout(int res) {
		this.emptyListLayout = res;		
	}

}
