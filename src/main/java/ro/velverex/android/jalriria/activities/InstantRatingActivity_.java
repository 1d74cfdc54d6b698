/*
 * Subclass of InstantRatingActivity that copies the rating value and last order details from the
 * launching Intent into inherited fields, sets the rating layout, and wires click handlers once
 * the views exist. onCreate installs this instance's view-change notifier so that init_ registers
 * the activity as its listener. Each setContentView overload then notifies that notifier, which
 * calls onViewChanged to attach the button handlers and populate the rating. IntentBuilder_ is the
 * matching launcher and puts values under the same extra keys.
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
import ro.velverex.android.jalriria.models.OrderDetails;

public final class InstantRatingActivity_ extends InstantRatingActivity
    implements HasViews, OnViewChangedListener
{

    public final static String LAST_ORDER_DETAILS_EXTRA = "lastOrderDetails";
    public final static String RATING_VALUE_EXTRA = "ratingValue";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so the registration in init_ lands on it;
        // the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Extras are injected before super.onCreate, so the fields are already set when the
        // parent's onCreate runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier swap is undone, yet onViewChanged still fires
        // because notifyViewChanged is called on the instance field, not on the current global
        // notifier.
        setContentView(R.layout.instant_rating_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        // Re-reads extras so a new Intent replaces ratingValue and lastOrderDetails; a key absent
        // from the new Intent leaves the old value in place.
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // A null extras bundle skips injection, so both fields keep whatever they held.
        if (extras_!= null) {
            if (extras_.containsKey(RATING_VALUE_EXTRA)) {
                ratingValue = extras_.getFloat(RATING_VALUE_EXTRA);
            }
            if (extras_.containsKey(LAST_ORDER_DETAILS_EXTRA)) {
                lastOrderDetails = ((OrderDetails) extras_.getParcelable(LAST_ORDER_DETAILS_EXTRA));
            }
        }
    }

    public static InstantRatingActivity_.IntentBuilder_ intent(Context context) {
        return new InstantRatingActivity_.IntentBuilder_(context);
    }

    public static InstantRatingActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new InstantRatingActivity_.IntentBuilder_(fragment);
    }

    public static InstantRatingActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new InstantRatingActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any of the three views missing from the layout is skipped rather than failing;
        // populateInstantRating runs after whichever listeners could be attached.
        View convertView_ = hasViews.internalFindViewById(R.id.skipInstantRating);
        View convertView2 = hasViews.internalFindViewById(R.id.btnRatingProblem);
        View convertView3 = hasViews.internalFindViewById(R.id.cardView);
        if (convertView_!= null) {
            convertView_.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InstantRatingActivity_.this.dismiss();
                }

            }
            );
        }
        if (convertView2 != null) {
            convertView2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InstantRatingActivity_.this.showProblemDialog();
                }

            }
            );
        }
        if (convertView3 != null) {
            convertView3.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InstantRatingActivity_.this.showPaymentInfo();
                }

            }
            );
        }
        populateInstantRating();
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // The cast is not checked here; the View subtype the caller assigns to decides the type,
        // and a mismatch fails with ClassCastException at that assignment.
        return ((T)findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<InstantRatingActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InstantRatingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context and keeps the fragment so the
            // result is routed back to it.
            super(fragment.getActivity(), InstantRatingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InstantRatingActivity_.class);
            fragmentSupport_ = fragment;
        }

        public InstantRatingActivity_.IntentBuilder_ lastOrderDetails(OrderDetails lastOrderDetails) {
            // Both setters store values under the same keys injectExtras_ reads, so a value put
            // here appears in the field when the activity starts.
            return super.extra(LAST_ORDER_DETAILS_EXTRA, lastOrderDetails);
        }

        public InstantRatingActivity_.IntentBuilder_ ratingValue(float ratingValue) {
            return super.extra(RATING_VALUE_EXTRA, ratingValue);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the launcher in this order: support fragment (without the options bundle),
            // platform fragment, then an Activity context; a plain non-Activity context falls back
            // to startActivity, so the request code is dropped and no result returns.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
