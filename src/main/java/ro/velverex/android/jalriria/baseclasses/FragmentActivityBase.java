/*
 * Base for the app's fragment-hosting activities, with the same repository guard as ActivityBase.
 * onCreate finishes when the shared DataRepository is not initialised, and onDestroy then asks the
 * repository to restart the app with this activity's intent. It keeps the analytics start/stop
 * pairing, the current-activity record on resume, and the asset-based HTML disclaimer whose "tc"
 * and "policy" links open WebViewActivity_. It differs in four ways: it reports no custom action
 * bar, clears a feedback flag on BACK, exposes its permission helper through a getter, and reads
 * the locale on each link click.
 */
package ro.velverex.android.jalriria.baseclasses;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.jalriria.sdk.utils.LogicUtils;
import com.facebook.appevents.AppEventsLogger;
import com.novoda.merlin.NetworkStatus;

import java.util.ArrayList;

import net.zenvevik.android.baseclasses.ActionBarBase;
import net.zenvevik.android.baseclasses.MRFragmentActivityBase;
import net.zenvevik.android.components.Command;

import ro.velverex.android.jalriria.DebugApplication;
import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.activities.WebViewActivity_;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.utils.AnalyticsHelper;
import ro.velverex.android.jalriria.utils.BetterLinkMovementMethod;
import ro.velverex.android.jalriria.utils.RuntimePermissionUtils;
import ro.velverex.android.jalriria.widgets.Actionbar;

public abstract class FragmentActivityBase extends MRFragmentActivityBase
        implements RuntimePermissionUtils.PermissionsListener {

    /**
     * Assigned in onCreate before the init check and read again in onDestroy.
     */
    protected DataRepository orderRepo = null;
    /**
     * True only when onCreate finished the activity because the repository was empty; subclasses
     * can test it after calling super.onCreate.
     */
    protected boolean shouldInitRepo = false;

    /**
     * Created with the activity, before onCreate, passing this activity as both arguments;
     * getPermissionUtils hands it to callers, and its results arrive in the two permission
     * callbacks.
     */
    private RuntimePermissionUtils permissionUtils = new RuntimePermissionUtils<>(this, this);
    private static final String HREF_TERMS  = "tc";
    private static final String HREF_POLICY = "policy";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderRepo = DataRepository.getInstance();
        // Once finish() is called during onCreate, Android skips onStart and onResume and delivers
        // onDestroy, so the restart there follows directly.
        if (!orderRepo.isRepoInited()) {
            shouldInitRepo = true;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The state is checked afresh, so any destruction while the repository is empty leads to
        // the restart call.
        if (!orderRepo.isRepoInited()) {
            DataRepository.restartAppIfDataIsNotInited(orderRepo, this, getIntent());
        }
    }

    @Override
    public void commandDispatched(Command command) {
        if (command.checkName("BACK")) {
            // The application-wide flag is cleared before back navigation runs, so it is already
            // false when onBackPressed acts.
            DebugApplication.showCallFeedBack = false;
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
    public boolean hasMRActionBar() {
        return false;
    }

    @Override
    public ActionBarBase getMRActionBar() {
        return Actionbar.make(this);
    }

    @Override
    public boolean hasMRSlidingMenu() {
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        DebugApplication.setCurrentActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Activation passes the activity itself as context; the analytics start is paired with
        // activityStop in onStop.
        AppEventsLogger.activateApp(this,getResources().getString(R.string.fbapp_id));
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

    @Override
    public void onConnect() {

    }

    public RuntimePermissionUtils getPermissionUtils() {
        return permissionUtils;
    }

    @Override
    public void onBind(NetworkStatus networkStatus) {

    }

    @Override
    public void onDisconnect() {

    }

    protected void setupDisclaimerText(String assetFileName, TextView view){

        if (Build.VERSION.SDK_INT >= 24) {
            view.setText(Html.fromHtml(LogicUtils.readFromAssets(assetFileName, this), Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_OPTION_USE_CSS_COLORS));
        } else {
            view.setText(Html.fromHtml(LogicUtils.readFromAssets(assetFileName, this)));
        }

        BetterLinkMovementMethod.linkifyHtml(view).setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
            @Override
            public boolean onClick(TextView textView, String url) {
                Intent intent = new Intent(FragmentActivityBase.this, WebViewActivity_.class);
                String urlConverted = "";
                // Read inside the listener, so each click uses the locale current at that moment.
                String lang = DataRepository.getInstance().getLocale(getContext());
                // Only the two href constants map to pages, each with the locale as its lang
                // parameter; any other href sends an empty url extra.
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
