/*
 * Callbacks the hosting activity implements so the fragment can report how the screen ended.
 */
package ro.velverex.android.jalriria.features.shared.phv_info;

import com.jalriria.sdk.dp.mvp.BaseFragmentListener;

public interface PhvInfoFragmentListener extends BaseFragmentListener{
    void onFreeNowPressed();

    void onOkPressed();

    void onUrlError();
}
