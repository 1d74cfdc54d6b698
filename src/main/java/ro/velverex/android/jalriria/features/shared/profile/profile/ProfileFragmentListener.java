/*
 * Host callback told when the user has logged out from the profile screen.
 */
package ro.velverex.android.jalriria.features.shared.profile.profile;

import com.jalriria.sdk.dp.mvp.BaseFragmentListener;

public interface ProfileFragmentListener extends BaseFragmentListener {

  void onLogout();

}
