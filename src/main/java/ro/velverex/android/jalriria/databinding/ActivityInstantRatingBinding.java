/*
 * Binds the instant_rating_activity layout and exposes 36 of its views, from text fields and tag
 * views to the rating bar, feedback editor and save and skip buttons. The static bind and inflate
 * methods check the root's layout tag and then construct the binding. The constructor asks
 * mapBindings for 37 slots: slot 0 is the root RelativeLayout, slot 1 is cardView, found through
 * its tag, and slots 2 to 36 come from the id table. Each slot is then cast to the field's
 * declared type. The layout binds no variables or observables, so the dirty flag only records a
 * rebind with nothing to set.
 */
package ro.velverex.android.jalriria.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.features.shared.freenow_banner.FreeNowBannerView;
import ro.velverex.android.jalriria.widgets.TagViewBlack;
import ro.velverex.android.jalriria.widgets.TagViewRed;

public class ActivityInstantRatingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps 35 view ids to slots 2 to 36. Slots 0 and 1 are missing here because those views are
     * found by their tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView DriverName;
    @NonNull
    public final LinearLayout addDriverToBannedView;
    @NonNull
    public final TextView addDriverToFavouriteTextView;
    @NonNull
    public final LinearLayout addDriverToFavouriteView;
    @NonNull
    public final LinearLayout bannOrFavouriteDriver;
    @NonNull
    public final ImageButton btnRatingProblem;
    @NonNull
    public final RelativeLayout cardView;
    @NonNull
    public final RelativeLayout cashView;
    @NonNull
    public final RelativeLayout driverCanceled;
    @NonNull
    public final ImageView driverImage;
    @NonNull
    public final AppCompatCheckBox favoriteDriverCheckBox;
    @NonNull
    public final FreeNowBannerView freeNowBanner;
    @NonNull
    public final RatingBar instantRatingBar;
    @NonNull
    public final LinearLayout instantRatingHeader;
    @NonNull
    public final EditText instantRatingOptionalFeedback;
    @NonNull
    public final ScrollView instantRatingScrollView;
    @NonNull
    public final LinearLayout instantReviewRootView;
    @NonNull
    public final TextView lastOrderAddress;
    @NonNull
    public final FrameLayout lastOrderAddressHeader;
    @NonNull
    public final TextView lastOrderTime;
    @NonNull
    public final LinearLayout optionalFeedback;
    @NonNull
    public final FrameLayout optionalFeedbackHeader;
    @NonNull
    public final LinearLayout optionalFeedbackTextEditZone;
    @NonNull
    public final TextView orderDetailsCardInfo1;
    @NonNull
    public final TextView orderDetailsCardInfo2;
    /**
     * Marked nullable: if no view with paymentMethodView's id is found, its slot stays null and
     * the cast passes null through.
     */
    @Nullable
    public final View paymentMethodView;
    @NonNull
    public final TextView paymentSuccessful;
    @NonNull
    public final TextView rateYourLastRideView;
    @NonNull
    public final Button saveInstantRatingButton;
    @NonNull
    public final Button skipInstantRating;
    @NonNull
    public final TagViewRed tagBanDriver;
    @NonNull
    public final TagViewBlack tagCarState;
    @NonNull
    public final TagViewBlack tagDriverAttitude;
    @NonNull
    public final TagViewBlack tagNotSafe;
    @NonNull
    public final TagViewBlack tagOvertaxation;
    @NonNull
    public final TextView tvAmount;
    /**
     * Starts with all bits set, until the constructor's invalidateAll replaces this with 1.
     */
    private long mDirtyFlags = -1L;
    /**
     * The root RelativeLayout is kept private. Callers reach it through getRoot.
     */
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityInstantRatingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count of 37 must be one more than the highest slot, which is 36 for
        // skipInstantRating. A new view needs a higher count and an entry in sViewsWithIds.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds);
        this.DriverName = (TextView) bindings[16];
        this.addDriverToBannedView = (LinearLayout) bindings[26];
        this.addDriverToFavouriteTextView = (TextView) bindings[25];
        this.addDriverToFavouriteView = (LinearLayout) bindings[23];
        this.bannOrFavouriteDriver = (LinearLayout) bindings[22];
        this.btnRatingProblem = (ImageButton) bindings[7];
        this.cardView = (RelativeLayout) bindings[1];
        // cardView has no entry in sViewsWithIds. Like the root, it is reached through its tag, so
        // that tag is cleared once mapping is done.
        this.cardView.setTag(null);
        this.cashView = (RelativeLayout) bindings[12];
        this.driverCanceled = (RelativeLayout) bindings[13];
        this.driverImage = (ImageView) bindings[15];
        this.favoriteDriverCheckBox = (AppCompatCheckBox) bindings[24];
        // The cast fails with ClassCastException if the view at this id in the layout is not a
        // FreeNowBannerView. The same holds for every typed field, including the TagViewRed and
        // TagViewBlack ones below.
        this.freeNowBanner = (FreeNowBannerView) bindings[20];
        this.instantRatingBar = (RatingBar) bindings[19];
        this.instantRatingHeader = (LinearLayout) bindings[5];
        this.instantRatingOptionalFeedback = (EditText) bindings[34];
        this.instantRatingScrollView = (ScrollView) bindings[3];
        this.instantReviewRootView = (LinearLayout) bindings[4];
        this.lastOrderAddress = (TextView) bindings[10];
        this.lastOrderAddressHeader = (FrameLayout) bindings[8];
        this.lastOrderTime = (TextView) bindings[9];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's layout tag after mapBindings has used its _0 suffix to place it in
        // slot 0.
        this.mboundView0.setTag(null);
        this.optionalFeedback = (LinearLayout) bindings[21];
        this.optionalFeedbackHeader = (FrameLayout) bindings[33];
        this.optionalFeedbackTextEditZone = (LinearLayout) bindings[32];
        this.orderDetailsCardInfo1 = (TextView) bindings[17];
        this.orderDetailsCardInfo2 = (TextView) bindings[18];
        // Cast without a type check beyond View, so any view, or null, fits this field.
        this.paymentMethodView = (View) bindings[2];
        this.paymentSuccessful = (TextView) bindings[14];
        this.rateYourLastRideView = (TextView) bindings[6];
        this.saveInstantRatingButton = (Button) bindings[35];
        this.skipInstantRating = (Button) bindings[36];
        this.tagBanDriver = (TagViewRed) bindings[31];
        this.tagCarState = (TagViewBlack) bindings[27];
        this.tagDriverAttitude = (TagViewBlack) bindings[28];
        this.tagNotSafe = (TagViewBlack) bindings[30];
        this.tagOvertaxation = (TagViewBlack) bindings[29];
        this.tvAmount = (TextView) bindings[11];
        // Stores the binding on the root so DataBindingUtil.getBinding can return it from that
        // view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static ActivityInstantRatingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInstantRatingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only the exact instant_rating_activity root tag. A null or different tag throws
        // with the tag in the message, before any slot is cast.
        if (!"layout/instant_rating_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityInstantRatingBinding(bindingComponent, view);
        }
    }

    @NonNull
    public static ActivityInstantRatingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInstantRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attach, so the root gets no LayoutParams from its XML
        // until it is added to a container.
        return bind(inflater.inflate(R.layout.instant_rating_activity, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityInstantRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil looks up the binding by layout id. This cast assumes
        // R.layout.instant_rating_activity maps to this class.
        return (ActivityInstantRatingBinding) DataBindingUtil.inflate(inflater, R.layout.instant_rating_activity, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityInstantRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag, because there are no variables to take other bits.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true after construction and after invalidateAll, and false once
            // executeBindings has cleared the flags.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are kept, so the value is ignored and true is returned for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no field change leads to a rebind.
        return false;
    }

    static {
        // Filled once at class load. Every constructor call reads it through mapBindings, so
        // entries must match the field casts slot for slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.paymentMethodView, 2);
        sViewsWithIds.put(R.id.instantRatingScrollView, 3);
        sViewsWithIds.put(R.id.instantReviewRootView, 4);
        sViewsWithIds.put(R.id.instantRatingHeader, 5);
        sViewsWithIds.put(R.id.rateYourLastRideView, 6);
        sViewsWithIds.put(R.id.btnRatingProblem, 7);
        sViewsWithIds.put(R.id.lastOrderAddressHeader, 8);
        sViewsWithIds.put(R.id.lastOrderTime, 9);
        sViewsWithIds.put(R.id.lastOrderAddress, 10);
        sViewsWithIds.put(R.id.tvAmount, 11);
        sViewsWithIds.put(R.id.cashView, 12);
        sViewsWithIds.put(R.id.driverCanceled, 13);
        sViewsWithIds.put(R.id.paymentSuccessful, 14);
        sViewsWithIds.put(R.id.driverImage, 15);
        // DriverName is used as the id name just as it stands in R.id, capital letter included.
        sViewsWithIds.put(R.id.DriverName, 16);
        sViewsWithIds.put(R.id.orderDetailsCardInfo1, 17);
        sViewsWithIds.put(R.id.orderDetailsCardInfo2, 18);
        sViewsWithIds.put(R.id.instantRatingBar, 19);
        sViewsWithIds.put(R.id.freeNowBanner, 20);
        sViewsWithIds.put(R.id.optionalFeedback, 21);
        sViewsWithIds.put(R.id.bannOrFavouriteDriver, 22);
        sViewsWithIds.put(R.id.addDriverToFavouriteView, 23);
        sViewsWithIds.put(R.id.favoriteDriverCheckBox, 24);
        sViewsWithIds.put(R.id.addDriverToFavouriteTextView, 25);
        sViewsWithIds.put(R.id.addDriverToBannedView, 26);
        sViewsWithIds.put(R.id.tagCarState, 27);
        sViewsWithIds.put(R.id.tagDriverAttitude, 28);
        sViewsWithIds.put(R.id.tagOvertaxation, 29);
        sViewsWithIds.put(R.id.tagNotSafe, 30);
        sViewsWithIds.put(R.id.tagBanDriver, 31);
        sViewsWithIds.put(R.id.optionalFeedbackTextEditZone, 32);
        sViewsWithIds.put(R.id.optionalFeedbackHeader, 33);
        sViewsWithIds.put(R.id.instantRatingOptionalFeedback, 34);
        sViewsWithIds.put(R.id.saveInstantRatingButton, 35);
        // The highest slot is 36. Raising it means raising the count passed to mapBindings as
        // well.
        sViewsWithIds.put(R.id.skipInstantRating, 36);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Resets the flags so hasPendingBindings turns false. There are no binding expressions
            // to apply to the views.
            this.mDirtyFlags = 0L;
        }
    }
}
