package ro.velverex.android.jalriria.base;

import android.content.Context;

import ro.velverex.android.jalriria.DebugApplication;

/**
 * Base of the app's repositories, each backed by the web service of type S (or none).
 *
 * @param <S> the Retrofit service the repository calls
 */
public abstract class BaseDataRepository<S> extends com.jalriria.sdk.dp.mvp.BaseDataRepository {

    /**
     * @return the service this repository calls, or null when it has none
     */
    public abstract S getService();

    /**
     * The application context, so a repository may outlive the screen that made it.
     */
    protected Context getContext() {
        // Showing a dialog needs an Activity context. This one serves only work that needs no
        // window.
        return DebugApplication.getAppContext();
    }
}
