package ro.velverex.android.jalriria.features.shared.privacy_policy;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Privacy policy page: the policy title and the stored (or fallback) policy url.
 */
public class PolicyFragment extends BasePrivacyFragment {

    public static PolicyFragment newInstance() {
        // Arguments are set before the fragment is added, as Android requires; the bundle stays
        // empty.
        PolicyFragment fragment = new PolicyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs first because the binding is created here and the presenter calls below answer at
        // once.
        super.onViewCreated(view, savedInstanceState);
        // The repository answers synchronously, so the binding must exist here.
        getPresenter().getPolicyTitle();
        getPresenter().getPolicyUrl();
    }
}
