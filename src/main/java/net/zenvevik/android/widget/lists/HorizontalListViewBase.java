/*
 * Abstract horizontal list built on TwoWayView that shares the data handling of the other list
 * bases. An attached ObservableList or a copied list feeds a ListAdapter, which is set when the
 * first non-null data arrives. The constructor reads the empty-list, header and footer layout ids
 * from XML attributes and forces horizontal orientation. Commands are redispatched through the
 * command helper to the nearest CommandListener found when the view is attached.
 */
package net.zenvevik.android.widget.lists;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewParent;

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

import org.lucasr.twowayview.TwoWayView;

public abstract class HorizontalListViewBase<TItemObject> extends TwoWayView implements AdaptedListBase<TItemObject> {

	protected PropertyChangedHelper propertyChangedHelper = new PropertyChangedHelper(this);
	protected CommandHelper commandHelper = new CommandHelper(this);

	private ObservableList<TItemObject> externalData;
	/**
	 * Field initializers run after the TwoWayView super constructor, so ListAdapter can already
	 * call getContext() here.
	 */
	private ListAdapter<TItemObject> listAdapter = new ListAdapter<TItemObject>(this);
	private boolean listAdapterSet = false;
	private List<TItemObject> internalData = new ArrayList<TItemObject>();
	private int emptyListLayout;
	private int headerLayout;
	private int footerLayout;

	public HorizontalListViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MReadyLists);
		// A missing attribute reads as 0, which makes hasEmptyView false and
		// createEmptyViewWrapper return null.
		this.setEmptyListLayout(a.getResourceId(R.styleable.MReadyLists_emptyListLayout, 0));
		headerLayout = a.getResourceId(R.styleable.MReadyLists_headerLayout, 0);
		footerLayout = a.getResourceId(R.styleable.MReadyLists_footerLayout, 0);
		a.recycle();
		// Applied after the super constructor, so the list ends up horizontal whatever was set
		// during construction.
		setOrientation(Orientation.HORIZONTAL);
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
		// Clearing the copy keeps getData unambiguous: after this call, only the attached list, if
		// any, supplies items.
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
			// The source is copied, so later changes to it are not seen until cloneData is called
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
	public final List<TItemObject> getData() {
		// The external list takes precedence. cloneData nulls it, and attachData empties the copy.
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
	public boolean hasEmptyView() {
		return getEmptyListLayout() != 0;
	}

	public final void loadAndAttachData(){
		cloneData(loadData());
	}

	protected List<TItemObject> loadData(){
		if (isInEditMode()){
			// Two null items here, each reaching the subclass wrapper's attachData as a null item.
			return Collections.<TItemObject>nCopies(getEditModeNumItems(), null);
		} else {
			return null;
		}		
	}

	@Override
	protected void onAttachedToWindow(){
		super.onAttachedToWindow();	
		ViewParent parent = getParent();		
		// Stops at the first CommandListener ancestor; the Context is used only when no ancestor
		// qualifies.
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
		
		// Only the layout editor loads data during inflation. At run time, callers supply it
		// through attachData, cloneData or loadAndAttachData.
		if (isInEditMode()){
			loadAndAttachData();
		}
	}

	@Override
	public void propertyChanged(PropertyChange change) {
		// Refreshes only when change.confirmIssuer(externalData) is true; externalData is null
		// while cloned data is shown.
		if (change.confirmIssuer(externalData))
			refresh();
	}

	@Override
	public void refresh() {
		// Before the adapter is installed there is nothing to notify, so an early refresh is
		// ignored.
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
