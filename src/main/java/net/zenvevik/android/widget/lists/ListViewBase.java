/*
 * Abstract ListView that renders typed items through a ListAdapter and reads an empty-list layout
 * plus optional header and footer layouts from XML attributes. attachData subscribes to an
 * ObservableList so each change refreshes the rows, while cloneData copies a plain list; getData
 * returns whichever is current. The adapter is set on the first non-null data, and refresh only
 * notifies it after that. A scroll listener keeps the scrolling flag that wrappers receive when
 * bound, and commands are redispatched to the nearest CommandListener ancestor or the Context.
 */
package net.zenvevik.android.widget.lists;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ListView;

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

public abstract class ListViewBase<TItemObject> extends ListView implements AdaptedListBase<TItemObject> {

	protected PropertyChangedHelper propertyChangedHelper = new PropertyChangedHelper(this);
	protected CommandHelper commandHelper = new CommandHelper(this);

	private ObservableList<TItemObject> externalData;
	/**
	 * Field initializers run after the ListView super constructor, so ListAdapter's constructor
	 * can already call getContext() on this list.
	 */
	private ListAdapter<TItemObject> listAdapter = new ListAdapter<TItemObject>(this);
	/**
	 * Stays false until the first non-null data arrives; until then, refresh does nothing.
	 */
	private boolean listAdapterSet = false;
	private List<TItemObject> internalData = new ArrayList<TItemObject>();
	private int emptyListLayout;
	private boolean isListScrolling = false;	
	/**
	 * Leaving idle marks the list as scrolling. Returning to idle clears the flag and rebinds the
	 * rows, since ListAdapter passes isScrolling to each wrapper's attachData.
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
	private int headerLayout;
	private int footerLayout;

	public ListViewBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MReadyLists);
		// A missing attribute reads as 0. For the empty layout, 0 means no placeholder; for the
		// header and footer, 0 means none is added in onFinishInflate.
		this.setEmptyListLayout(a.getResourceId(R.styleable.MReadyLists_emptyListLayout, 0));
		headerLayout = a.getResourceId(R.styleable.MReadyLists_headerLayout, 0);
		footerLayout = a.getResourceId(R.styleable.MReadyLists_footerLayout, 0);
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

	@Override
	public void attachData(ObservableList<TItemObject> source) {
		// Unhook from the previous observable list before attaching the new one.
		if (externalData != null) externalData.removeListener(this);
		externalData = source;
		if (externalData != null){
			externalData.addListener(this);
		}
		internalData.clear();
		// A null source detaches the old list without installing the adapter. If the adapter was
		// already set, refresh shows the now-empty internal list.
		if (source != null && !listAdapterSet){
			listAdapterSet = true;
			setAdapter(listAdapter);
		}
		refresh();
	}

	@Override
	public final void cloneData(List<TItemObject> source) {
		if (externalData != null){
			externalData.removeListener(this);
		}
		externalData = null;
		internalData.clear();
		if (source != null){
			// The source is copied, so later changes to it are not seen until cloneData runs
			// again.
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
		if (getEmptyListLayout() == 0) 
			return null;
		return new ItemViewWrapper.Empty(getEmptyListLayout());
	}

	@Override
	public ItemViewWrapper<TItemObject> createViewWrapper() {
		return null;
	}

	@Override
	public ItemViewWrapper<TItemObject> createViewWrapper(int position) {
		return createViewWrapper();
	}

	@Override
	public final List<TItemObject> getData() {
		if (externalData != null)
			return externalData;
		else
			return internalData;
	}

	protected int getEditModeNumItems(){
		return 2;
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

	/**
	 * Outside edit mode this yields null, so loadAndAttachData only clears the list. In the layout
	 * editor it yields getEditModeNumItems() null items, two here.
	 */
	protected List<TItemObject> loadData(){
		if (isInEditMode()){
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
		LayoutInflater inflater;
		
		// Header and footer are added before the edit-mode load below can call setAdapter.
		// Inflating with a null root means the layout parameters of the layout's root element are
		// not applied.
		if (headerLayout != 0){
			inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.addHeaderView(inflater.inflate(headerLayout, null));
		}
		if (footerLayout != 0){
			inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.addFooterView(inflater.inflate(footerLayout, null));
		}
		
		if (isInEditMode()){
			loadAndAttachData();
		}
		// Registered last. A later setOnScrollListener call replaces this listener, after which
		// isScrolling stops changing.
		setOnScrollListener(ScrollStateListener);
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
