/*
 * Extends the list contract with what ListAdapter asks of its host list: current data, context,
 * scroll state, empty-view support, wrapper factories per position and view-type information.
 */
package net.zenvevik.android.widget.lists;

import android.content.Context;

import java.util.List;

import net.zenvevik.android.widget.viewwrappers.ItemViewWrapper;

public interface AdaptedListBase<TItemObject> extends ListBase<TItemObject>{
	List<TItemObject> getData();
	Context getContext();
	boolean isScrolling();
	boolean hasEmptyView();
	ItemViewWrapper.Empty createEmptyViewWrapper();
	ItemViewWrapper<TItemObject> createViewWrapper(int position);
	ItemViewWrapper<TItemObject> createViewWrapper();
	int getViewTypeCount();
	int getItemViewType(int pos);
	int getEmptyListLayout();
}
