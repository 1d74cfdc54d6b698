/*
 * Inflates one data-binding layout for every row and hands each row's binding and item to
 * subclasses. setupView fills the row at bind time, and onItemSelected receives clicks on the
 * row's root view.
 */
package com.jalriria.sdk.features.recycler_v2;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class SimpleBindingAdapter<T1 extends ViewDataBinding, T2> extends BaseBindingAdapter<T2> {

    private int layoutId;

    public SimpleBindingAdapter(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    //region HOLDER

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, because RecyclerView adds the view itself.
        T1 binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), layoutId, parent, false);
        return new BindingViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        final BindingViewHolder bindingHolder = holder;
        // Unchecked cast, which holds because onCreateViewHolder built the holder with a T1
        // binding of layoutId.
        final T1 binding = (T1) bindingHolder.getBinding();
        setupView(position, binding, getData().get(position));
        // Set on every bind, replacing the listener left from the row's previous item, so a
        // recycled view never reports a stale item.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position when the click happens, not the one captured at bind time, so
                // inserts made since binding still pick the right item. Clicks on a row being removed
                // are ignored.
                int currentPosition = bindingHolder.getAdapterPosition();
                if (currentPosition < 0) {
                    return;
                }
                onItemSelected(currentPosition, binding, getData().get(currentPosition));
            }
        });
    }

    public abstract void setupView(int position, T1 binding, T2 object);

    public abstract void onItemSelected(int position, T1 binding, T2 object);

    //endregion
}
