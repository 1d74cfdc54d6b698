/*
 * Adapts an AdaptedListBase to BaseAdapter. Counts, items and view types come from the host list,
 * and getView builds or recycles an ItemViewWrapper for each row. When the data is empty and the
 * host has an empty layout, the adapter reports one row, drawn by an Empty wrapper.
 */
package net.zenvevik.android.widget.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import net.zenvevik.android.widget.viewwrappers.ItemViewWrapper;
import net.zenvevik.android.widget.viewwrappers.ViewWrapper;

public class ListAdapter<TItemObject> extends BaseAdapter {

	private AdaptedListBase<TItemObject> list;
	LayoutInflater inflater;
	
	public ListAdapter(AdaptedListBase<TItemObject> list) {
		super();
		this.list = list;
		this.inflater = (LayoutInflater) list.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}  

	private ViewWrapper getEmptyViewWrapper(ViewGroup parent){
		ItemViewWrapper.Empty empty = list.createEmptyViewWrapper();
		empty.addListener(list);
		empty.initItemViewWrapper(list, inflater, parent);
		empty.attachData(null);
		return empty;
	}
	
	private ViewWrapper getItemViewWrapper(View convertView, ViewGroup parent, int position){
		ItemViewWrapper<TItemObject> result = null;
		// A convert view is reused only if its tag is an item wrapper, not the Empty placeholder,
		// and canRecycle agrees. Otherwise a fresh wrapper is created for this position.
		if (convertView != null && convertView.getTag().getClass() != ItemViewWrapper.Empty.class){
			result = (ItemViewWrapper<TItemObject>)convertView.getTag();
			if (!result.canRecycle())
				result = null;
		}
		if (result == null){
			result = list.createViewWrapper(position);
			result.initItemViewWrapper(list, inflater, parent);
		}			
		// Every row, new or recycled, is rebound with its item, the host's scrolling flag, its
		// position and the total count.
		result.attachData(list.getData().get(position), list.isScrolling(), position, getCount());
		return result;
	}
	
	private boolean isEmptyListView(){
		return list.getData().size() == 0 && list.hasEmptyView();
	}
	
	@Override
	public int getCount() {		
		// Example: empty data with an empty layout gives 1, so the placeholder row is drawn;
		// without that layout it gives 0.
		return isEmptyListView() ? 1 : list.getData().size();
	}

	@Override
	public Object getItem(int position) {
		if (isEmptyListView())
			return null;
		else
			return list.getData().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
		
	@Override
	public int getItemViewType(int position) {		
		return list.getItemViewType(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		ViewWrapper holder = isEmptyListView() ? getEmptyViewWrapper(parent) : getItemViewWrapper(convertView, parent, position);		
		return holder.getView();
	}	
	
	@Override
	public int getViewTypeCount() {
		return list.getViewTypeCount();
	}

}
