/*
 * Base for the app's plain activities. On creation it fetches the shared DataRepository; if the
 * repository is not initialised, it finishes at once and onDestroy asks the repository to restart
 * the app with this activity's intent. It also supplies the custom action bar and routes the BACK
 * command to the back handler. It reports start and stop to analytics and the app-events logger,
 * and records itself as the current activity on each resume. It renders HTML disclaimers from
 * assets whose two known link targets open in WebViewActivity_, while the permission and
 * connection callbacks are left empty for subclasses to override.
 */
package ro.velverex.android.jalriria.baseclasses;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.jalriria.sdk.utils.LogicUtils;
import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;

import net.zenvevik.android.baseclasses.ActionBarBase;
import net.zenvevik.android.baseclasses.MRActivityBase;
import net.zenvevik.android.components.Command;

import ro.velverex.android.jalriria.DebugApplication;
import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.activities.WebViewActivity_;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.utils.AnalyticsHelper;
import ro.velverex.android.jalriria.utils.BetterLinkMovementMethod;
import ro.velverex.android.jalriria.utils.RuntimePermissionUtils;
import ro.velverex.android.jalriria.widgets.Actionbar;

public abstract class ActivityBase extends MRActivityBase implements RuntimePermissionUtils.PermissionsListener {

    /**
     * Shared repository singleton, assigned in onCreate and read again in onDestroy, so it must
     * stay set between the two.
     */
    protected DataRepository orderRepo = null;
    /**
     * Set only when onCreate finds the repository uninitialised and finishes; protected so
     * subclasses can read it after super.onCreate returns.
     */
    protected boolean shouldInitRepo = false;
    /**
     * Built at construction, before onCreate runs, with this activity passed as both arguments;
     * results come back through onPermissionsReady and onPermissionsRejected.
     */
    private RuntimePermissionUtils permissionUtils = new RuntimePermissionUtils<>(this, this);
    /**
     * href values written in the disclaimer HTML; the link listener maps only these two to web
     * pages.
     */
    private static final String HREF_TERMS  = "tc";
    private static final String HREF_POLICY = "policy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderRepo = DataRepository.getInstance();
        // finish() does not stop a subclass's onCreate from continuing, but once creation returns
        // Android goes straight to onDestroy, where the restart happens.
        if (!orderRepo.isRepoInited()) {
            shouldInitRepo = true;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The state is checked afresh rather than through shouldInitRepo, so any destruction while
        // the repository is empty also triggers the restart.
        if (!orderRepo.isRepoInited()) {
            DataRepository.restartAppIfDataIsNotInited(orderRepo, this, getIntent());
        }
    }

    @Override
    public void commandDispatched(Command command) {
        // Only BACK is handled here; every other command falls through to the base class.
        if (command.checkName("BACK")) {
            onBackPressed();
        } else
            super.commandDispatched(command);
    }

    @Override
    public String getActivityTitle() {
        return getTitle().toString();
    }

    @Override
    public boolean hasUp() {
        return false;
    }

    @Override
    public ActionBarBase getMRActionBar() {
        return Actionbar.make(this);
    }

    @Override
    public boolean hasMRActionBar() {
        return true;
    }

    @Override
    public boolean hasMRSlidingMenu() {
        return false;
    }

    @Override
    public void onConnect() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Updated on each resume, so the last resumed activity is the one recorded.
        DebugApplication.setCurrentActivity(this);
    }

    @Override
    public void onDisconnect() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop, so analytics gets one start and one stop per visible cycle;
        // activation passes the Application and the id from the fbapp_id string resource.
        AppEventsLogger.activateApp(this.getApplication(), getResources().getString(R.string.fbapp_id));
        AnalyticsHelper.activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsHelper.activityStop(this);
    }

    @Override
    public void onPermissionsReady() {

    }

    @Override
    public void onPermissionsRejected(ArrayList<String> rejectedPermissions) {

    }

    protected void setupDisclaimerText(String assetFileName, TextView view){

        // The two-argument Html.fromHtml exists only from API 24; older devices use the
        // one-argument form without the compact-mode and CSS-colour flags.
        if (Build.VERSION.SDK_INT >= 24) {
            view.setText(Html.fromHtml(LogicUtils.readFromAssets(assetFileName, this), Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_OPTION_USE_CSS_COLORS));
        } else {
            view.setText(Html.fromHtml(LogicUtils.readFromAssets(assetFileName, this)));
        }

        // The locale is read once, when the text is set up, and captured by the listener, so
        // clicks use that value until this method runs again.
        String lang = DataRepository.getInstance().getLocale(getContext());
        BetterLinkMovementMethod.linkifyHtml(view).setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
            @Override
            public boolean onClick(TextView textView, String url) {
                Intent intent = new Intent(ActivityBase.this, WebViewActivity_.class);
                String urlConverted = "";
                // The href is matched against the constants: "tc" opens the terms page and
                // "policy" the personal-data page, both with the locale as the lang parameter; any
                // other href leaves the url extra empty.
                switch (url) {
                    case HREF_TERMS:
                        urlConverted = String.format("https://www.taxi-app.example/client/terms/?lang=%s", lang);
                        break;
                    case HREF_POLICY:
                        urlConverted = String.format("https://www.taxi-app.example/client/terms/personal_data.php?lang=%s", lang);
                        break;
                }

                intent.putExtra("url", urlConverted);
                startActivity(intent);
                return false;
            }
        });
    }
}
