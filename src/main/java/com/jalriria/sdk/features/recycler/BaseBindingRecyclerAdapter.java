/*
 * Base RecyclerView adapter that keeps an optional item list and reports each change to
 * RecyclerView with the matching notify call. data stays null until setData or addData runs, and
 * getItemCount treats null as zero. Subclasses create and bind rows through the nested holder,
 * which keeps the data-binding object for its row.
 */
package com.jalriria.sdk.features.recycler;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

public abstract class BaseBindingRecyclerAdapter<T1> extends RecyclerView.Adapter<BaseBindingRecyclerAdapter.BindingViewHolder> {
    @Nullable
    protected ArrayList<T1> data;

    public void addData(@Nullable ArrayList<T1> list) {
        if (list == null) return;
        if (data == null) data = new ArrayList<>();

        // New items go after the current last item, each with its own insert notification, so
        // RecyclerView can animate them one by one.
        int index = getItemCount();
        for (T1 item : list) {
            data.add(index, item);
            notifyItemInserted(index);
            index++;
        }
    }

    public void clearData() {
        data = null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (data == null) ? 0 : data.size();
    }

    public void removeItem(T1 item) {
        // Does nothing before setData or addData has run, or when the item is absent.
        if (data == null) return;
        int index = data.indexOf(item);
        if (index < 0) return;
        // The index is taken before removal so that notifyItemRemoved reports the position the
        // item held.
        try {
            data.remove(item);
            notifyItemRemoved(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps a reference to the given list rather than a copy, so later changes to that list made
     * outside the adapter bypass the notify calls.
     */
    public BaseBindingRecyclerAdapter setData(@Nullable ArrayList<T1> data) {
        this.data = data;
        this.notifyDataSetChanged();
        return this;
    }

    /**
     * Holds a row's binding, whose root view becomes the holder's item view.
     */
    protected class BindingViewHolder<T2 extends ViewDataBinding> extends RecyclerView.ViewHolder {
        private T2 binding;

        public BindingViewHolder(T2 binder) {
            super(binder.getRoot());
            binding = binder;
        }

        public T2 getBinding() {
            return binding;
        }
    }
}
