/*
 * A horizontal strip of fleet cards lets the user pick a fleet. A presenter loads the fleets and
 * an adapter binds each card. attach() connects the presenter and requests fleets, and the
 * presenter answers through showLoading, showFleets and hideLoading, which swap a shimmer
 * placeholder for the list. Taps reach the adapter's onItemSelected, which updates the selection
 * in the presenter and the adapter and passes the choice to an optional interactor. Each row is
 * resized and restyled just before it is drawn, and its width and constraint layout depend on how
 * many fleets there are.
 */
package ro.velverex.android.jalriria.features.shared.fleet_selector;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.jalriria.sdk.utils.LogicUtils;

import ro.velverex.android.jalriria.DebugApplication;
import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.databinding.RowFleetBinding;
import ro.velverex.android.jalriria.databinding.ViewFleetSelectorBinding;
import ro.velverex.android.jalriria.features.shared.map.DestinationModel;
import ro.velverex.android.jalriria.model.LocationModel;
import ro.velverex.android.jalriria.models.Fleet;
import ro.velverex.android.jalriria.models.FleetList;

public class FleetSelectView extends FrameLayout implements FleetSelectContract.View {

    private static final float ALPHA_ACTIVE = 1f;
    private static final float ALPHA_INACTIVE = 0.5f;

    /**
     * Icon height is its width divided by this value, so an active 64dp icon is drawn 64dp wide
     * and 32dp tall.
     */
    private static final int ICON_ASPECT_RATIO_1_TO = 2;
    private static final int SIZE_ICON_ACTIVE = 64;
    private static final int SIZE_ICON_INACTIVE = 56;

    /**
     * Milliseconds that hideLoading waits before swapping the shimmer for the list.
     */
    private static final int DELAY_ANIMATION = 500;

    private ViewFleetSelectorBinding binding;

