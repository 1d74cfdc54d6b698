package ro.velverex.android.jalriria.features.shared.translucent_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.jalriria.sdk.dp.mvp.BasePresenter;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.base.BaseActivity;
import ro.velverex.android.jalriria.databinding.ActivityTranslucentBinding;
import ro.velverex.android.jalriria.features.shared.onboarding.OnboardingActivity;
import ro.velverex.android.jalriria.features.shared.onboarding.OnboardingContract;

/**
 * A see-through screen that shows one flow of fragments over the previous screen, with a close
 * button. A flow that ends in a login or a validation calls {@code getPresenter().checkTerms()}:
 * with the terms accepted the screen closes with RESULT_OK, otherwise the blocking onboarding opens
 * first. It also hosts the onboarding fragment.
 *
 * @param <P> the presenter of the fragments the subclass shows
 */
public class TranslucentActivity<P extends BasePresenter> extends BaseActivity<ActivityTranslucentBinding, TranslucentActivityPresenter>
        implements TranslucentActivityContract.View, OnboardingContract.FragmentListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes without setResult, so the caller receives RESULT_CANCELED.
        getBinding().closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public ActivityTranslucentBinding getBinding() {
        return super.getBinding();
    }

    @Override
    public TranslucentActivityPresenter getPresenter() {
        return super.getPresenter();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_translucent;
    }

    @Override
    public int setFragmentContainerId() {
        return R.id.fragment_container;
    }

    @Override
    public TranslucentActivityPresenter setPresenter() {
        return new TranslucentActivityPresenter();
    }

    /**
     * The first fragment of a flow may sit on the back stack too; back closes the screen rather
     * than leave it empty.
     */
    @Override
    public void onBackPressed() {
        // With one entry or none, popping would leave an empty see-through screen, so the activity
        // finishes instead.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onTermsCheck(boolean accepted) {
        if (accepted) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        // This screen stays open underneath; the outcome comes back through onActivityResult.
        OnboardingActivity.openForResult(this, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the onboarding: the terms are checked again.
        if (requestCode == OnboardingActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            // Any other result, such as the user backing out of the onboarding, leaves this screen
            // open without a new check.
            getPresenter().checkTerms();
        }
    }

    /**
     * The onboarding page ends its flow once the user has accepted the terms.
     */
    @Override
    public void onOnboardingComplete() {
        // The terms are stored before finishing, so a later checkTerms finds them accepted.
        getPresenter().acceptTerms();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showCloseButton() {
        getBinding().closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCloseButton() {
        getBinding().closeButton.setVisibility(View.GONE);
    }
}
