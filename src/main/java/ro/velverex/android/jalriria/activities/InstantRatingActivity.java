/*
 * Shows a rating screen for one finished order passed in as an intent extra. Once the views are
 * bound, populateInstantRating fills in the payment summary, driver card, pickup address and start
 * time from that OrderDetails, and wires up the rating bar, the tag views and the save button. The
 * rating bar decides whether the favourite or ban section shows, and it reveals the feedback
 * field. Saving hands the rounded-down-free star value back to the caller as the activity result
 * and closes the screen. It then sends the rating request asynchronously and, on success, stores
 * the rating and inserts or updates a preferred-driver row through the content resolver.
 */
package ro.velverex.android.jalriria.activities;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalriria.sdk.utils.ImageUtils;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.JsonObject;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Locale;

import net.zenvevik.android.utils.Logger;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.api_mvp.ApiCallback;
import ro.velverex.android.jalriria.api_mvp.RequestGenerator;
import ro.velverex.android.jalriria.api_mvp.ServiceGenerator;
import ro.velverex.android.jalriria.api_mvp.requests.RateOrderRequest;
import ro.velverex.android.jalriria.baseclasses.FragmentActivityBase;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.db.DbContract;
import ro.velverex.android.jalriria.dialogs.FareDetailsDialog;
import ro.velverex.android.jalriria.dialogs.ReportProblemDialog;
import ro.velverex.android.jalriria.features.shared.analytics.AnalyticsWithFirebase;
import ro.velverex.android.jalriria.features.shared.freenow_banner.FreeNowBannerView;
import ro.velverex.android.jalriria.features.shared.instant_rating.InstantRatingService;
import ro.velverex.android.jalriria.features.shared.order_history.CloseOrderHistoryEvent;
import ro.velverex.android.jalriria.features.shared.profile.activity.ProfileActivity;
import ro.velverex.android.jalriria.marketing.AppsFlyerMK;
import ro.velverex.android.jalriria.models.Driver;
import ro.velverex.android.jalriria.models.OrderDetails;
import ro.velverex.android.jalriria.payment.Card;
import ro.velverex.android.jalriria.payment.Corporation;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;
import ro.velverex.android.jalriria.utils.AnalyticsHelper;
import ro.velverex.android.jalriria.utils.OrderUtils;
import ro.velverex.android.jalriria.utils.Util;
import ro.velverex.android.jalriria.widgets.TagViewBlack;
import ro.velverex.android.jalriria.widgets.TagViewRed;

@EActivity
public class InstantRatingActivity extends FragmentActivityBase {

    public static final String EXTRA_RATING = "ratingValue";
    public static final String EXTRA_ORDER_DETAILS = "lastOrderDetails";

    /**
     * Read without null checks throughout, so callers must always supply it.
     */
    @Extra
    OrderDetails lastOrderDetails;

    /**
     * -1 is the sentinel for "no preset rating". onResume and the rating listener both compare
     * against it.
     */
    @Extra
    float ratingValue = -1;

    /**
     * Created lazily on the first save and then reused for later saves in the same activity
     * instance.
     */
    private InstantRatingService service;

    /**
     * Guards onResume so the preset rating is applied only once. Without it, returning to this
     * screen (for example from the login screen opened on save) would overwrite a rating the user
     * has since changed.
     */
    private boolean presetRatingApplied;



    /**
     * Registered in populateInstantRating and unregistered in onDestroy, so both must keep running
     * as a pair.
     */
    private FreeNowBannerView freeNowBannerView;
    // ================================================================================
    // Event Handlers
    // ================================================================================

    @Click
    public void dismiss() {
        // Wired to a view by @Click through the method name. The save handler also calls it to
        // close the screen after setting the result.
        onBackPressed();
    }

    @Click
    public void showPaymentInfo() {
        // Receives the whole order so the dialog can show its fare breakdown.
        FareDetailsDialog fareDetailsDialog = new FareDetailsDialog(this, lastOrderDetails);
        fareDetailsDialog.show();
    }