    /**
     * Subclasses the abstract adapter to add tap handling, row sizing that depends on the fleet
     * count, and scrolling. It is built in a field initializer, which runs after the FrameLayout
     * constructor, so getContext() is already set.
     */
    private FleetsAdapter adapter = new FleetsAdapter(getContext()) {
        @Override
        public void onItemSelected(int position, RowFleetBinding binding, Fleet data) {
            // Tapping the card that is already selected opens its details, but only when it has
            // payment options. Tapping any other card makes that card the selection.
            if (data.getSelected() == 1) {
                if (interactor != null && data.getPaymentOptions() != null) {
                    interactor.openDetailsScreen(data);
                }
            } else {
                // The presenter is updated first, then the adapter. setSelectedPosition also
                // records whether the selection moved left or right, and scrollToSelectedPosition
                // reads that later.
                presenter.updateSelectedFleet(data);
                adapter.setSelectedPosition(position);
                if (interactor != null) {
                    interactor.onFleetSelected(data);
                    interactor.onFleetPressed(data);
                }
            }
        }

        @Override
        public void setupView(final int position, final RowFleetBinding binding, final Fleet data) {
            super.setupView(position, binding, data);
            // Sizing waits for the pre-draw pass because the selector's own width is only known
            // after layout. The listener removes itself on its first run, so it applies once for
            // each bind.
            binding.getRoot().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver
                    .OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    int screenWidth = FleetSelectView.this.binding.getRoot().getWidth();
                    int padding = LogicUtils.dpToPx(DebugApplication.getInstance(), 8);
                    double rowWidth;
                    // One card fills the width and two cards share it. Three or more cards get 40%
                    // each, so the next card peeks in. For example, a 1080px selector with 8dp =
                    // 24px and three fleets gives 1080 * 0.4 - 48 = 384px per card.
                    switch (getItemCount()) {
                        case 1:
                            setSingleCellLayout(binding);
                            rowWidth = ((double) screenWidth - 2 * padding);
                            break;
                        case 2:
                            setMultipleCellsLayout(binding);
                            rowWidth = (screenWidth * 0.5) - 2 * padding;
                            break;
                        default:
                            setMultipleCellsLayout(binding);
                            rowWidth = (screenWidth * 0.4) - 2 * padding;
                            break;
                    }
                    setCellWidth(binding, (int) rowWidth);
                    binding.getRoot().getViewTreeObserver().removeOnPreDrawListener(this);

                    // Unselected cards are drawn at half opacity.
                    float alpha = data.getSelected() == 1 ? FleetSelectView.ALPHA_ACTIVE : ALPHA_INACTIVE;
                    binding.icon.setAlpha(alpha);
                    binding.name.setAlpha(alpha);
                    binding.minFare.setAlpha(alpha);

                    // set icon size
                    int iconSizePx = LogicUtils.dpToPx(DebugApplication.getInstance(), data.getSelected() == 1 ? SIZE_ICON_ACTIVE : SIZE_ICON_INACTIVE);
                    ViewGroup.LayoutParams ivLayoutParams = binding.icon.getLayoutParams();
                    ivLayoutParams.height = iconSizePx / ICON_ASPECT_RATIO_1_TO;
                    ivLayoutParams.width = iconSizePx;
                    binding.icon.setLayoutParams(ivLayoutParams);

                    // The subtitle starts hidden. It appears only for a discounted estimate, where
                    // it shows the struck-through initial price while minFare shows the current
                    // value.
                    binding.subtitle.setVisibility(View.GONE);
                    binding.icon.requestLayout();
                    if (data.getEstimatedFare() != null) {
                        binding.minFare.setVisibility(View.VISIBLE);
                        if (data.getEstimatedFare().hasDiscount()) {
                            // show discount
                            binding.subtitle.setVisibility(View.VISIBLE);
                            binding.subtitle.setText(data.getEstimatedFare().getInitial_value());
                            binding.subtitle.setPaintFlags(binding.subtitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        } else {
                            binding.subtitle.setVisibility(View.GONE);
                        }
                        binding.minFare.setText(data.getEstimatedFare().getValue());
                    } else {
                        binding.minFare.setVisibility(GONE);
                    }
                    // The info marker shows only on the selected card and only when it has payment
                    // options, which is the same condition onItemSelected uses to open details.
                    binding.info.setVisibility(data.getSelected() == 1 && data.getPaymentOptions() != null ? VISIBLE : GONE);
                    // Returning false cancels this draw, so the frame is drawn again with the new
                    // sizes and constraints.
                    return false;
                }
            });
        }

        // Runs on every full data change the adapter reports, including changes to the loading
        // flag, so the selected card is scrolled back into view.
        @Override
        public void updateSelectedFleet() {
            super.updateSelectedFleet();
            scrollToSelectedPosition();
        }
    };
    private FleetSelectInteractor interactor;

    private FleetSelectPresenter presenter = new FleetSelectPresenter();

    public FleetSelectView(@NonNull Context context) {
        super(context);
        initialize();
    }

    public FleetSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public FleetSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void clearConstraints(ConstraintSet constraintSet, RowFleetBinding rowBinding) {
        constraintSet.clear(rowBinding.iconFrame.getId());
        constraintSet.clear(rowBinding.name.getId());
        constraintSet.clear(rowBinding.subtitle.getId());
        constraintSet.clear(rowBinding.info.getId());
        constraintSet.clear(rowBinding.minFare.getId());
        constraintSet.clear(rowBinding.topSpace.getId());
    }

    private void initialize() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(inflater, R.layout.view_fleet_selector, this, true);
        binding.list.setAdapter(adapter);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    private void setCellWidth(RowFleetBinding rowBinding, int width) {
        ViewGroup.LayoutParams layoutParams = rowBinding.getRoot().getLayoutParams();
        layoutParams.width = width;
        rowBinding.getRoot().setLayoutParams(layoutParams);
        rowBinding.getRoot().requestLayout();
    }

    /**
     * Replaces the row's constraints with those from the row_fleet layout, which is the
     * arrangement for several cards. setSingleCellLayout does the same with row_fleet_single.
     */
    private void setMultipleCellsLayout(RowFleetBinding rowBinding) {
        ConstraintSet constraint = new ConstraintSet();
        clearConstraints(constraint, rowBinding);
        constraint.clone(getContext(), R.layout.row_fleet);
        constraint.applyTo((ConstraintLayout) rowBinding.getRoot());
    }

    private void setSingleCellLayout(RowFleetBinding rowBinding) {
        ConstraintSet constraint = new ConstraintSet();
        clearConstraints(constraint, rowBinding);
        constraint.clone(getContext(), R.layout.row_fleet_single);
        constraint.applyTo((ConstraintLayout) rowBinding.getRoot());
    }

    /**
     * Connects this view to the presenter and asks it for fleets straight away. detach disconnects
     * it again.
     */
    public void attach() {
        presenter.attachView(this);
        presenter.getFleets();
    }

    public void detach() {
        presenter.detachView();
    }

    public void getFleets() {
        presenter.getFleets();
    }

    @Override
    public void hideLoading() {
        // The shimmer keeps running for another 500 ms before the list is revealed.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.shimmer.stopShimmerAnimation();
                binding.shimmer.setVisibility(GONE);
                binding.list.setVisibility(VISIBLE);
            }
        }, DELAY_ANIMATION);
    }

    public boolean isLoading() {
        return adapter.isLoading();
    }

    /**
     * Each overload asks the presenter to fetch fleets from the server, with no argument, for a
     * destination or for a location.
     */
    public void refreshFleets() {
        presenter.getFleetsFromServer();
    }

    public void refreshFleets(DestinationModel destination) {
        presenter.getFleetsFromServer(destination);
    }

    public void refreshFleets(LocationModel location) {
        presenter.getFleetsFromServer(location);
    }

    public void resetEstimate() {
        presenter.resetDistanceAndDuration();
    }

    /**
     * At position 0, or after a move to the left, the list scrolls to the selected card itself.
     * After a move to the right it scrolls to the card after it so the next option shows, unless
     * the selection is the last card. For example, with 6 cards, index 3 moving right scrolls to 4
     * and index 5 scrolls to 5.
     */
    public void scrollToSelectedPosition() {
        int selectedPosition = adapter.getSelectedPosition();
        int currentPos = 0;
        if (selectedPosition > 0) {
            switch (adapter.getSelectDirection()) {
                case LEFT:
                    currentPos = selectedPosition;
                    break;
                case RIGHT:
                    if (selectedPosition == adapter.getItemCount() - 1)
                        currentPos = selectedPosition;
                    else
                        currentPos = selectedPosition + 1;
                    break;
            }
        }
        // scrollToPosition only brings the target into view; it does not center it.
        binding.list.scrollToPosition(currentPos);
    }

    /**
     * Optional: every use of the interactor checks for null, so the selector works without one.
     */
    public void setInteractor(FleetSelectInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void showCancelationText(String text) {

    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void showFleets(FleetList fleets) {
        adapter.clearData();
        // setLoading(false) already triggers a full refresh and a scroll. The explicit scroll at
        // the end runs again once the new fleets are set and the interactor has been told.
        adapter.setLoading(false);
        adapter.setData(fleets);

        if (interactor != null) interactor.onFleetsAvailable(fleets);
        // scroll to selected position
        scrollToSelectedPosition();
    }

    @Override
    public void showLoading() {
        // Marks the adapter as loading, which also triggers a full refresh. INVISIBLE keeps the
        // list's space in the layout while the shimmer covers it.
        adapter.setLoading(true);
        binding.shimmer.startShimmerAnimation();
        binding.shimmer.setVisibility(VISIBLE);
        binding.list.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showServiceFeeText(String text) {

    }
}
