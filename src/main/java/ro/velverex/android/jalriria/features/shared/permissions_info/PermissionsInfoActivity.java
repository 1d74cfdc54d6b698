/*
 * Shows the permissions explanation as a translucent screen and reports the user's choice to the
 * activity that opened it. The caller starts it with openForResult and gets REQUEST_CODE back with
 * RESULT_OK or RESULT_CANCELED. Back presses are ignored and the close button is hidden, so the
 * screen is left through the listener callbacks.
 */
package ro.velverex.android.jalriria.features.shared.permissions_info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import ro.velverex.android.jalriria.databinding.ActivityTranslucentBinding;
import ro.velverex.android.jalriria.features.shared.translucent_activity.TranslucentActivity;

public class PermissionsInfoActivity extends TranslucentActivity<PermissionsInfoPresenter> implements PermissionsInfoFragmentListener {

    /**
     * Callers compare this with the requestCode in onActivityResult to tell this screen's result
     * apart.
     */
    public static final int REQUEST_CODE = 10002;

    /**
     * The result is delivered to the given activity's onActivityResult.
     */
    public static void openForResult(AppCompatActivity activity) {
        Intent intent = new Intent(activity, PermissionsInfoActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override public void onBackPressed() {
        // avoid quitting the activity this way
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosted fragment's confirm button is what calls onAgreePressed below.
        replaceFragment(PermissionsInfoFragment.newInstance(), true);
        ((ActivityTranslucentBinding) getBinding()).closeButton.setVisibility(View.GONE);
    }

    @Override public void onAgreePressed() {
        // Tells the caller the user agreed before the screen closes.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override public void onNotNowPressed() {
        // Lets the caller tell a refusal apart from agreement.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
