package com.jalriria.sdk.dp.mvp;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A screen part built from a data-binding layout and driven by its presenter.
 * <p>
 * The presenter is made once, by {@link #setPresenter()}, and is attached to this fragment while
 * its views exist: from onCreateView, where the layout of {@link #setLayoutId()} is inflated, to
 * onDestroyView. The host (the activity the fragment is attached to) is its listener and must
 * implement {@link BaseFragmentListener}.
 *
 * @param <B> the binding of the layout
 * @param <P> the presenter
 * @param <L> the callbacks the host answers
 */
public abstract class BaseFragment<B extends ViewDataBinding, P extends BasePresenter, L extends BaseFragmentListener>
        extends Fragment implements BaseViewContract {

    private B binding;
    private P presenter;
    private L listener;

    /**
     * @return the layout this fragment inflates
     */
    public abstract int setLayoutId();

    /**
     * @return a new presenter for this fragment; called once
     */
    public abstract P setPresenter();

    public B getBinding() {
        return binding;
    }

    public P getPresenter() {
        if (presenter == null) {
            presenter = setPresenter();
        }
        return presenter;
    }

    public L getListener() {
        return listener;
    }

    /**
     * Lays the views out again after a subclass changed what they show.
     */
    protected void refreshLayout() {
        // The binding is null before onCreateView, and the call then does nothing.
        if (binding != null) {
            binding.getRoot().requestLayout();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only BaseFragmentListener is checked. The cast to L is unchecked, so a host lacking L's
        // own callbacks fails only where getListener's result is used as L.
        if (!(context instanceof BaseFragmentListener)) {
            throw new ClassCastException(context + " must implement " + BaseFragmentListener.class.getSimpleName());
        }
        listener = (L) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made before any view exists, so the presenter outlives onDestroyView and serves the next
        // onCreateView.
        getPresenter();
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, setLayoutId(), container, false);
        // Attached once the binding exists, so getBinding is non-null by then.
        getPresenter().attachView(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Detached before the views go, so later answers find isViewAttached false.
        getPresenter().detachView();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // From here on getListener returns null until the next onAttach.
        listener = null;
    }
}
