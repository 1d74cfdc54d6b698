/*
 * Sliding menu tied to an activity. The constructor applies the shared Options, creates a view
 * wrapper and listens to it. onFinishInflate inflates the menu layout and installs it, and
 * attachToActivity hooks the menu onto the activity. Commands raised by the wrapper go straight to
 * the activity's commandDispatched.
 */
package net.zenvevik.android.baseclasses;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import net.zenvevik.android.components.Command;
import net.zenvevik.android.components.CommandListener;
import net.zenvevik.android.components.NotifyCommand;
import net.zenvevik.android.helpers.components.CommandHelper;
import net.zenvevik.android.widget.viewwrappers.ViewWrapper;

public abstract class SlidingMenuBase <TActivityBase extends IMRActivityBase>
        extends SlidingMenu
        implements CommandListener, NotifyCommand {

    /**
     * These fields are static and mutable, so a change here applies to every menu constructed
     * afterwards, because setOptions reads them in the constructor.
     */
    public static class Options {
        public static int SLIDING_WINDOW = 0;
        public static int SLIDING_CONTENT = 1;
        public static int MENU_LEFT = 0;
        public static int MENU_RIGHT = 1;
        public static int MODE_AUTO = 1;
        public static int TOUCHMODE_FULLSCREEN = 1;
        public static int TOUCHMODE_MARGIN = 0;
        public static int TOUCHMODE_NONE = 2;

        public static int behindOffset = 15;
        public static float fadePercent = 0f;
        public static int menuMode = MENU_LEFT;
        public static int touchAbove = TOUCHMODE_MARGIN;
        public static int behindOffsetMode = MODE_AUTO;
        public static int attachMode = SLIDING_WINDOW;
    }

    protected CommandHelper commandHelper = new
            CommandHelper(this);
    protected ViewWrapper viewWrapper;
    private boolean mAlreadyInflated_ = false;
    private IMRActivityBase mActivityBase;

    public SlidingMenuBase(TActivityBase activityBase) {
        super(activityBase.getContext(), null);
        mActivityBase = activityBase;
        setOptions();
        // Called during construction, before subclass field initialisers run, and must return
        // non-null since a listener is added at once.
        viewWrapper = createViewWrapper();
        viewWrapper.addListener(this);
    }

    protected abstract int getLayoutId();

    protected abstract ViewWrapper createViewWrapper();

    protected void setOptions() {
        setMode(Options.menuMode);
        setTouchModeAbove(Options.TOUCHMODE_NONE);
        setTouchModeBehind(Options.TOUCHMODE_MARGIN);
        setFadeDegree(Options.fadePercent);
        setAnimation(null);

        // In MODE_AUTO the offset is 15% of the screen width, or the width minus 400dp on screens
        // at least 400dp wide. Example: 1080px at 480dpi is 360dp wide, so behind = 162. 1600px at
        // 160dpi is 1600dp wide, so behind = 1600 - 400 = 1200.
        int behind = 0;
        if (Options.behindOffsetMode == Options.MODE_AUTO) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int mDpi = metrics.densityDpi;

            if (mDpi == 0)
                mDpi = (int) (metrics.density * 48.0f);

            double mDefPadding = (int) (metrics.widthPixels / 100.0
                    * 15.0);
            double mMaxPadding = (metrics.widthPixels - mDpi / 160.0 * 400.0);
            behind = (int) mDefPadding;

            // switch to the max padding once the screen is at least 400dp wide
            if ((int) (metrics.widthPixels / (mDpi / 160.0)) >= 400) {
                behind = (int) mMaxPadding;
            }

            // API levels below 11 get an offset of 0.
            if (Build.VERSION.SDK_INT < 11)
                behind = 0;

        } else {
            behind = Options.behindOffset;
        }

        setBehindOffset(behind);
    }

    public void attachToActivity() {
        // Casts the activity base to Activity, so it must be an Activity instance.
        attachToActivity((Activity) mActivityBase, Options.attachMode);
    }

    @Override
    protected void onFinishInflate() {
        // The flag makes the menu layout inflate only once, even if onFinishInflate runs again.
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            // Inflated with no parent, then set up through the view wrapper, then installed with
            // setMenu.
            View menu = inflate(getContext(),
                    getLayoutId(),
                    null);
            super.onFinishInflate();
            viewWrapper.initComponents(menu);

            setMenu(menu);
        } else
            super.onFinishInflate();
    }

    @Override
    public void addListener(CommandListener listener) {
        commandHelper.addListener(listener);
    }

    @Override
    public void removeListener(CommandListener listener) {
        commandHelper.removeListener(listener);
    }

    @Override
    public void commandDispatched(Command c) {
        // Forwards to the activity itself rather than to the listeners held in commandHelper.
        mActivityBase.commandDispatched(c);
    }
}
