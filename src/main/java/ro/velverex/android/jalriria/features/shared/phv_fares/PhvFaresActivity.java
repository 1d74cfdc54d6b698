/*
 * Hosts one of two fragments chosen from the launch intent: fares info for a Driver or fleet
 * details for a Fleet. It also serves as the fares fragment's listener, closing on confirm and
 * opening the terms link in another app.
 */
package ro.velverex.android.jalriria.features.shared.phv_fares;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.jalriria.sdk.dp.mvp.BaseFragment;

import ro.velverex.android.jalriria.features.shared.fleet_details.FleetDetailsFragment;
import ro.velverex.android.jalriria.features.shared.translucent_activity.TranslucentActivity;
import ro.velverex.android.jalriria.models.Driver;
import ro.velverex.android.jalriria.models.Fleet;

public class PhvFaresActivity extends TranslucentActivity implements PhvFaresFragmentListener {

    private static final String EXTRA_DRIVER = "Driver";
    private static final String EXTRA_FLEET = "Fleet";

    public static void open(Context context, Driver driver) {
        Intent intent = new Intent(context, PhvFaresActivity.class);
        // The cast to Parcelable picks the Parcelable overload of putExtra, matching the
        // getParcelableExtra read in onCreate.
        intent.putExtra(EXTRA_DRIVER, (Parcelable) driver);
        context.startActivity(intent);
    }

    public static void open(Context context, Fleet fleet) {
        Intent intent = new Intent(context, PhvFaresActivity.class);
        intent.putExtra(EXTRA_FLEET, fleet);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseFragment fragment;

        // The driver extra is checked first, so an intent carrying both opens the fares screen;
        // with neither, no fragment is added.
        if (getIntent().hasExtra(EXTRA_DRIVER)) {
            fragment = FaresInfoFragment.newInstance((Driver) getIntent().getParcelableExtra(EXTRA_DRIVER));
        } else if (getIntent().hasExtra(EXTRA_FLEET)) {
            fragment = FleetDetailsFragment.newInstance((Fleet) getIntent().getParcelableExtra(EXTRA_FLEET));
        } else {
            return;
        }

        replaceFragment(fragment, false);
    }

    @Override
    public void onConfirmPressed() {
        finish();
    }

    @Override
    public void onTermsPressed(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Hands the URL to any app that can view it; the fragment only calls this with a non-empty
        // link.
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
}
