/*
 * Callbacks the fares fragment sends to its host activity for the confirm and terms taps.
 */
package ro.velverex.android.jalriria.features.shared.phv_fares;

import com.jalriria.sdk.dp.mvp.BaseFragmentListener;

public interface PhvFaresFragmentListener extends BaseFragmentListener {

    void onConfirmPressed();

    void onTermsPressed(String url);

}
