package com.jalriria.sdk.features.recycler;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter, similar to {@link RecyclerView.Adapter} but all the views are using databinding,
 * so the layout have to be a full xml layout with one or more <layout> elements that stores all the views.
 *
 * @param <T1> The obtained view data-binding type with the same name as your item-layout.
 * @param <T2> The data model type that fits the list items.
 *             Example usage:
 *             <BindingRecyclerAdapter<ItemBothImageTextBinding, MessageModel>(R.layout.item_both_image_text)>
 */
public abstract class BindingRecyclerAdapter<T1 extends ViewDataBinding, T2> extends BaseBindingRecyclerAdapter<T2> {
    /**
     * Each instance inflates a single layout for every row. Use MultiBindingRecyclerAdapter when
     * row layouts differ.
     */
    public static final String TAG = "BindingRecyclerAdapter";
    // region Members
    private int layoutId;

    // endregion
    // region Abstract Methods
    public abstract void setupView(int position, T1 itemBinding, T2 item);

    public abstract void onItemSelected(int position, T1 itemBinding, T2 item);

    // endregion
    // region Constructor
    public BindingRecyclerAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    // endregion
    // region Overrides


    @Override
    public int getItemCount() {
        return (data == null) ? 0 : data.size();
    }


    @Override
    public void onBindViewHolder(final BindingViewHolder holder, final int position) {
        // The cast is unchecked. T1 has to match the binding class that layoutId produces, or this
        // throws ClassCastException.
        setupView(position, (T1) holder.getBinding(), data.get(position));
        holder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This uses the holder's current adapter position, so rows that changed without a
                // rebind still report the right item. Clicks on a row being removed are ignored.
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition < 0) {
                    return;
                }
                onItemSelected(currentPosition, (T1) holder.getBinding(), data.get(currentPosition));
            }
        });
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself.
        T1 binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                layoutId, parent, false);

        return new BindingViewHolder(binding);
    }
    // endregion
}
