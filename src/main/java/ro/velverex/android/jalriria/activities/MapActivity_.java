/*
 * Subclass of MapActivity that fills the notification and reconnect fields from the launching
 * Intent, binds orderDetailsView and eight click handlers once a layout is set, and moves
 * checkInternetConnection onto a background thread. onCreate swaps in this instance's notifier so
 * that init_ registers the activity as its listener. Any setContentView overload then triggers
 * onViewChanged, which looks up the views, attaches handlers that forward to MapActivity methods,
 * and ends with doAfterSetContentView. IntentBuilder_ builds the launching Intent with the same
 * three extra keys.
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

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ro.velverex.android.jalriria.R;

public final class MapActivity_ extends MapActivity
    implements HasViews, OnViewChangedListener
{

    public final static String FROM_NOTIFICATION_EXTRA = "from_notification";
    public final static String NOTIFICATION_MESSAGE_EXTRA = "notificationMessage";
    public final static String SHOULD_RECONNECT_EXTRA = "should_reconnect";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is swapped only for the span of init_ and super.onCreate, so
        // registration targets this instance's notifier and the previous notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // No layout is set in this override; binding happens only when a setContentView overload
        // runs, since that is where onViewChanged is triggered.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the view tree exists, so internalFindViewById in
        // onViewChanged can find the new layout's views; a second setContentView call rebinds
        // everything and runs doAfterSetContentView again.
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
        // Re-injects extras when the activity gets a new Intent, so from_notification,
        // should_reconnect and notificationMessage follow the latest launch; a key missing from
        // that Intent leaves the earlier value.
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // The two booleans and the string are read only when their key is present, so the defaults
        // survive an Intent without them.
        if (extras_!= null) {
            if (extras_.containsKey(FROM_NOTIFICATION_EXTRA)) {
                from_notification = extras_.getBoolean(FROM_NOTIFICATION_EXTRA);
            }
            if (extras_.containsKey(SHOULD_RECONNECT_EXTRA)) {
                should_reconnect = extras_.getBoolean(SHOULD_RECONNECT_EXTRA);
            }
            if (extras_.containsKey(NOTIFICATION_MESSAGE_EXTRA)) {
                notificationMessage = extras_.getString(NOTIFICATION_MESSAGE_EXTRA);
            }
        }
    }

    public static MapActivity_.IntentBuilder_ intent(Context context) {
        return new MapActivity_.IntentBuilder_(context);
    }

    public static MapActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MapActivity_.IntentBuilder_(fragment);
    }

    public static MapActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MapActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // orderDetailsView is assigned even when the id is absent, which leaves it null; the eight
        // clickable views are wired only if they are found.
        orderDetailsView = hasViews.internalFindViewById(R.id.orderDetailsView);
        View convertView_ = hasViews.internalFindViewById(R.id.my_location);
        View convertView2 = hasViews.internalFindViewById(R.id.show_taxi_list);
        View convertView3 = hasViews.internalFindViewById(R.id.flagSpinner);
        View convertView4 = hasViews.internalFindViewById(R.id.cancelOrderWhileSearching);
        View convertView5 = hasViews.internalFindViewById(R.id.receiveCodeProblem);
        View convertView6 = hasViews.internalFindViewById(R.id.goToLogin);
        View convertView7 = hasViews.internalFindViewById(R.id.btnLoginRegister);
        View convertView8 = hasViews.internalFindViewById(R.id.ibOrder);
        if (convertView_ != null) {
            convertView_.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MapActivity_.this.centerMap();
                }

            }
            );
        }
        if (convertView2 != null) {
            convertView2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MapActivity_.this.openTaxiList();
                }

            }
            );
        }
        if (convertView3 != null) {
            convertView3.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MapActivity_.this.openFlagSelector();
                }

            }
            );
        }
        if (convertView4 != null) {
            convertView4.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MapActivity_.this.cancelOrderWhileSearching();
                }

            }
            );
        }
        if (convertView5 != null) {
            convertView5.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MapActivity_.this.receiveCodeProblemClick();
                }

            }
            );
        }
        if (convertView6 != null) {
            convertView6.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MapActivity_.this.goToLoginActivity();
                }

            }
            );
        }
        if (convertView7 != null) {
            convertView7.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MapActivity_.this.doLogin();
                }

            }
            );
        }
        if (convertView8 != null) {
            convertView8.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MapActivity_.this.callACab();
                }

            }
            );
        }
        // Runs after every listener is attached, so the parent's post-layout setup sees the
        // buttons already wired and orderDetailsView already set.
        doAfterSetContentView();
    }

    /**
     * Each call returns at once while the parent's check runs on BackgroundExecutor with zero
     * delay, so callers cannot rely on its effects having happened when this returns.
     */
    @Override
    public void checkInternetConnection() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // Calls the parent implementation directly, bypassing this override, so the
                    // task does not schedule itself again.
                    MapActivity_.super.checkInternetConnection();
                } catch (Throwable e) {
                    // Anything thrown in the background, errors included, is handed to the
                    // process-wide default uncaught-exception handler instead of being lost inside
                    // the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // The cast is not checked; the View subtype the caller assigns to decides the type, and a
        // mismatch fails with ClassCastException there.
        return ((T)findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MapActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MapActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Fragment launches use the host activity as the context and remember the fragment so
            // the result is routed back to it.
            super(fragment.getActivity(), MapActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MapActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Each setter writes under the key that injectExtras_ reads; for example,
         * from_notification(true) makes the from_notification field true when the activity starts.
         */
        public MapActivity_.IntentBuilder_ from_notification(boolean from_notification) {
            return super.extra(FROM_NOTIFICATION_EXTRA, from_notification);
        }

        public MapActivity_.IntentBuilder_ notificationMessage(String notificationMessage) {
            return super.extra(NOTIFICATION_MESSAGE_EXTRA, notificationMessage);
        }

        public MapActivity_.IntentBuilder_ should_reconnect(boolean should_reconnect) {
            return super.extra(SHOULD_RECONNECT_EXTRA, should_reconnect);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragments get no options bundle; platform fragments and Activity contexts
            // pass lastOptions along with the request code.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so the request code is
                        // ignored and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
