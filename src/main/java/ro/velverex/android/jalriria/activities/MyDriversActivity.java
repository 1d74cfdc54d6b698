/*
 * Shows the signed-in user's favourite or banned drivers in one list, and lets a long press remove
 * a driver from the list that is showing. For a guest, doAfterViews opens the profile screen and
 * closes this one. For a signed-in user it refreshes both lists through orderRepo, attaches an
 * empty-state label and shows a hint toast on the first visits. selectedTab is the shared state:
 * the tab buttons change it through selectTab, and getDriversList, getEmptyString and the removal
 * flow all read it to decide which list they act on.
 */
package ro.velverex.android.jalriria.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriria.sdk.utils.UiUtils;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import net.zenvevik.android.bindings.annotations.attach.AttachListClone;
import net.zenvevik.android.bindings.annotations.attach.AttachText;
import net.zenvevik.android.components.Command;
import net.zenvevik.android.widget.lists.ListViewBase;
import net.zenvevik.android.widget.viewwrappers.ItemViewWrapper;
import net.zenvevik.android.widget.viewwrappers.ViewWrapper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.api_mvp.ApiCallback;
import ro.velverex.android.jalriria.api_mvp.RequestGenerator;
import ro.velverex.android.jalriria.api_mvp.ServiceGenerator;
import ro.velverex.android.jalriria.api_mvp.requests.DriverPreferenceRequest;
import ro.velverex.android.jalriria.baseclasses.ActivityBase;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.db.DbContract;
import ro.velverex.android.jalriria.features.shared.instant_rating.InstantRatingService;
import ro.velverex.android.jalriria.features.shared.profile.activity.ProfileActivity;
import ro.velverex.android.jalriria.models.Driver;

