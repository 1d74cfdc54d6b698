/*
 * The settings counterpart of PolicyFragment on the shared BasePrivacyFragment: once its view
 * exists, it asks the presenter for the settings title and url.
 */
package ro.velverex.android.jalriria.features.shared.privacy_policy;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Privacy settings page: the settings title and the stored (or fallback) settings url.
 */
public class PrivacySettingsFragment extends BasePrivacyFragment {

    public static PrivacySettingsFragment newInstance() {
        PrivacySettingsFragment fragment = new PrivacySettingsFragment();
        // The arguments bundle is empty because the page needs no input.
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The calls come after the super call, as in PolicyFragment, so the base setup is done
        // when the results arrive.
        getPresenter().getSettingsTitle();
        getPresenter().getSettingsUrl();
    }
}
