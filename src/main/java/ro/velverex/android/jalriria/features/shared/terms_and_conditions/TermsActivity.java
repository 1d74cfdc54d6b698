/*
 * Hosts the terms-and-conditions screen: open starts this activity from any context, and onCreate
 * places a new TermsFragment in it.
 */
package ro.velverex.android.jalriria.features.shared.terms_and_conditions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ro.velverex.android.jalriria.features.shared.translucent_activity.TranslucentActivity;

public class TermsActivity extends TranslucentActivity implements TermsContract.TermsFragmentListener {

    public TermsActivity() {
        super();
    }

    public static void open(Context context) {
        Intent intent = new Intent(context, TermsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation because the fragment manager restores the existing fragment from
        // the saved state, which would otherwise leave two.
        if (savedInstanceState == null)
            replaceFragment(TermsFragment.newInstance(), true);

    }


}
