package com.jalriria.sdk.features.recycler;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter, similar to {@link RecyclerView.Adapter} but all the views are using databinding,
 * so the layout have to be a full xml layout with one or more <layout> elements that stores all the views.
 * <p>
 * This is an {@link MultiBindingRecyclerAdapter} for multiple type layouts.
 *
 * @param <T> The data model type that fits the list items.
 */
public abstract class MultiBindingRecyclerAdapter<T> extends BaseBindingRecyclerAdapter<T> {
    // region Abstract Methods
    public abstract int setItemViewType(T data);

    /**
     * Called per view type when a holder is created. The ItemType returned also decides setup and
     * clicks for that holder.
     */
    public abstract ItemType setupItemType(int type);

    // endregion
    // region Overrides
    @Override
    public int getItemViewType(int position) {
        // The int given by setItemViewType is passed back later as viewType to setupItemType.
        return setItemViewType(data.get(position));
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, final int position) {
        // This cast holds only because onCreateViewHolder always builds a MultiTypeViewHolder.
        final MultiTypeViewHolder finalHolder = (MultiTypeViewHolder) holder;
        finalHolder.getItemType().setupView(finalHolder.getBinding(), data.get(position), position);

        finalHolder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The current adapter position is read at click time; a click on a holder
                    // without a valid position is ignored.
                    int currentPosition = finalHolder.getAdapterPosition();
                    finalHolder.getItemType().onItemSelected(finalHolder.getBinding(), data.get(currentPosition), currentPosition);
                } catch (IndexOutOfBoundsException ex) {
                    // Failed to select item
                }
            }
        });
    }

    @Override
    public MultiTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemType itemType = setupItemType(viewType);
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                itemType.layoutId, parent, false);

        return new MultiTypeViewHolder(binding, itemType);
    }

    // endregion
    // region Inner Classes
    public abstract class ItemType<T2 extends ViewDataBinding> {
        private int layoutId;

        public ItemType(int layoutId) {
            this.layoutId = layoutId;
        }

        public abstract void setupView(T2 itemBinding, T item, int position);

        public abstract void onItemSelected(T2 itemBinding, T item, int position);
    }

    public class MultiTypeViewHolder<T2 extends ViewDataBinding> extends BindingViewHolder {
        private ItemType itemType;

        public MultiTypeViewHolder(T2 binder, ItemType<T2> itemType) {
            super(binder);
            this.itemType = itemType;
        }

        public ItemType getItemType() {
            return itemType;
        }
    }
    // endregion
}
