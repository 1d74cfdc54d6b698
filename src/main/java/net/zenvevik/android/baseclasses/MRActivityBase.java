/*
 * Activity base that puts a custom action bar above the inflated layout, can attach a sliding
 * menu, and relays title changes and commands. setContentView builds the view tree and is the only
 * place actionBar and mSlidingMenu are assigned, so setActionBarVisibility and showSlidingMenu act
 * only after it has run. Network tracking with Merlin is opt-in. useMerlin creates the instance,
 * then each onResume binds it and registers the activity for connect, disconnect and bind
 * callbacks, and onPause unbinds it.
 */
package net.zenvevik.android.baseclasses;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.novoda.merlin.Merlin;
import com.novoda.merlin.NetworkStatus;
import com.novoda.merlin.registerable.bind.Bindable;
import com.novoda.merlin.registerable.connection.Connectable;
import com.novoda.merlin.registerable.disconnection.Disconnectable;

import net.zenvevik.android.application.MRApplicationBase;
import net.zenvevik.android.bindings.BindingHelper;
import net.zenvevik.android.components.Command;
import net.zenvevik.android.components.PropertyChange;
import net.zenvevik.android.components.PropertyChangeListener;
import net.zenvevik.android.helpers.components.PropertyChangedHelper;

public abstract class MRActivityBase<TApplication extends MRApplicationBase> extends AppCompatActivity
        implements IMRActivityBase {

    protected PropertyChangedHelper propertyChangedHelper = new PropertyChangedHelper(this);
    protected BindingHelper bindingHelper = new BindingHelper(this);
    protected ActionBarBase actionBar;
    protected SlidingMenuBase mSlidingMenu;
    protected Merlin merlin;

    protected void attachData() {
        bindingHelper.bind();
    }

    /**
     * new Handler() takes the calling thread's Looper, so call this from the main thread or
     * another looper thread.
     */
    protected void post(Runnable r) {
        new Handler().post(r);
    }

    protected void postDelayed(Runnable r, long delayTimeInMilliseconds) {
        new Handler().postDelayed(r, delayTimeInMilliseconds);
    }

    /**
     * Finishes the activity after the delay, e.g. 2000 finishes it two seconds later.
     */
    protected void delayedFinish(long delayTimeInMilliseconds) {
        postDelayed(new Runnable() {
            public void run() {
                MRActivityBase.this.finish();
            }
        }, delayTimeInMilliseconds);
    }

    @Override
    public Context getContext() {
        return this;
    }

    public TApplication getMRApplication() {
        // The cast fails with a ClassCastException if the running application is not of the
        // expected type.
        return (TApplication) getApplication();
    }

    @Override
    public BindingHelper getBindingHelper() {
        return bindingHelper;
    }

    @Override
    public void addListener(PropertyChangeListener listener) {
        propertyChangedHelper.addListener(listener);
    }

    @Override
    public void removeListener(PropertyChangeListener listener) {
        propertyChangedHelper.removeListener(listener);
    }

    @Override
    public void propertyChanged(PropertyChange propertyChange) {

    }

    @Override
    public abstract ActionBarBase getMRActionBar();

    @Override
    public boolean hasMRActionBar() {
        return true;
    }

    @Override
    public boolean hasMRSlidingMenu() {
        return false;
    }

    @Override
    public SlidingMenuBase getMRSlidingMenu() {
        return null;
    }

    @Override
    public void commandDispatched(Command c) {
        // Only SHOW_SLIDING_MENU is handled here; other commands are ignored.
        if (c.checkName(IMRActivityBase.SHOW_SLIDING_MENU)) {
            showSlidingMenu();
        }
    }

    protected void showSlidingMenu() {
        // Null until setContentView has attached a menu, so this does nothing before then or when
        // hasMRSlidingMenu is false.
        if (mSlidingMenu != null) {
            mSlidingMenu.showMenu();
        }
    }

    @Override
    public void setContentView(int resId) {
        if (hasMRActionBar()) {
            // Builds a vertical layout with the action bar first, at full width and its own
            // height, and the resource's views after it.
            LinearLayout layout = new LinearLayout(this);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            layout.setOrientation(LinearLayout.VERTICAL);

            actionBar = getMRActionBar();


            actionBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
            );
            layout.addView(actionBar);
            LayoutInflater inflater = this.getLayoutInflater();
            // With a non-null root, inflate adds the inflated views to layout, so they sit below
            // the action bar.
            inflater.inflate(resId, layout);

            super.setContentView(layout);
        } else {
            super.setContentView(resId);
        }

        // The menu is attached after the content view is set, and getMRSlidingMenu must return
        // non-null whenever hasMRSlidingMenu is true.
        if (hasMRSlidingMenu()) {
            mSlidingMenu = getMRSlidingMenu();
            mSlidingMenu.attachToActivity();
        }
    }

    @Override
    public void setActionBarVisibility(boolean visible) {
        // actionBar is assigned only by setContentView when the action bar is enabled, so earlier
        // calls return without effect.
        if (actionBar == null)
            return;

        actionBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Listeners are notified under ACTIVITY_TITLE after the platform title is updated.
        propertyChangedHelper.firePropertyChanged(ACTIVITY_TITLE);
    }

    protected void registerBindable(Bindable bindable) {
        // Registration is skipped silently until useMerlin has run.
        if (merlin != null) merlin.registerBindable(bindable);
    }

    protected void registerConnectable(Connectable connectable) {
        if (merlin != null) merlin.registerConnectable(connectable);
    }

    protected void registerDisconnectable(Disconnectable disconnectable) {
        if (merlin != null) merlin.registerDisconnectable(disconnectable);
    }

    /**
     * Call this before onResume, e.g. in onCreate, so the resume-time bind and registration take
     * place.
     */
    protected void useMerlin() {
        merlin = new Merlin.Builder()
                .withConnectableCallbacks()
                .withDisconnectableCallbacks()
                .withBindableCallbacks()
                .withLogging(true)
                .disableComponentEnabledSetting()
                .build(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (merlin != null) {
            // Pairs with the bind in onResume, so callbacks stop while the activity is paused.
            merlin.unbind();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (merlin != null) {
            // Binds first, then registers this activity for connect, disconnect and bind
            // callbacks.
            merlin.bind();
            registerConnectable(this);
            registerDisconnectable(this);
            registerBindable(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBind(NetworkStatus networkStatus) {
        // A bind that finds the network unavailable goes to onDisconnect, so an offline start is
        // handled like a dropped connection.
        if (networkStatus.getState() == NetworkStatus.State.UNAVAILABLE) {
            onDisconnect();
        }
    }
}
