/*
 * A tip selector with three preset buttons whose percentages come from the service parameters,
 * plus a custom tip entered through a dialog. prepareView tags and labels each preset and restores
 * the starting choice: the PaymentDetails tip when isRoadTrip is set, otherwise the repository
 * default. User choices go through setTipValue, which notifies the listener and stores
 * selectedTipValue, while setSelectedTip only redraws. TipPicker_ assigns the view fields and then
 * calls prepareView.
 */
package ro.velverex.android.jalriria.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.dialogs.CustomTipDialog;
import ro.velverex.android.jalriria.payment.PaymentDetails;

@EViewGroup
public class TipPicker extends FrameLayout {

    private int[] defaultTipValues;
    private DataRepository dataRepository = DataRepository.getInstance();
    private OnSelectedTipChangedListener tipListener;
    private boolean isRoadTrip = false;
    private int selectedTipValue;


    @ViewById
    public TextView tvCustomTip, tvTip10, tvTip15, tvTip20;
    @ViewById
    public View tip10, tip15, tip20;

    public TipPicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unchecks all three presets and switches back to the show-custom button; callers then
     * highlight the new choice.
     */
    private void resetTips() {
        tip10.setBackgroundResource(R.drawable.tip_unchecked);
        tip15.setBackgroundResource(R.drawable.tip_unchecked);
        tip20.setBackgroundResource(R.drawable.tip_unchecked);

        findViewById(R.id.customTipView).setVisibility(INVISIBLE);
        findViewById(R.id.btnShowCustomTip).setVisibility(VISIBLE);
    }

    /**
     * The listener runs before selectedTipValue changes, so getSelectedTip inside onSelectTip
     * still returns the previous tip.
     */
    private void setTipValue(int value) {
        if (tipListener != null) {
            tipListener.onSelectTip(value);
        }

        selectedTipValue = value;
    }

    @Click
    public void defaultTipClick(View view) {
        resetTips();
        view.setBackgroundResource(R.drawable.tip_checked);

        // Tags hold the Integer values set in prepareView; unboxing throws if the tag was never
        // set.
        setTipValue((int) view.getTag());
    }

    public int getSelectedTip() {
        return selectedTipValue;
    }

    @Click
    public void hideCustomTip(View view) {
        findViewById(R.id.customTipView).setVisibility(INVISIBLE);
        findViewById(R.id.btnShowCustomTip).setVisibility(VISIBLE);
        if (tipListener != null) {
            tipListener.onDeselectTip();
        }
    }

    @AfterViews
    public void prepareView() {
        // At least three values are needed, since index 2 is read below.
        defaultTipValues = DataManager.getServiceParams().getDefaultTipValues();
        tip10.setTag(defaultTipValues[0]);
        tip15.setTag(defaultTipValues[1]);
        tip20.setTag(defaultTipValues[2]);

        tvTip10.setText(defaultTipValues[0] + " %");
        tvTip15.setText(defaultTipValues[1] + " %");
        tvTip20.setText(defaultTipValues[2] + " %");

        // Only the buttons are restored; the listener is not told about this starting value.
        selectedTipValue = isRoadTrip ? PaymentDetails.getInstance().getSelectedTip() : dataRepository.defaultSelectedTip;
        setSelectedTip(selectedTipValue);
    }

    public void setDefaultTip() {
        tip15.setBackgroundResource(R.drawable.tip_checked);
        // The other buttons' backgrounds are not reset first.
        setTipValue((int) tip15.getTag());
    }

    public void setOnTipSelectionChangeListener(OnSelectedTipChangedListener listener) {
        this.tipListener = listener;
    }

    public void setRoadTrip(boolean value) {
        this.isRoadTrip = value;
        // Rebuilds presets and selection, so it must run only after the views are bound, or the
        // tip fields are still null.
        prepareView();
    }

    /**
     * Matches the first equal preset. -1 leaves everything unchecked, and any other value shows
     * the custom label: with presets 5, 10 and 15, a value of 12 shows the custom text followed by
     * 12%.
     */
    public void setSelectedTip(int value) {
        resetTips();
        if (value == defaultTipValues[0]) {
            tip10.setBackgroundResource(R.drawable.tip_checked);
        } else if (value == defaultTipValues[1]) {
            tip15.setBackgroundResource(R.drawable.tip_checked);
        } else if (value == defaultTipValues[2]) {
            tip20.setBackgroundResource(R.drawable.tip_checked);
        } else if (value != -1) {
            tvCustomTip.setText(getResources().getString(R.string.custom_tip) + " " + value + "%");

            findViewById(R.id.customTipView).setVisibility(VISIBLE);
            findViewById(R.id.btnShowCustomTip).setVisibility(INVISIBLE);
        }
    }

    @Click
    public void showCustomTip(View view) {
        CustomTipDialog customTipDialog = new CustomTipDialog(getContext(), selectedTipValue, new CustomTipDialog.OnTipSelectedListener() {
            @Override
            public void tipSelected(int tip) {
                // Redraws first, then stores and reports the dialog's tip.
                setSelectedTip(tip);
                TipPicker.this.setTipValue(tip);
            }
        });

        customTipDialog.show();
    }

    public interface OnSelectedTipChangedListener {
        void onSelectTip(int tip);
        void onDeselectTip();
    }
}
