/*
 * Displays the permissions information layout inside PermissionsInfoActivity. Its confirm button
 * forwards straight to the host's listener, and the presenter fills the content area through
 * setContentText. It has no loading or empty state, so those view hooks do nothing.
 */
package ro.velverex.android.jalriria.features.shared.permissions_info;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.jalriria.sdk.dp.mvp.BaseFragment;

import org.jetbrains.annotations.NotNull;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.databinding.FragmentPermissionsInfoBinding;

public class PermissionsInfoFragment extends BaseFragment<FragmentPermissionsInfoBinding, PermissionsInfoPresenter, PermissionsInfoFragmentListener> implements PermissionsInfoContract.View {

    public static PermissionsInfoFragment newInstance() {
        return new PermissionsInfoFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is set in onViewCreated because the binding and its views exist only once
        // the view has been created.
        getBinding().confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host decides what agreeing means; in PermissionsInfoActivity it sets
                // RESULT_OK and finishes.
                getListener().onAgreePressed();
            }
        });
    }

    @Override public int setLayoutId() {
        return R.layout.fragment_permissions_info;
    }

    /**
     * Returns a new presenter on each call.
     */
    @Override public PermissionsInfoPresenter setPresenter() {
        return new PermissionsInfoPresenter();
    }

    /**
     * Left empty because this screen never shows a loading, empty or hidden-loading state.
     */
    @Override public void showLoading() {
    }

    @Override public void showEmptyState() {
    }

    @Override public void hideLoading() {
    }

    /**
     * Called by PermissionsInfoPresenter.getContentText, and only while the view is attached.
     */
    @Override public void setContentText(@NotNull String text) {
        getBinding().content.setText(text);
    }
}
