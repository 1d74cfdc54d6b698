/*
 * Action bar widget built for an activity. It passes the activity's context to WidgetBase with no
 * attributes, and returns that same activity as the data its view wrapper binds to.
 */
package net.zenvevik.android.baseclasses;

import net.zenvevik.android.widget.viewwrappers.ViewWrapper;

public abstract class ActionBarBase<TActivityBase extends IMRActivityBase> extends
        WidgetBase<TActivityBase> {

    public ActionBarBase(TActivityBase activityBase) {
        super(activityBase.getContext(), null);
    }


    @Override
    protected final ViewWrapper createViewWrapper() {
        // Runs inside the WidgetBase constructor, so getActionBarViewWrapper cannot rely on
        // subclass fields and must return non-null.
        return getActionBarViewWrapper();
    }

    protected abstract ActionBarViewWrapper getActionBarViewWrapper();

    @Override
    protected TActivityBase getAttachedData() {
        // This is the context cast in WidgetBase, so it is null unless the context implements
        // IMRActivityBase.
        return (TActivityBase) getActivityBase();
    }

    public abstract class ActionBarViewWrapper extends ViewWrapper<TActivityBase> {

        protected ActionBarViewWrapper() {
        }
    }
}
