/*
 * FrameLayout base for composite widgets. It inflates its layout into itself once, hands the
 * inflated views to a ViewWrapper and then gives it getAttachedData, and passes the wrapper's
 * commands upward. When attached to a window it registers the nearest ancestor that is a
 * CommandListener, or else the context, as a listener. Commands then travel from the wrapper to
 * the widget to that listener.
 */
package net.zenvevik.android.baseclasses;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.FrameLayout;

import net.zenvevik.android.components.Command;
import net.zenvevik.android.components.CommandListener;
import net.zenvevik.android.components.NotifyCommand;
import net.zenvevik.android.components.NotifyPropertyChange;
import net.zenvevik.android.components.PropertyChangeListener;
import net.zenvevik.android.helpers.components.CommandHelper;
import net.zenvevik.android.helpers.components.PropertyChangedHelper;
import net.zenvevik.android.widget.viewwrappers.ViewWrapper;

public abstract class WidgetBase<TObject> extends FrameLayout
        implements CommandListener, NotifyCommand, NotifyPropertyChange {

    protected CommandHelper commandHelper = new
            CommandHelper(this);
    protected PropertyChangedHelper propertyChangedHelper = new
            PropertyChangedHelper(this);
    protected ViewWrapper<TObject> viewWrapper;
    private boolean mAlreadyInflated_ = false;
    /**
     * Set only when the context implements IMRActivityBase; otherwise it stays null.
     */
    private IMRActivityBase activityBase;

    public WidgetBase(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (context instanceof IMRActivityBase) {
            activityBase = (IMRActivityBase) context;
        }

        // Called from the constructor before subclass fields are initialised; the result must be
        // non-null because it is registered at once.
        viewWrapper = createViewWrapper();
        viewWrapper.addListener(this);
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
    public void addListener(PropertyChangeListener listener) {
        propertyChangedHelper.addListener(listener);
    }

    @Override
    public void removeListener(PropertyChangeListener listener) {
        propertyChangedHelper.removeListener(listener);
    }

    @Override
    public void commandDispatched(Command c) {
        // Commands from the wrapper are passed on through commandHelper to this widget's
        // registered listeners.
        commandHelper.redispatchCommand(c);
    }

    protected abstract int getLayoutId();

    protected abstract ViewWrapper<TObject> createViewWrapper();

    protected abstract TObject getAttachedData();

    protected IMRActivityBase getActivityBase() {
        return activityBase;
    }

    @Override
    protected void onFinishInflate() {
        // The guard makes inflating and binding happen only once.
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(),
                    getLayoutId(),
                    this);
            super.onFinishInflate();

            // The wrapper's components are set up from the inflated children before any data is
            // attached.
            viewWrapper.initComponents(this);
            viewWrapper.attachData(getAttachedData());
        } else
            super.onFinishInflate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        ViewParent parent = getParent();

        // Walks up the parent chain and registers only the first ancestor that is a
        // CommandListener, then stops.
        while (parent != null) {
            if (parent instanceof CommandListener) {
                addListener((CommandListener) parent);
                return;
            }

            parent = parent.getParent();
        }

        Context context = getContext();

        // Falls back to the context, such as an activity base, when no ancestor is a
        // CommandListener.
        if (context instanceof CommandListener) {
            addListener((CommandListener) context);
        }
    }
}
