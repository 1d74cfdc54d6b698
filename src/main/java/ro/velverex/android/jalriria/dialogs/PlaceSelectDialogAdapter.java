/*
 * RecyclerView adapter that renders PlaceDisplayResult rows in a single layout and forwards row
 * taps to the listener passed in at construction. Each row shows the name, a secondary line only
 * when it has content, a formatted distance only when it is positive, and an icon chosen from the
 * item's type.
 */
package ro.velverex.android.jalriria.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.jalriria.sdk.features.places.PlaceDisplayResult;
import com.jalriria.sdk.features.places.PlaceTypeHelper;
import com.jalriria.sdk.features.recycler.MultiBindingRecyclerAdapter;
import com.jalriria.sdk.utils.MapUtils;
import com.jalriria.sdk.utils.StringUtils;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.databinding.DialogAutocompleteRowBinding;

public class PlaceSelectDialogAdapter extends MultiBindingRecyclerAdapter<PlaceDisplayResult> {
    @NonNull
    private Context context;

    @NonNull
    private OnPlaceClickedListener onPlaceClickedListener;

    /**
     * Package-private, and the listener must be non-null because every tap is passed to it without
     * a check.
     */
    PlaceSelectDialogAdapter(@NonNull Context context, @NonNull OnPlaceClickedListener onPlaceClickedListener) {
        this.context = context;
        this.onPlaceClickedListener = onPlaceClickedListener;
    }

    @Override
    public ItemType setupItemType(int viewType) {
        return new ItemType<DialogAutocompleteRowBinding>(R.layout.dialog__autocomplete_row) {
            @Override
            public void setupView(DialogAutocompleteRowBinding binding, final PlaceDisplayResult item, int position) {
                binding.primary.setText(item.name);
                if (StringUtils.hasContent(item.secondary)) {
                    binding.secondary.setVisibility(View.VISIBLE);
                    binding.secondary.setText(item.secondary);
                } else {
                    binding.secondary.setVisibility(View.GONE);
                }

                //Distance
                if(item.distanceM > 0){
                    binding.distance.setVisibility(View.VISIBLE);
                    binding.distance.setText(MapUtils.getFormattedDistance(item.distanceM));
                }else{
                    binding.distance.setVisibility(View.GONE);
                }
                // The icon comes from the type string, e.g. "favorite" for saved addresses or the
                // place's POI type for history rows.
                binding.image.setImageResource(PlaceTypeHelper.gerResourceForType(item.type));
            }

            @Override
            public void onItemSelected(DialogAutocompleteRowBinding binding, PlaceDisplayResult item, int position) {
                onPlaceClickedListener.onClick(item);
            }
        };
    }

    @Override
    public int setItemViewType(PlaceDisplayResult item) {
        return 0;
    }

    interface OnPlaceClickedListener {
        void onClick(PlaceDisplayResult placeDisplayResult);
    }
}
