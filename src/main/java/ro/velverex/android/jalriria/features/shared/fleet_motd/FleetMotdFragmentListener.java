/*
 * Lets the host react when the page calls youAreFreeNow.
 */
package ro.velverex.android.jalriria.features.shared.fleet_motd;

import com.jalriria.sdk.dp.mvp.BaseFragmentListener;

public interface FleetMotdFragmentListener extends BaseFragmentListener {
    void onFreeNowPressed();
}
