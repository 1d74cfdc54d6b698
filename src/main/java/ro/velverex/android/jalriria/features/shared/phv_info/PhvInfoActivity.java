/*
 * Hosts a fragment that shows a web page from a caller-given URL on a translucent screen, and
 * reports back how the user left it. openForResult puts the URL in the launch intent and onCreate
 * hands it to the fragment. Every listener callback finishes the activity, but only the migration
 * path sets RESULT_OK.
 */
package ro.velverex.android.jalriria.features.shared.phv_info;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import ro.velverex.android.jalriria.features.shared.translucent_activity.TranslucentActivity;

public class PhvInfoActivity extends TranslucentActivity implements PhvInfoFragmentListener {


    /**
     * Extra key that both openForResult and onCreate use; the fragment keeps its own key with the
     * same text.
     */
    private static final String ARG_URL = "url";
    public static final String ACTION_FREENOW_MIGRATION = "freenow_migration";


    public static void openForResult(Activity activity, int requestCode, String url) {
        Intent intent = new Intent(activity, PhvInfoActivity.class);
        intent.putExtra(ARG_URL, url);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBinding().card.setCardBackgroundColor(Color.TRANSPARENT);
        String url = getIntent().getStringExtra(ARG_URL);

        replaceFragment(PhvInfoFragment.newInstance(url), false);
    }



    @Override
    public void onFreeNowPressed() {
        // The result intent's action carries the migration constant for the caller's
        // onActivityResult, while the other callbacks finish with the default canceled result.
        setResult(RESULT_OK, new Intent(ACTION_FREENOW_MIGRATION));
        finish();
    }

    @Override
    public void onOkPressed() {
        finish();
    }

    @Override
    public void onUrlError() {
        finish();
    }
}
