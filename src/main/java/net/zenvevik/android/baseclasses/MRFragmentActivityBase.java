/*
 * Activity base with the same action-bar wrapping, sliding-menu attachment, title notification and
 * SHOW_SLIDING_MENU handling as MRActivityBase, but with no network tracking and no application
 * accessor. setContentView is the only place actionBar and mSlidingMenu are assigned. Visibility
 * changes, showing the menu and getSlidingMenu therefore depend on it having run.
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

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import net.zenvevik.android.bindings.BindingHelper;
import net.zenvevik.android.components.Command;
import net.zenvevik.android.components.PropertyChange;
import net.zenvevik.android.components.PropertyChangeListener;
import net.zenvevik.android.helpers.components.PropertyChangedHelper;

public abstract class MRFragmentActivityBase extends AppCompatActivity
        implements IMRActivityBase {

    protected PropertyChangedHelper propertyChangedHelper = new PropertyChangedHelper(this);
    protected BindingHelper bindingHelper = new BindingHelper(this);
    protected ActionBarBase actionBar;
    protected SlidingMenuBase mSlidingMenu;

    protected void attachData() {
        // Binding exceptions are caught and printed, not propagated, so the activity keeps running
        // even if binding is incomplete.
        try {
            bindingHelper.bind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void post(Runnable r) {
        // Posts to a Handler on the calling thread's Looper, so call it from a looper thread.
        new Handler().post(r);
    }

    protected void postDelayed(Runnable r, long delayTimeInMilliseconds) {
        new Handler().postDelayed(r, delayTimeInMilliseconds);
    }

    protected void delayedFinish(long delayTimeInMilliseconds) {
        postDelayed(new Runnable() {
            public void run() {
                MRFragmentActivityBase.this.finish();
            }
        }, delayTimeInMilliseconds);
    }

    @Override
    public Context getContext() {
        return this;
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
        // Commands other than SHOW_SLIDING_MENU are ignored.
        if (c.checkName(SHOW_SLIDING_MENU)) {
            showSlidingMenu();
        }
    }

    protected void showSlidingMenu() {
        // Does nothing until setContentView has attached a sliding menu.
        if (mSlidingMenu != null) {
            mSlidingMenu.showMenu();
        }
    }

    @Override
    public void setContentView(int resId) {
        // Puts the action bar on top of a vertical layout with the inflated resource beneath it;
        // with the action bar off, the resource is set directly.
        if (hasMRActionBar()) {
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
            inflater.inflate(resId, layout);

            super.setContentView(layout);
        } else {
            super.setContentView(resId);
        }

        // Attached after the content view is set; getMRSlidingMenu must return non-null whenever
        // hasMRSlidingMenu is true.
        if (hasMRSlidingMenu()) {
            mSlidingMenu = getMRSlidingMenu();
            mSlidingMenu.attachToActivity();
        }
    }

    @Override
    public void setActionBarVisibility(boolean visible) {
        // Returns without effect when setContentView has not created an action bar.
        if (actionBar == null)
            return;

        if (!visible) {
            actionBar.setVisibility(View.GONE);
        } else {
            actionBar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Fires ACTIVITY_TITLE so bound views pick up the new title.
        propertyChangedHelper.firePropertyChanged(ACTIVITY_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns the attached menu as the library SlidingMenu type, or null before setContentView or
     * when no menu is used.
     */
    public SlidingMenu getSlidingMenu() {
        return mSlidingMenu;
    }

}
