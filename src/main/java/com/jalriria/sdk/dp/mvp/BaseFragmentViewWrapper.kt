/*
 * Forwards loading and empty-state calls to a weakly held fragment; after detach, the fragment
 * getter and every forwarded call throw.
 */
package com.jalriria.sdk.dp.mvp

import java.lang.ref.WeakReference

open class BaseFragmentViewWrapper<T1 : BaseFragment<*, *, *>>(fragment: T1) : BaseViewContract {
    private var fragmentRef: WeakReference<T1>? = WeakReference(fragment)

    /**
     * A second call throws, as the reference is already null.
     */
    fun detach() {
        fragmentRef!!.clear()
        fragmentRef = null
    }

    val fragment: T1
        get() = fragmentRef!!.get()!!

    override fun showLoading() {
        fragment.showLoading()
    }

    override fun hideLoading() {
        fragment.hideLoading()
    }

    override fun showEmptyState() {
        fragment.showEmptyState()
    }
}
