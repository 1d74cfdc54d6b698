package com.jalriria.sdk.dp.mvp;

import java.lang.ref.WeakReference;

/**
 * Holds its view weakly between attachView and detachView, so a presenter never keeps a screen
 * alive; answers that arrive later check isViewAttached before touching the view.
 */
public abstract class BasePresenter<V extends BaseViewContract> {
    /**
     * Starts empty rather than null, so isViewAttached and detachView work before any attach.
     */
    protected WeakReference<V> view = new WeakReference<>(null);

    public void attachView(V view) {
        this.view = new WeakReference<>(view);
    }

    public void detachView() {
        view.clear();
    }

    public boolean isViewAttached() {
        return view.get() != null;
    }
}
