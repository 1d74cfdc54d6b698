/*
 * Opens one of two privacy screens in a translucent frame. open turns a ScreenType into an int
 * extra. onCreate maps that int back to a fragment only on first creation, so a recreated activity
 * does not add a second fragment.
 */
package ro.velverex.android.jalriria.features.shared.privacy_policy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ro.velverex.android.jalriria.features.shared.translucent_activity.TranslucentActivity;

public class PrivacyActivity extends TranslucentActivity implements PrivacyPolicyContract.PolicyFragmentListener {
    private static final String ARG_TYPE = "type";

    /**
     * Only assigned on first creation; after recreation it stays at its default of 0.
     */
    private int type;
    private static final int TYPE_POLICY = 0;
    private static final int TYPE_SETTINGS = 1;

    public static void open(Context context, ScreenType type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra(ARG_TYPE, type.toInt());
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            // -1 means the extra was absent and triggers the exception below; any value other than
            // 0 or 1 leaves fragment null, so no fragment is added.
            type = getIntent().getIntExtra(ARG_TYPE, -1);
            if (type != -1) {
                BasePrivacyFragment fragment = null;
                switch (type) {
                    case TYPE_POLICY:
                        fragment = PolicyFragment.newInstance();
                        break;
                    case TYPE_SETTINGS:
                        fragment = PrivacySettingsFragment.newInstance();
                        break;
                }

                if (fragment != null) replaceFragment(fragment, true);
            } else {
                throw new IllegalArgumentException("You must provide a screen type");
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public enum ScreenType {
        POLICY, SETTINGS;

        /**
         * Maps each constant to the int stored in the extra, for example SETTINGS to 1, which
         * onCreate then switches on.
         */
        public int toInt() {
            switch (this) {
                case POLICY:
                    return TYPE_POLICY;
                case SETTINGS:
                    return TYPE_SETTINGS;
            }
            return -1;
        }
    }
}
