package ro.velverex.android.jalriria.base;

import android.app.ProgressDialog;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.jalriria.sdk.dp.mvp.BaseFragment;
import com.jalriria.sdk.dp.mvp.BasePresenter;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.utils.RuntimePermissionUtils;

/**
 * The app's screen base: shows its fragments in the container of {@link #setFragmentContainerId()},
 * keeps their back stack, shows a wait dialog while loading and, for screens that say
 * {@link #hasPermissionsFunctionality()}, holds the runtime permission helper that reports to the
 * activity itself.
 */
public abstract class BaseActivity<B extends ViewDataBinding, P extends BasePresenter>
        extends com.jalriria.sdk.dp.mvp.BaseActivity<B, P> {

    private RuntimePermissionUtils<AppCompatActivity> permissionUtils;
    private ProgressDialog loadingDialog;

    /**
     * @return the id of the view that holds this screen's fragments, or 0 for a screen without one
     */
    public abstract int setFragmentContainerId();

    /**
     * A screen that returns true implements {@link RuntimePermissionUtils.PermissionsListener} and
     * gets a helper from {@link #getPermissionUtils()}.
     */
    public boolean hasPermissionsFunctionality() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasPermissionsFunctionality()) {
            // This cast requires the subclass to implement PermissionsListener. A screen that
            // returns true without it fails here with a ClassCastException.
            permissionUtils = new RuntimePermissionUtils<AppCompatActivity>(this,
                    (RuntimePermissionUtils.PermissionsListener) this);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps the dialog window from outliving its activity, which
        // Android reports as a leaked window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * @return the permission helper, or null when {@link #hasPermissionsFunctionality()} is false
     */
    public RuntimePermissionUtils<AppCompatActivity> getPermissionUtils() {
        return permissionUtils;
    }

    /**
     * Shows the fragment in place of the current one; with addToBackStack, back brings the current
     * one again.
     */
    public void replaceFragment(BaseFragment fragment, boolean addToBackStack) {
        showFragment(fragment, addToBackStack, true);
    }

    /**
     * Shows the fragment over the current one, which keeps its state underneath.
     */
    public void addFragmentToBackStack(BaseFragment fragment, boolean addToBackStack) {
        showFragment(fragment, addToBackStack, false);
    }

    private void showFragment(Fragment fragment, boolean addToBackStack, boolean replace) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (replace) {
            transaction.replace(setFragmentContainerId(), fragment);
        } else {
            transaction.add(setFragmentContainerId(), fragment);
        }
        if (addToBackStack) {
            // The fragment's class name tags the back-stack entry, so two entries of the same
            // class carry the same name.
            transaction.addToBackStack(fragment.getClass().getName());
        }
        // commit runs later and throws IllegalStateException if called after the activity has
        // saved its state.
        transaction.commit();
    }

    /**
     * @return the fragment now in the container, or null when it is empty
     */
    public BaseFragment getCurrentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(setFragmentContainerId());
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }

    /**
     * Pops every fragment on the back stack.
     */
    public void clearBackStack() {
        // A null name with INCLUSIVE pops every entry. Because the pop is immediate,
        // getCurrentFragment right after sees the result.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void showLoading() {
        // Repeated calls while the dialog is showing keep a single dialog instead of stacking new
        // ones.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        // The dialog is indeterminate and not cancelable, so back does not close it. Only
        // hideLoading, showEmptyState or onDestroy do.
        loadingDialog = ProgressDialog.show(this, null, getString(R.string.pleaseWait), true, false);
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Nothing more to wait for.
     */
    @Override
    public void showEmptyState() {
        hideLoading();
    }
}
