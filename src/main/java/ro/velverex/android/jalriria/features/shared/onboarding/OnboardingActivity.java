/*
 * Hosts OnboardingFragment in a translucent container with its close button hidden. open starts
 * the activity plainly. openForResult starts it with REQUEST_CODE and a block flag, which onCreate
 * reads back and which decides whether the back button can close the screen.
 */
package ro.velverex.android.jalriria.features.shared.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import ro.velverex.android.jalriria.databinding.ActivityTranslucentBinding;
import ro.velverex.android.jalriria.features.shared.translucent_activity.TranslucentActivity;

public class OnboardingActivity extends TranslucentActivity {

    /**
     * Given to startActivityForResult so the caller can recognise this activity's result.
     */
    public static final int REQUEST_CODE = 10001;
    private static final String ARG_BLOCK = "block";

    public static void open(AppCompatActivity activity) {
        Intent intent = new Intent(activity, OnboardingActivity.class);
        activity.startActivity(intent);
    }

    public static void openForResult(AppCompatActivity activity, boolean block) {
        Intent intent = new Intent(activity, OnboardingActivity.class);
        // Only this entry point sets the flag; open leaves it absent.
        intent.putExtra(ARG_BLOCK, block);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    private boolean block;

    /**
     * Back press sets RESULT_OK without calling super, and finishes the activity only when block
     * is false.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        if (!block) finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false, so an activity started through open can be left with back.
        block = getIntent().getBooleanExtra(ARG_BLOCK, false);
        // The fragment is added only on first creation, since on recreation the fragment manager
        // restores the existing one and a second copy would stack on top.
        if (savedInstanceState == null) replaceFragment(OnboardingFragment.newInstance(), true);
        ((ActivityTranslucentBinding) getBinding()).closeButton.setVisibility(View.GONE);
    }
}
