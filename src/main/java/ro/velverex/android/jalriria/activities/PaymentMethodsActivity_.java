/*
 * Adds the runtime wiring around PaymentMethodsActivity: it copies launch extras into the fields
 * the parent reads, and turns every setContentView into a view-changed notice. onCreate registers
 * this activity on its own notifier, injects the extras and then lets the parent's onCreate set
 * the layout. That notice binds the two add buttons and then calls doAfterViews, so the parent
 * sees its extras and views before any of its logic runs. IntentBuilder_ writes the extras under
 * the same keys that injectExtras_ reads.
 */
package ro.velverex.android.jalriria.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ro.velverex.android.jalriria.R;

/**
 * Subclass of PaymentMethodsActivity that injects the four extras, wires the add buttons and runs
 * doAfterViews once a content view is set.
 */
public final class PaymentMethodsActivity_
    extends PaymentMethodsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each key equals its field's name; IntentBuilder_ and injectExtras_ share these constants, so
     * both sides always match.
     */
    public final static String ADD_CARD_REQUEST_AT_ON_CREATE_EXTRA = "addCardRequestAtOnCreate";
    public final static String ADD_VOUCHER_AT_ON_CREATE_EXTRA = "addVoucherAtOnCreate";
    public final static String IS_PAYMENT_EXTRA = "isPayment";
    public final static String IS_ROAD_TRIP_EXTRA = "isRoadTrip";
    /**
     * Per-instance notifier; it is current only while onCreate runs, so the registration in init_
     * lands here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are injected before super.onCreate, whose setContentView runs doAfterViews.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The notifier that was current before is put back, so later registrations elsewhere are
        // not routed to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so doAfterViews runs again if the layout is set
        // more than once.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent updates the fields, but the views are not rebuilt and doAfterViews does not
        // run again.
        injectExtras_();
    }

    /**
     * A field keeps its previous value when its key is absent.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Without extras the fields keep their Java defaults (false, null, false, false), which
        // means account mode with no start action.
        if (extras_!= null) {
            if (extras_.containsKey(ADD_CARD_REQUEST_AT_ON_CREATE_EXTRA)) {
                addCardRequestAtOnCreate = extras_.getBoolean(ADD_CARD_REQUEST_AT_ON_CREATE_EXTRA);
            }
            if (extras_.containsKey(ADD_VOUCHER_AT_ON_CREATE_EXTRA)) {
                addVoucherAtOnCreate = extras_.getString(ADD_VOUCHER_AT_ON_CREATE_EXTRA);
            }
            if (extras_.containsKey(IS_PAYMENT_EXTRA)) {
                isPayment = extras_.getBoolean(IS_PAYMENT_EXTRA);
            }
            if (extras_.containsKey(IS_ROAD_TRIP_EXTRA)) {
                isRoadTrip = extras_.getBoolean(IS_ROAD_TRIP_EXTRA);
            }
        }
    }

    public static PaymentMethodsActivity_.IntentBuilder_ intent(Context context) {
        return new PaymentMethodsActivity_.IntentBuilder_(context);
    }

    public static PaymentMethodsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PaymentMethodsActivity_.IntentBuilder_(fragment);
    }

    public static PaymentMethodsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PaymentMethodsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_btnAddCard = hasViews.internalFindViewById(R.id.btnAddCard);
        View view_btnAddVoucher = hasViews.internalFindViewById(R.id.btnAddVoucher);
        // A layout that lacks either button just skips binding it.
        if (view_btnAddCard!= null) {
            view_btnAddCard.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PaymentMethodsActivity_.this.btnAddCard();
                }

            }
            );
        }
        if (view_btnAddVoucher!= null) {
            view_btnAddVoucher.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PaymentMethodsActivity_.this.btnAddVoucher();
                }

            }
            );
        }
        // Called last, once both buttons are bound and the extras were already injected in
        // onCreate.
        doAfterViews();
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so asking for the wrong view type fails at the call site with a
        // ClassCastException.
        return ((T)findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PaymentMethodsActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PaymentMethodsActivity_.class);
        }

        /**
         * Fragment constructors take the hosting activity as context and keep the fragment, so the
         * result goes back to that fragment.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PaymentMethodsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PaymentMethodsActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Each setter returns the builder, so extras chain, as in
         * intent(context).isRoadTrip(true).startForResult(code).
         */
        public PaymentMethodsActivity_.IntentBuilder_ addCardRequestAtOnCreate(boolean addCardRequestAtOnCreate) {
            return super.extra(ADD_CARD_REQUEST_AT_ON_CREATE_EXTRA, addCardRequestAtOnCreate);
        }

        public PaymentMethodsActivity_.IntentBuilder_ addVoucherAtOnCreate(String addVoucherAtOnCreate) {
            return super.extra(ADD_VOUCHER_AT_ON_CREATE_EXTRA, addVoucherAtOnCreate);
        }

        public PaymentMethodsActivity_.IntentBuilder_ isPayment(boolean isPayment) {
            return super.extra(IS_PAYMENT_EXTRA, isPayment);
        }

        public PaymentMethodsActivity_.IntentBuilder_ isRoadTrip(boolean isRoadTrip) {
            return super.extra(IS_ROAD_TRIP_EXTRA, isRoadTrip);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence: support fragment first, then framework fragment, then the context
            // itself.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so a plain start is made.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
