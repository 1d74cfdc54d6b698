/*
 * Holds the item list behind a RecyclerView adapter and sends the matching change notifications,
 * while subclasses supply the view holders and the binding; getItemCount reports the list size and
 * treats a null list as empty.
 */
package com.jalriria.sdk.features.recycler_v2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class BaseBindingAdapter<T> extends RecyclerView.Adapter<BindingViewHolder> {

    private ArrayList<T> data;
    /**
     * Held weakly, so getContext can return null once the context is gone.
     */
    private WeakReference<Context> context;

    public BaseBindingAdapter(Context context) {
        this.context = new WeakReference<>(context);
    }

    //region Data manage methods

    public ArrayList<T> getData() {
        return data;
    }

    public void setData(ArrayList<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends each item and sends one insert notification per item at its new index; for example,
     * 3 existing items plus 2 new ones notify 3, then 4. The argument must not be null.
     */
    public void addData(ArrayList<T> data) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }

        int index = this.data.size();

        for (T item : data) {
            this.data.add(item);
            notifyItemInserted(index);
            index++;
        }
    }

    public void clearData() {
        data = null;
        notifyDataSetChanged();
    }

    public void addItem(T item){
        if (data == null)
            data = new ArrayList<>();

        this.data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    //endregion

    protected Context getContext() {
        return context.get();
    }

    //region Adapter methods

    @Override
    public int getItemCount() {
        if (data == null)
            return 0;

        return data.size();
    }

    //endregion
}
