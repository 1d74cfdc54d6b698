/*
 * Builds the action bar from R.layout.actionbar on top of ActionBarBase and binds the ivBack view
 * to the "BACK" command. Instances come from make, which runs onFinishInflate after construction.
 */
package ro.velverex.android.jalriria.widgets;

import java.util.Arrays;
import java.util.List;

import net.zenvevik.android.baseclasses.ActionBarBase;
import net.zenvevik.android.baseclasses.IMRActivityBase;
import net.zenvevik.android.widget.viewwrappers.ViewWrapper;

import ro.velverex.android.jalriria.R;

public class Actionbar extends ActionBarBase {
    private ThisActionBarViewWrapper itemViewWrapper;
    private IMRActivityBase activityBase;

    public Actionbar(IMRActivityBase activityBase) {
        super(activityBase);
        this.activityBase = activityBase;
    }

    /**
     * Calls onFinishInflate right after construction, so callers get a bar that has already gone
     * through that step.
     */
    public static Actionbar make(IMRActivityBase pv) {
        Actionbar albumDetails = new Actionbar(pv);
        albumDetails.onFinishInflate();
        return albumDetails;
    }

    /**
     * Creates a new wrapper on each call and keeps the latest one in itemViewWrapper.
     */
    @Override
    protected ActionBarViewWrapper getActionBarViewWrapper() {
        itemViewWrapper = new ThisActionBarViewWrapper();
        return itemViewWrapper;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actionbar;
    }

    class ThisActionBarViewWrapper extends ActionBarBase.ActionBarViewWrapper {

        @Override
        protected List<ViewWrapper.CommandTrigger> getCommandTriggers() {
            return Arrays.asList(new CommandTrigger[]{
                    new CommandTrigger(R.id.ivBack, "BACK"),

            });
        }

    }
}
