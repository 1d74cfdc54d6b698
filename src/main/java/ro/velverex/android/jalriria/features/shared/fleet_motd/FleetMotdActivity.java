/*
 * Hosts FleetMotdFragment in a translucent activity for one fleet and reports to the caller when
 * the page sends its signal. openForResult puts the fleet into the intent, onCreate reads it back
 * to build the fragment, and onFreeNowPressed returns RESULT_OK with an intent whose action is
 * ACTION_FREENOW_MIGRATION, then finishes.
 */
package ro.velverex.android.jalriria.features.shared.fleet_motd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ro.velverex.android.jalriria.features.shared.translucent_activity.TranslucentActivity;
import ro.velverex.android.jalriria.models.Fleet;

public class FleetMotdActivity extends TranslucentActivity implements FleetMotdFragmentListener {
    public static final String ACTION_FREENOW_MIGRATION = "freenow_migration";
    private static final String EXTRA_FLEET = "fleet";

    /**
     * The int named resultCode is passed to startActivityForResult as the request code, so the
     * caller gets it back in onActivityResult.
     */
    public static void openForResult(Activity context, int resultCode, Fleet fleet) {
        Intent intent = new Intent(context, FleetMotdActivity.class);

        intent.putExtra(EXTRA_FLEET, fleet);
        context.startActivityForResult(intent, resultCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceFragment(FleetMotdFragment.newInstance((Fleet) getIntent().getParcelableExtra(EXTRA_FLEET)), true);
    }

    @Override
    public void onFreeNowPressed() {
        // The caller can tell this outcome apart by checking the returned intent's action.
        setResult(RESULT_OK, new Intent(ACTION_FREENOW_MIGRATION));
        finish();
    }
}
