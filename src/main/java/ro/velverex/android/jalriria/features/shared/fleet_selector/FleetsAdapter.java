/*
 * Binds fleets to card rows in a RecyclerView and tracks the selected index along with the
 * direction of the last selection change. A loading flag forces a full refresh every time it is
 * set. An observer registered at construction turns each full refresh into a call to
 * updateSelectedFleet. The class is abstract, and subclasses supply the reaction to taps and
 * refreshes.
 */
package ro.velverex.android.jalriria.features.shared.fleet_selector;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import com.jalriria.sdk.features.recycler_v2.SimpleBindingAdapter;
import com.jalriria.sdk.utils.ImageUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.databinding.RowFleetBinding;
import ro.velverex.android.jalriria.models.Fleet;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;

public abstract class FleetsAdapter extends SimpleBindingAdapter<RowFleetBinding, Fleet> {

    private WeakReference<Context> context;

    /**
     * Overrides set so that every call, even one with an unchanged value, calls
     * notifyDataSetChanged.
     */
    private ObservableBoolean loading = new ObservableBoolean(false) {
        @Override
        public void set(boolean value) {
            super.set(value);
            notifyDataSetChanged();
        }
    };

    /**
     * Index of the selected card and the direction it last moved. They start as 0 and RIGHT.
     */
    private int selectedPosition = 0;
    private SelectDirection selectDirection = SelectDirection.RIGHT;

    {
        // The instance initializer runs on construction. Only full-change notifications reach
        // onChanged; item-range notifications do not.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                updateSelectedFleet();
            }
        });
    }

    public FleetsAdapter(Context context) {
        super(context, R.layout.row_fleet);
    }

    /**
     * Returns the formatted minimum fare with its currency. It returns an empty string when the
     * payment options, the minimum fare or its amount is missing.
     */
    public String getMinFareString(Fleet value) {
        if (value.getPaymentOptions() != null &&
                value.getPaymentOptions().getMinFare() != null &&
                value.getPaymentOptions().getMinFare().getAmount() != null)
            return String.format(
                    ResourceManager.string(R.string.format_fleet_min_fare),
                    value.getPaymentOptions().getMinFare().getAmount(),
                    value.getPaymentOptions().getCurrency());
        else return "";
    }

    public SelectDirection getSelectDirection() {
        return selectDirection;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    protected boolean isLoading() {
        return loading.get();
    }

    protected String processDiscount(String initial, String discount) {
        // Subtracts the discount from the initial value and formats the result with up to two
        // decimals. For example, "12.5" and "2.25" give "10.25". Non-numeric input throws
        // NumberFormatException.
        return new DecimalFormat("#.##").format(Double.valueOf(initial) - Double.valueOf(discount));
    }

    public void setLoading(boolean loading) {
        this.loading.set(loading);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Moving to the same index or a higher one counts as RIGHT. Moving from 3 to 1 gives LEFT.
        this.selectDirection = selectedPosition >= this.selectedPosition ? SelectDirection.RIGHT : SelectDirection.LEFT;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void setupView(int position, RowFleetBinding binding, Fleet data) {
        binding.name.setText(data.getLabel());
        // No image load starts for a null or empty icon URL.
        if (data.getIconUrl() != null && data.getIconUrl().length() > 0) {
            ImageUtils.picassoLoad(
                    getContext(),
                    data.getIconUrl(),
                    binding.icon,
                    R.drawable.car_placeholder);
        }
        // Unselected cards get the default background. Selected taxi or "all" fleets get the
        // selected style, and any other selected fleet gets the go style.
        int backgroundRes = data.getSelected() == 0 ? R.drawable.background_fleet_default : (data.isTaxi() ||
                data.isAll()) ? R.drawable.background_fleet_selected : R.drawable.background_fleet_go;
        binding.getRoot().setBackground(ContextCompat.getDrawable(getContext(), backgroundRes));
    }

    /**
     * Empty hook called on every full refresh. FleetSelectView overrides it to scroll to the
     * selection.
     */
    public void updateSelectedFleet() {

    }

    public enum SelectDirection {
        LEFT, RIGHT
    }

}
