package com.jalriria.sdk.dp.mvp;

/**
 * What every view driven by a presenter shows while its data is loading, loaded or empty.
 */
public interface BaseViewContract {
    void showLoading();

    void hideLoading();

    /**
     * Shown instead of content when there is nothing to display.
     */
    void showEmptyState();
}
