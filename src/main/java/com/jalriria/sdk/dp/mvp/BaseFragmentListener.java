package com.jalriria.sdk.dp.mvp;

/**
 * Implemented by the host of a {@link BaseFragment}; each fragment extends it with its own
 * callbacks.
 */
public interface BaseFragmentListener {

    /**
     * For hosts of screens that link to the terms and the privacy policy.
     */
    interface BaseLegalFragmentListener extends BaseFragmentListener {
        /**
         * Fragments reach these through getListener, which is null once the fragment is detached.
         */
        void onPolicyPressed();

        void onTermsPressed();
    }
}
