/*
 * Tracks one selected position on top of the simple binding adapter, with -1 meaning nothing is
 * selected.
 */
package com.jalriria.sdk.features.recycler_v2;

import android.content.Context;
import android.databinding.ViewDataBinding;

import java.util.ArrayList;

public abstract class SingleChoiceBindingAdapter<T1 extends ViewDataBinding, T2> extends SimpleBindingAdapter<T1, T2> {

    private int selectedPosition = -1;

    public SingleChoiceBindingAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public T2 getSelectedItem() {
        // Out-of-range positions, such as -1 or a position past the end of a list that has shrunk,
        // return null instead of throwing.
        if (selectedPosition < 0 || selectedPosition > getData().size() - 1)
            return null;

        return getData().get(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void setData(ArrayList<T2> data) {
        // Cleared before the refresh so that rows rebound for the new list show no selection.
        selectedPosition = -1;
        super.setData(data);
    }

    /**
     * Stores the position without notifying, so visible rows keep their old state until rebound;
     * setSelectedPositionAndUpdate redraws every row.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedPositionAndUpdate(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
