/*
 * Wraps a data binding as a RecyclerView view holder whose item view is the binding's root; the
 * binding is held weakly, so getBinding can return null.
 */
package com.jalriria.sdk.features.recycler_v2;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import java.lang.ref.WeakReference;

class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

    private WeakReference<T> binding;

    public BindingViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = new WeakReference<>(binding);
    }

    public T getBinding() {
        return binding.get();
    }
}
