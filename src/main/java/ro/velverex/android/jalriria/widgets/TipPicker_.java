/*
 * Concrete TipPicker that inflates tip_picker_layout into itself, binds the view fields and click
 * handlers, then runs prepareView. The constructor registers this object with its own
 * OnViewChangedNotifier. onFinishInflate inflates once and fires that notifier, which calls
 * onViewChanged. build gives code a ready instance, since only onFinishInflate triggers inflation.
 */
package ro.velverex.android.jalriria.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ro.velverex.android.jalriria.R;

public final class TipPicker_
    extends TipPicker
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice if onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TipPicker_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Creates and inflates an instance for use from code; it is fully bound when returned.
     */
    public static TipPicker build(Context context, AttributeSet attrs) {
        TipPicker_ instance = new TipPicker_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swaps in this view's notifier so the static register call attaches to it, then restores
        // the previous one so other views' registrations are untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type must match the view with that id, or a
        // ClassCastException surfaces where the result is used.
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.tip_picker_layout, this);
            // Inflation comes before the notify so onViewChanged can find the child views.
            onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvCustomTip = ((TextView) hasViews.internalFindViewById(R.id.tvCustomTip));
        tip10 = hasViews.internalFindViewById(R.id.tip10);
        tip15 = hasViews.internalFindViewById(R.id.tip15);
        tip20 = hasViews.internalFindViewById(R.id.tip20);
        tvTip10 = ((TextView) hasViews.internalFindViewById(R.id.tvTip10));
        tvTip15 = ((TextView) hasViews.internalFindViewById(R.id.tvTip15));
        tvTip20 = ((TextView) hasViews.internalFindViewById(R.id.tvTip20));
        View view_btnHideCustomTip = hasViews.internalFindViewById(R.id.btnHideCustomTip);
        View view_btnShowCustomTip = hasViews.internalFindViewById(R.id.btnShowCustomTip);
        // Null checks skip the handlers for ids the layout lacks.
        if (tip10 != null) {
            tip10.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TipPicker_.this.defaultTipClick(view);
                }

            }
            );
        }
        if (tip15 != null) {
            tip15.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TipPicker_.this.defaultTipClick(view);
                }

            }
            );
        }
        if (tip20 != null) {
            tip20.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TipPicker_.this.defaultTipClick(view);
                }

            }
            );
        }
        if (view_btnHideCustomTip!= null) {
            view_btnHideCustomTip.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TipPicker_.this.hideCustomTip(view);
                }

            }
            );
        }
        if (view_btnShowCustomTip!= null) {
            view_btnShowCustomTip.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TipPicker_.this.showCustomTip(view);
                }

            }
            );
        }
        // Tapping the custom tip label opens the dialog too, like the show button.
        if (tvCustomTip!= null) {
            tvCustomTip.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TipPicker_.this.showCustomTip(view);
                }

            }
            );
        }
        // Runs last so prepareView sees every field assigned.
        prepareView();
    }

}
