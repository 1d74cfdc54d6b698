/*
 * Inflates a data-binding layout straight into a given container, attached at once, and passes the
 * resulting binding to a subclass hook, so each subclass only fills in setupView.
 */
package com.jalriria.sdk.utils;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public abstract class ActionBarBuilder <T extends ViewDataBinding> {
    private WeakReference<Context> context;
    private int actionBarLayoutId = -1;
    private T binding;
    private ViewGroup container;

    /**
     * Inflation and setupView both run inside this constructor, before any subclass constructor
     * body or field initializer has run.
     */
    public ActionBarBuilder(Context context, ViewGroup container, int actionBarLayoutId) {
        super();
        this.context = new WeakReference<>(context);
        this.container = container;
        this.actionBarLayoutId = actionBarLayoutId;

        buildView();

    }

    private void buildView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context.get()),actionBarLayoutId, container, true);
        setupView(binding);
    }

    public abstract void setupView(T binding);
}
