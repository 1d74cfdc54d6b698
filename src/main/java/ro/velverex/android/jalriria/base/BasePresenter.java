package ro.velverex.android.jalriria.base;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's presenter base. A presenter with {@code @Subscribe} methods receives EventBus events
 * between register and unregister.
 */
public abstract class BasePresenter<V extends BaseViewContract> extends com.jalriria.sdk.dp.mvp.BasePresenter<V> {

    public void register() {
        // The check makes repeated calls harmless. EventBus itself throws on a second
        // registration, and on a class without any @Subscribe method.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
