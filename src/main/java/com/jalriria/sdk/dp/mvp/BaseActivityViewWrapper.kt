/*
 * Forwards the loading and empty-state calls of BaseViewContract to an activity held only weakly;
 * once it is collected, the activity getter throws.
 */
package com.jalriria.sdk.dp.mvp

import java.lang.ref.WeakReference

open class BaseActivityViewWrapper<T : BaseActivity<*, *>>(activity: T) : BaseViewContract {
    private val activityRef: WeakReference<T> = WeakReference(activity)

    val activity: T
        get() = activityRef.get()!!

    override fun showLoading() {
        activity.showLoading()
    }

    override fun hideLoading() {
        activity.hideLoading()
    }

    override fun showEmptyState() {
        activity.showEmptyState()
    }
}