    @Click
    public void showProblemDialog() {
        // Concatenating with "" turns the numeric server id into the String the dialog expects.
        new ReportProblemDialog(this, false, lastOrderDetails.getServerId() + "")
                .show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class sets shouldInitRepo. When it is true, this method returns before
        // adjusting the window or posting the close event.
        super.onCreate(savedInstanceState);
        if (shouldInitRepo)
            return;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Posted on the default EventBus so any subscriber to CloseOrderHistoryEvent can close the
        // order history while this screen is shown.
        EventBus.getDefault().post(new CloseOrderHistoryEvent());
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register() call made in populateInstantRating.
        freeNowBannerView.unregister();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the preset only when a real value was passed in. The rating bar's change
        // listener does not check fromUser, so it runs its branch logic for this value just as it
        // would for a tap.
        if(ratingValue != -1 && !presetRatingApplied){
            ((RatingBar) findViewById(R.id.instantRatingBar)).setRating(ratingValue);
            presetRatingApplied = true;
        }
    }

    // ================================================================================
    // Data Population
    // ================================================================================

    @AfterViews
    public void populateInstantRating() {

        // Both payment views start hidden, and at most one of the branches below makes one of them
        // visible again.
        findViewById(R.id.cashView).setVisibility(View.GONE);
        findViewById(R.id.cardView).setVisibility(View.GONE);

        freeNowBannerView = (FreeNowBannerView) findViewById(R.id.freeNowBanner);
        freeNowBannerView.register();
        freeNowBannerView.setListener(new FreeNowBannerView.FreeNowBannerViewListener() {
            @Override
            public void onFreeNowBannerPressed() {
                AnalyticsWithFirebase.addEvent("how_many_usrs_tapped_ir_fn_banner");
            }
        });

        // Orders in state 4 or 6 skip the payment section entirely, and state 4 also shows the
        // driverCanceled view further down.
        if (lastOrderDetails.getOrderState() != 4 &&
                lastOrderDetails.getOrderState() != 6)
            if (lastOrderDetails.getPaymentType().equals("cash")) {
                // For cash, a non-taxi fleet reuses cardView with a cash title and the amount and
                // hides its icon, while a taxi fleet shows the plain cashView instead.
                if (!lastOrderDetails.getDriver().getVehicle().getFleet().isTaxi()) {
                    findViewById(R.id.cardView).setVisibility(View.VISIBLE);
                    findViewById(R.id.tvAmount).setVisibility(View.VISIBLE);
                    findViewById(R.id.icon_view).setVisibility(View.GONE);
                    TextView tvCard = (TextView) findViewById(R.id.tvTitle);
                    tvCard.setText(ResourceManager.string(R.string.text_cash_payment).toUpperCase());
                    lastOrderDetails.getTotalString();

                    TextView tvAmount = (TextView) findViewById(R.id.tvAmount);
                    tvAmount.setText(lastOrderDetails.getTotalString());
                } else {
                    findViewById(R.id.cashView).setVisibility(View.VISIBLE);
                }
            } else if (!lastOrderDetails.getAmountType().isEmpty() && !lastOrderDetails.getAmountType().equals("null")) {
                findViewById(R.id.cardView).setVisibility(View.VISIBLE);
                TextView tvAmount = (TextView) findViewById(R.id.tvAmount);
                tvAmount.setText(lastOrderDetails.getTotalString());

                TextView tvCard = (TextView) findViewById(R.id.tvTitle);
                ImageView iv = (ImageView) findViewById(R.id.ivCard);
                View iconView = findViewById(R.id.iconView);

                // A "corporate" payment type shows the corporate icon, with the logo and name when
                // the method is a Corporation. Any other type shows a card image and the card
                // number when the method is a Card.
                if (lastOrderDetails.getPaymentMethod().getType().equals("corporate")) {

                    ((ImageView) findViewById(R.id.ivCorporate)).setImageResource(R.drawable.ic_corporate);
                    tvCard.setText("Business");
                    iconView.setVisibility(View.VISIBLE);
                    iv.setVisibility(View.GONE);
                    if (lastOrderDetails.getPaymentMethod() instanceof Corporation) {
                        Corporation corporation = (Corporation) lastOrderDetails.getPaymentMethod();
                        if (corporation != null) {
                            // Loads the company logo into the corporate image, keeping
                            // ic_corporate as the placeholder, and replaces the "Business" title
                            // with the company name.
                            ImageUtils.picassoLoad(getContext(), corporation.getLogoUrl(), (ImageView) findViewById(R.id.ivCorporate), R.drawable.ic_corporate);
                            tvCard.setText(corporation.getName());
                        }
                    }
                } else {
                    iv.setImageResource(R.drawable.ic_default_card);
                    tvCard.setText("Personal");
                    iconView.setVisibility(View.GONE);
                    iv.setVisibility(View.VISIBLE);
                    if (lastOrderDetails.getPaymentMethod() instanceof Card) {
                        Card card = (Card) lastOrderDetails.getPaymentMethod();
                        if (card != null) {
                            // Swaps the default card image for the one matching this card and
                            // shows the card number instead of "Personal".
                            iv.setImageResource(card.getCardImageResource());
                            tvCard.setText(card.getCardNr());
                        }
                    }
                }
                // paymentSuccessful is only ever made visible here, and only when the payment
                // state equals 5.
                if (lastOrderDetails.getPaymentState() == 5)
                    findViewById(R.id.paymentSuccessful).setVisibility(View.VISIBLE);
            }

        findViewById(R.id.driverCanceled).setVisibility(lastOrderDetails.getOrderState() == 4 ?
                View.VISIBLE : View.GONE);

        TextView driverName = (TextView) findViewById(R.id.DriverName);

        TextView lastOrderCardInfo1TV = (TextView) findViewById(R.id.orderDetailsCardInfo1);
        TextView lastOrderCardInfo2TV = (TextView) findViewById(R.id.orderDetailsCardInfo2);
        TextView lastOrderDetailsTV = (TextView) findViewById(R.id.lastOrderAddress);
        TextView lastOrderDetailsTimeTV = (TextView) findViewById(R.id.lastOrderTime);

        ImageView driverImage = (ImageView) findViewById(R.id.driverImage);

        final View addDriverToFavouriteView = findViewById(R.id.addDriverToFavouriteView);
        final View addDriverToBannedView = findViewById(R.id.addDriverToBannedView);
        TextView addDriverToFavouriteTV = (TextView) findViewById(R.id.addDriverToFavouriteTextView);

        final TagViewBlack carState = (TagViewBlack) findViewById(R.id.tagCarState);
        final TagViewBlack driverAttitude = (TagViewBlack) findViewById(R.id.tagDriverAttitude);
        final TagViewBlack overtaxation = (TagViewBlack) findViewById(R.id.tagOvertaxation);
        final TagViewBlack notSafe = (TagViewBlack) findViewById(R.id.tagNotSafe);
        final TagViewRed banDriver = (TagViewRed) findViewById(R.id.tagBanDriver);
        final CheckBox favoriteDriverCheckBox = (CheckBox) findViewById(R.id.favoriteDriverCheckBox);
        String addDriverToFavorite = getString(R.string.add_favourite_driver_to_favorite_list);
        addDriverToFavouriteTV.setText(Html.fromHtml(addDriverToFavorite));

        final DataRepository repo = DataRepository.getInstance();

        // Both formats use the repository's current locale. The time line below joins the LONG
        // date and the SHORT time of the same start date with " - ".
        Locale locale = new Locale(repo.getCurrentLocale(this));
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, locale);
        DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, locale);

        driverName.setText(lastOrderDetails.getDriver().getDriverName());

        // Only driver fields whose values are valid are listed here, and each info line below is
        // built from those fields alone.
        ArrayList<String> list = Driver.getValidValuesFieldsList(lastOrderDetails.getDriver());
        // First line: both present gives "company indicative", indicative alone is prefixed with
        // its field label, company alone shows just the name, and with neither the line is hidden.
        if (list.contains(Driver.car_indicative_String) && list.contains(Driver.company_name_String)) {
            String data = lastOrderDetails.getDriver().getInfoCardValue(Driver.company_name_String) + " " +
                    lastOrderDetails.getDriver().getInfoCardValue(Driver.car_indicative_String);
            lastOrderCardInfo1TV.setText(data);
        } else if (list.contains(Driver.car_indicative_String)) {
            String data = lastOrderDetails.getDriver().getInfoCardField(this, Driver.car_indicative_String) + " " +
                    lastOrderDetails.getDriver().getInfoCardValue(Driver.car_indicative_String);
            lastOrderCardInfo1TV.setText(data);
        } else if (list.contains(Driver.company_name_String)) {
            String data = lastOrderDetails.getDriver().getInfoCardValue(Driver.company_name_String);
            lastOrderCardInfo1TV.setText(data);
        } else {
            lastOrderCardInfo1TV.setVisibility(View.GONE);
        }

        // Second line: model and license together give "model, license", one of them alone is
        // shown as is, and with neither the line is hidden.
        if (list.contains(Driver.car_model_String) && list.contains(Driver.car_license_String)) {
            String data = lastOrderDetails.getDriver().getInfoCardValue(Driver.car_model_String) + ", " +
                    lastOrderDetails.getDriver().getInfoCardValue(Driver.car_license_String);
            lastOrderCardInfo2TV.setText(data);

        } else if (list.contains(Driver.car_model_String)) {
            String data = lastOrderDetails.getDriver().getInfoCardValue(Driver.car_model_String);
            lastOrderCardInfo2TV.setText(data);
        } else if (list.contains(Driver.car_license_String)) {
            String data = lastOrderDetails.getDriver().getInfoCardValue(Driver.car_license_String);
            lastOrderCardInfo2TV.setText(data);
        } else {
            lastOrderCardInfo2TV.setVisibility(View.GONE);
        }

        lastOrderDetailsTV.setText(lastOrderDetails.getStartAddress().toPublicDisplayString());
        lastOrderDetailsTimeTV.setText(dateFormat.format(lastOrderDetails.getStartDate()) + " - " + timeFormat.format(lastOrderDetails.getStartDate()));

        // Loads the driver photo with rounded corners, falling back to the generic profile
        // picture.
        ImageUtils.picassoLoadRounded(getContext(),lastOrderDetails.getDriver().getProfilePicUrl(), driverImage, R.drawable.menu_generic_profile_pic3);

        View saveInstantRating = findViewById(R.id.saveInstantRatingButton);
        saveInstantRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Banning or favouriting needs a login. A guest is sent to the profile screen, and
                // nothing is saved or returned until they press save again.
                if((banDriver.isChecked() || favoriteDriverCheckBox.isChecked()) && !repo.loggedIN){

                    ProfileActivity.open(InstantRatingActivity.this, ProfileActivity.SourceType.DEFAULT,
                            getResources().getString(R.string.login_to_banfav_driver));
                }else{
                    // Hides the keyboard left open by the feedback field. Any failure here is only
                    // logged and does not stop the save.
                    if (InstantRatingActivity.this.getCurrentFocus() != null) {
                        try {
                            InputMethodManager imm = (InputMethodManager) InstantRatingActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(InstantRatingActivity.this.getCurrentFocus().getWindowToken(), 0);
                        } catch (Exception e) {
                            Logger.d(e.getMessage());
                        }
                    }
                    Intent returnIntent = new Intent();
                    // The result is set before dismiss(), so the caller receives the star value
                    // even if the network request below fails or is never built.
                    returnIntent.putExtra(EXTRA_RATING, ((RatingBar) findViewById(R.id.instantRatingBar)).getRating());
                    setResult(RESULT_FIRST_USER, returnIntent);
                    dismiss();
                    AnalyticsHelper.sendEvent("ui_action", "button_press", "saveInstantDriverRating");
                    // Tags are collected in a fixed order, so the request lists VEHICLE_STATE,
                    // DRIVER_BEHAVIOUR, NOT_SAFE and OVERCHARGED in that sequence whenever they
                    // are checked.
                    JSONArray array = new JSONArray();
                    ArrayList<String> tags = new ArrayList<>();
                    if (carState.isChecked())
                        array.put("VEHICLE_STATE");
                    if (driverAttitude.isChecked())
                        array.put("DRIVER_BEHAVIOUR");
                    if (notSafe.isChecked())
                        array.put("NOT_SAFE");
                    if (overtaxation.isChecked())
                        array.put("OVERCHARGED");
                    try {
                        // Reads the bar again after dismiss(). The views are still readable
                        // because finishing does not tear them down right away.
                        final float rating = ((RatingBar) findViewById(R.id.instantRatingBar)).getRating();
                        final String optionalFeedbackString = ((EditText) findViewById(R.id.instantRatingOptionalFeedback)).getText().toString();

                        String banFav = "";

                        // Favourite takes priority: if both boxes are checked, "favourite" is sent
                        // and "banned" is ignored.
                        if (favoriteDriverCheckBox.isChecked()) {
                            banFav = "favourite";
                            AppsFlyerMK.sendEvent(getContext(), "driver-saved");
                        } else if (banDriver.isChecked()) banFav = "banned";

                        final RateOrderRequest rateOrderRequest = RequestGenerator.createRequest(RateOrderRequest.class);
                        // If no request object can be built, the upload is silently skipped, but
                        // the result has already been returned to the caller.
                        if (rateOrderRequest == null) return;

                        // The driver preference is attached only when the user chose favourite or
                        // banned. Otherwise the request carries no preference.
                        if(banFav.length() > 0) rateOrderRequest.setDriverPreference(banFav);

                        rateOrderRequest.setDriverId(lastOrderDetails.getDriver().getUid());
                        rateOrderRequest.setOrderId(String.valueOf(lastOrderDetails.getServerId()));
                        // Math.round rounds half up to an int, so a bar value of 3.5 is sent as 4
                        // and 4.5 as 5.
                        rateOrderRequest.setRating(Math.round(rating));
                        // The tags are sent as JSON text, for example
                        // ["VEHICLE_STATE","NOT_SAFE"], or [] when no tag is checked.
                        rateOrderRequest.setTags(array.toString());
                        rateOrderRequest.setComment(optionalFeedbackString);


                        if (service == null) {
                            service = ServiceGenerator.createService(InstantRatingService.class);
                        }

                        // The anonymous callback needs an effectively final copy, because banFav
                        // is reassigned above.
                        final String finalBanFav = banFav;
                        service.rateOrder(rateOrderRequest.buildMap()).enqueue(
                                new ApiCallback<JsonObject>() {
                                    @Override
                                    public void onSuccess(JsonObject jsonObject) {
                                        try {
                                            AppEventsLogger.newLogger(InstantRatingActivity.this).logEvent("Rate trip");
                                            AppsFlyerMK.sendEvent(getContext(), "driver-review");
                                            // Converts the Gson object to org.json so that optInt
                                            // can be used. A missing order_id or rating becomes 0
                                            // instead of throwing.
                                            JSONObject object = new JSONObject(jsonObject.toString());
                                            OrderUtils.insertRating(getApplicationContext(), object.optInt("order_id"), object.optInt("rating"), optionalFeedbackString, System.currentTimeMillis());
                                            ContentValues contentValues = new ContentValues();
                                            contentValues.put("timestamp", System.currentTimeMillis());
                                            contentValues.put("driver_name", lastOrderDetails.getDriver().getDriverName());
                                            contentValues.put("driver_uid", lastOrderDetails.getDriver().getUid());
                                            contentValues.put("company_name", lastOrderDetails.getDriver().getCompanyName());
                                            contentValues.put("car_license", lastOrderDetails.getDriver().getCarLicense());
                                            contentValues.put("car_indicative", lastOrderDetails.getDriver().getCarIndicative());
                                            contentValues.put("profile_pic_url", lastOrderDetails.getDriver().getProfilePicUrl());
                                            // Existing rows keep their stored preference when the
                                            // user chose neither option, because the key is left
                                            // out of the update.
                                            if (finalBanFav.length() > 0) contentValues.put("preference", finalBanFav);
                                            contentValues.put("car_model", lastOrderDetails.getDriver().getCarModel());
                                            contentValues.put("card_info", Util.arrayListToString(lastOrderDetails.getDriver().getCardInfo()));
                                            // An upsert keyed by driver_uid: update first, and
                                            // insert only when no row matched.
                                            int updatedRow = getContentResolver().update(DbContract.PreferredDrivers.CONTENT_URI, contentValues, "driver_uid = ? ",
                                                    new String[]{lastOrderDetails.getDriver().getUid() + ""});
                                            if (updatedRow == 0) {
                                                // New rows always get a preference value, which is
                                                // the empty string when neither option was chosen.
                                                contentValues.put("preference", finalBanFav);
                                                getContentResolver().insert(DbContract.PreferredDrivers.CONTENT_URI, contentValues);
                                            }
                                        } catch (Exception e) {
                                            // Any failure while storing locally is only logged,
                                            // and the server-side rating stays as it was
                                            // submitted.
                                            Logger.d(e.getMessage());
                                        }
                                    }

                                    @Override
                                    public void onFailure(Error e) {

                                    }
                                });

                    } catch (Exception e) {
                        Logger.d(e.getMessage());
                    }
                }
            }
        });

        addDriverToFavouriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the favourite row toggles the checkbox, not just tapping the
                // box itself.
                favoriteDriverCheckBox.setChecked(!favoriteDriverCheckBox.isChecked());
            }
        });

        // Initial state before any rating: the favourite row is INVISIBLE so it keeps its space,
        // while the ban row is GONE.
        addDriverToFavouriteView.setVisibility(View.INVISIBLE);
        addDriverToBannedView.setVisibility(View.GONE);

        // The feedback field stays hidden and the banner stays shown until the first rating change
        // swaps them.
        findViewById(R.id.optionalFeedback).setVisibility(View.GONE);
        freeNowBannerView.setVisibility(View.VISIBLE);
        if (freeNowBannerView.getVisibility() == View.VISIBLE) {
            // Records a banner impression each time the screen is populated.
            AnalyticsWithFirebase.addEvent("how_many_usrs_hs_ir_fn_banner");
        }

        ((RatingBar) findViewById(R.id.instantRatingBar)).setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Ratings of 4 or more offer favouriting, and ratings of 3 or less (including 0)
                // offer banning. Values strictly between 3 and 4, such as 3.5, fall into the last
                // branch and offer neither.
                if (rating >= 4) {
                    if (addDriverToFavouriteView.getVisibility() != View.VISIBLE) {
                        // The fade-in starts only when the row is not yet visible, so moving
                        // between 4 and 5 does not restart the animation.
                        addDriverToFavouriteView.setAlpha(0);
                        addDriverToFavouriteView.setVisibility(View.VISIBLE);
                        addDriverToFavouriteView.animate().alpha(1);
                    }
                    addDriverToBannedView.setVisibility(View.GONE);
                } else if (rating <= 3) {
                    // Same one-time fade-in logic as above, applied to the ban row.
                    if (addDriverToBannedView.getVisibility() != View.VISIBLE) {
                        addDriverToBannedView.setAlpha(0);
                        addDriverToBannedView.setVisibility(View.VISIBLE);
                        addDriverToBannedView.animate().alpha(1);
                    }
                    addDriverToFavouriteView.setVisibility(View.GONE);
                    // Clears the favourite box whenever its row is hidden, so a hidden checked box
                    // cannot send "favourite" on save.
                    favoriteDriverCheckBox.setChecked(false);
                } else {
                    addDriverToFavouriteView.setVisibility(View.INVISIBLE);
                    addDriverToBannedView.setVisibility(View.GONE);
                    favoriteDriverCheckBox.setChecked(false);
                }
                // low ratings keep the complaint tags already selected
                if (rating > 3) {
                    // Above 3, the ban flag and every complaint tag are cleared, so a rating that
                    // was lowered and then raised again does not send stale complaints.
                    banDriver.reset();
                    carState.reset();
                    driverAttitude.reset();
                    notSafe.reset();
                    overtaxation.reset();
                }

                // Every change shows the feedback field and hides the banner, the skip button and
                // the header. These stay hidden even if the rating is later changed back.
                findViewById(R.id.optionalFeedback).setVisibility(View.VISIBLE);
                freeNowBannerView.setVisibility(View.GONE);
                findViewById(R.id.skipInstantRating).setVisibility(View.GONE);
                View ratingHeader = findViewById(R.id.instantRatingHeader);
                // Auto-scrolls to the bottom only when no preset rating was passed in, so a preset
                // applied in onResume leaves the scroll position unchanged.
                if(ratingValue == -1)
                    ((ScrollView) findViewById(R.id.instantRatingScrollView)).fullScroll(ScrollView.FOCUS_DOWN);
                ratingHeader.setVisibility(View.GONE);
            }
        });

    }


}