@EActivity
public class MyDriversActivity extends ActivityBase {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When the base class sets shouldInitRepo, no layout is set, so the view-change handling
        // that would call doAfterViews never fires for this creation.
        if (shouldInitRepo) return;
        setContentView(R.layout.my_fav_ban_drivers);
    }

    private int selectedAddressId = -1;
    /**
     * the server id of the address
     */
    private int selectedAddressServerId = -1;
    private static final int TAB_FAV_DRIVERS = 1;
    private static final int TAB_BAN_DRIVERS = 2;
    private int selectedTab = TAB_FAV_DRIVERS;
    private Button bBannedDrivers;
    private Button bFavedDrivers;
    private AlertDialog optionDialog;
    private TextView tvEmptyView;

    @AfterViews
    public void doAfterViews() {
        // The title and both lists are set up only for a logged-in user; otherwise the profile
        // screen opens with a login message and this activity finishes.
        if (DataRepository.getInstance().loggedIN) {
            TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
            tvTitle.setText(getString(R.string.drivers_activity_title).toUpperCase());

            // Both lists are refreshed here because selectTab only rebinds and never refreshes
            // either one.
            orderRepo.refreshFavedDriversList(this);
            orderRepo.refreshBannedDriversList(this);
            tvEmptyView = (TextView) findViewById(android.R.id.empty);
            ListViewBase lv = (ListViewBase) findViewById(R.id.driversList);
            // The list shows tvEmptyView when it has no rows; selectTab sets its text on each
            // switch.
            lv.setEmptyView(tvEmptyView);
            attachData();

            SharedPreferences prefs = getSharedPreferences("settings", MODE_PRIVATE);
            // The hint is capped at three showings: stored counts 0, 1 and 2 show the toast and
            // save 1, 2 and 3, after which the check fails. A missing key reads as 0, and commit
            // writes synchronously.
            int count = prefs.getInt("numToastFavBanDrivers", 0);
            if ( count < 3 ) {
                Toast.makeText(this,R.string.favbanDriverDeleteToast,Toast.LENGTH_LONG).show();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("numToastFavBanDrivers",count + 1);
                editor.commit();
            }


            bBannedDrivers = (Button) findViewById(R.id.bBannedDrivers);
            bFavedDrivers = (Button) findViewById(R.id.bFavedDrivers);
            //select fav
            bFavedDrivers.setSelected(true);
        } else {
            ProfileActivity.open(this, ProfileActivity.SourceType.MY_DRIVERS, getResources().getString(R.string.messageLoginMyDrivers));
            finish();
        }
    }

    /**
     * The button highlight changes only when the tab really changes, but the empty text and
     * binding are always refreshed, so tapping the current tab still re-reads the list. The
     * buttons and empty view must already have been found by doAfterViews, or these calls hit null
     * fields.
     */
    private void selectTab(int newTab) {

        if (selectedTab != newTab) {
            selectedTab = newTab;
            if (selectedTab == TAB_FAV_DRIVERS) {
                bFavedDrivers.setSelected(true);
                bBannedDrivers.setSelected(false);
            } else {
                bBannedDrivers.setSelected(true);
                bFavedDrivers.setSelected(false);
            }
        }
        tvEmptyView.setText(getEmptyString());
        bindingHelper.bind();
    }

    @Click
    public void showBannedDrivers() {
        selectTab(TAB_BAN_DRIVERS);
    }

    @Click
    public void showFavedDrivers() {
        selectTab(TAB_FAV_DRIVERS);
    }

    /**
     * Created once per activity instance during field initialisation, before onCreate runs.
     */
    private InstantRatingService instantRatingService = ServiceGenerator.createUserService(InstantRatingService.class);

    @Override
    public void commandDispatched(final Command cmd) {


        // Only long presses on a driver row are handled here, and the method returns early; every
        // other command goes to the base class.
        if (cmd.checkName("DRIVER_LONG_ITEM_CLICK")) {
            UiUtils.showDialogWithConfirmation(getContext(), getString(selectedTab == TAB_FAV_DRIVERS ? R.string.removeDriverFromFavouritesTitle : R.string.removeDriverFromBannedTitle),
                    getString(selectedTab == TAB_FAV_DRIVERS ? R.string.confirmRemoveDriverFromFavourites : R.string.confirmRemoveDriverFromBanned),
                    null, null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The driver is read from the command payload only when the user
                            // confirms, and is sent with the delete flag set to the string "true".
                            final int driver_uid = cmd.extractPayload(Driver.class).getUid();
                            final DriverPreferenceRequest driverPreferenceRequest = RequestGenerator.createRequest(DriverPreferenceRequest.class);
                            driverPreferenceRequest.setDriverUid(driver_uid);
                            driverPreferenceRequest.setDeleteDriver("true");
                            instantRatingService.syncPrefferedDrivers(driverPreferenceRequest.buildMap()).enqueue(new ApiCallback<JsonObject>() {
                                @Override
                                public void onFailure(Error error) {
                                }

                                @Override
                                public void onSuccess(JsonObject jsonObject) {

                                    // The local row is deleted only after the server reports
                                    // success; the uid is turned into text for the selection
                                    // argument, so 42 becomes "42".
                                    getContentResolver().delete(DbContract.PreferredDrivers.CONTENT_URI, "driver_uid = ? ", new String[]{driver_uid + ""});
                                    // The toast is skipped once the activity is finishing, but the
                                    // database delete above still happens.
                                    if (!isFinishing()) {
                                        Toast.makeText(getContext(), selectedTab == TAB_FAV_DRIVERS ? getString(R.string.driver_removed_from_fav_list) : getString(R.string.driver_removed_from_ban_list), Toast.LENGTH_SHORT).show();
                                    }
                                    // selectedTab is read when the response arrives, not when the
                                    // press happened. If the user switched tabs in between, the
                                    // message and the refreshed list follow the newer tab.
                                    if (selectedTab == TAB_FAV_DRIVERS) {
                                        orderRepo.refreshFavedDriversList(MyDriversActivity.this);
                                    } else {
                                        orderRepo.refreshBannedDriversList(MyDriversActivity.this);
                                    }
                                    bindingHelper.bind();
                                }
                            });
                        }
                    }
            );
            return;
        }
        super.commandDispatched(cmd);

    }

    /**
     * Returns the list for the selected tab. The list view is bound to this getter, which is why
     * selectTab and the removal flow bind again after selectedTab or the data changes.
     */
    @AttachListClone(R.id.driversList)
    public List<Driver> getDriversList() {
        return (selectedTab == TAB_FAV_DRIVERS ? DataManager.getClientParams().getMyFavDrivers() : DataManager.getClientParams().getMyBannedDrivers()).getAll();
    }


    /**
     * Feeds the empty-list label with the message that matches selectedTab.
     */
    public String getEmptyString() {
        return selectedTab == TAB_FAV_DRIVERS ? getString(R.string.no_faved_drivers) : getString(R.string.no_banned_drivers);
    }

    private class OptionsList extends ListViewBase<Pair<String, Integer>> {

        public OptionsList(Context context) {
            super(context, null, android.R.attr.listViewStyle);
        }

        @Override
        public RowViewWrapper createViewWrapper() {
            return new RowViewWrapper();
        }
    }

    private class RowViewWrapper extends ItemViewWrapper<Pair<String, Integer>> {
        @AttachText(R.id.textView)
        public String setItemText(){
            return object.first;
        }

        @Override
        public int getLayoutId() {
            return R.layout._simple_dialog_list_selector_item;
        }

        @Override
        protected List<ViewWrapper.CommandTrigger> getCommandTriggers() {
            return Arrays.asList(
                    new ViewWrapper.CommandTrigger(R.id.textView, "option_item_clicked")
            );
        }


    }
}
