package com.jalriria.sdk.dp.mvp;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * A screen whose content is the data-binding layout of {@link #setLayoutId()}, driven by the
 * presenter of {@link #setPresenter()}. The presenter is attached from onCreate to onDestroy.
 *
 * @param <B> the binding of the layout
 * @param <P> the presenter
 */
public abstract class BaseActivity<B extends ViewDataBinding, P extends BasePresenter> extends AppCompatActivity
        implements BaseViewContract {

    private B binding;
    private P presenter;

    /**
     * @return the layout set as this activity's content
     */
    public abstract int setLayoutId();

    /**
     * @return a new presenter for this activity; called once
     */
    public abstract P setPresenter();

    public B getBinding() {
        return binding;
    }

    public P getPresenter() {
        // Created lazily, so onCreate and onDestroy share the one presenter.
        if (presenter == null) {
            presenter = setPresenter();
        }
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before attachView, so getBinding is non-null once the presenter has the view.
        binding = DataBindingUtil.setContentView(this, setLayoutId());
        getPresenter().attachView(this);
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy, so later answers find isViewAttached false.
        getPresenter().detachView();
        super.onDestroy();
    }
}
