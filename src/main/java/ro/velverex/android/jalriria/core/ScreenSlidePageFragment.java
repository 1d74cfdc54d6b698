/*
 * Builds one pager page showing a single driver's offer. create stores the Driver in the fragment
 * arguments, and onCreateView reads it back, inflates the offer layout and calls displayDriver to
 * fill the ETA, name, rating, tariff, payment badge and a row of info cells. displayDriver labels
 * each cell through populateCardItem and picks cell weights and corner backgrounds from the number
 * of valid fields and from whether the host MapActivity reports exactly one driver response. The
 * host must be a MapActivity, because several steps cast getActivity() to it. A
 * NullPointerException during setup hides the offer details but still wires the next-driver
 * button.
 */
package ro.velverex.android.jalriria.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriria.sdk.utils.ImageUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import net.zenvevik.android.utils.Logger;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.activities.MapActivity;
import ro.velverex.android.jalriria.models.Driver;
import ro.velverex.android.jalriria.utils.Util;

public class ScreenSlidePageFragment extends Fragment {

    /**
     * Bundle key under which create stores the Driver and onCreateView reads it back.
     */
    public static final String ARG_DRIVER = "driver";

    /**
     * Set in onCreate from the DataRepository singleton.
     */
    private DataRepository orderRepo;
    /**
     * Read from the arguments each time the view is created. populateCardItem reads this field
     * rather than displayDriver's parameter, so it must be set before displayDriver runs.
     */
    private Driver driver;
    private Button bAnotherDriver;

    /**
     * Puts the driver in the arguments as a Serializable, so a fragment the framework recreates
     * from those arguments shows the same driver.
     */
    public static ScreenSlidePageFragment create(Driver driver){
        ScreenSlidePageFragment fragment = new ScreenSlidePageFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DRIVER, driver);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Matches field case-insensitively against four Driver name constants, then sets the label
     * from a string resource and the value from the matching getter on the driver field. An
     * unmatched field leaves both text views as inflated. Any exception is only logged.
     */
    private void populateCardItem(View itemView, String field){
        TextView cardFieldTextView = (TextView) itemView.findViewById(R.id.card_field);
        TextView cardValueTextView = (TextView) itemView.findViewById(R.id.card_value);

        try {
            if (field.equalsIgnoreCase(Driver.company_name_String)) {
                cardFieldTextView.setText(this.getResources().getString(R.string.company_name));
                cardValueTextView.setText(driver.getCompanyName());
            } else if (field.equalsIgnoreCase(Driver.car_indicative_String)) {
                cardFieldTextView.setText(this.getResources().getString(R.string.indicative));
                cardValueTextView.setText(driver.getCarIndicative());
            } else if (field.equalsIgnoreCase(Driver.car_license_String)) {
                cardFieldTextView.setText(this.getResources().getString(R.string.car_license));
                cardValueTextView.setText(driver.getCarLicense());
            } else if (field.equalsIgnoreCase(Driver.car_model_String)) {
                cardFieldTextView.setText(this.getResources().getString(R.string.car_model));
                cardValueTextView.setText(driver.getCarModel());
            }
        } catch (Exception e){
            Logger.d(e.getMessage());
        }
    }

    /**
     * The top section uses the driver parameter, but the cell values come from the driver field
     * through populateCardItem, so the two should be the same object.
     */
    public void displayDriver(Driver driver, ViewGroup rootView, LayoutInflater inflater) {

        LinearLayout parent = (LinearLayout) rootView.findViewById(R.id.dynamicCardInfoZone);
        TextView timeTextView = (TextView) rootView.findViewById(R.id.tvTime);

        // Concatenating with "" makes setText receive a String whatever getEta returns, because a
        // bare int would be read as a resource id.
        timeTextView.setText(driver.getEta() + "");

        TextView driverNameTextView = (TextView) rootView.findViewById(R.id.tvDriverName);
        driverNameTextView.setText(driver.getDriverName());

        // Always one decimal and at most two: 4.5 gives "4.5", 4.567 gives "4.57", 5 gives "5.0".
        DecimalFormat df = new DecimalFormat("0.0#");
        // A rating of zero or below hides the whole rating wrapper.
        if (driver.getAvgRating() > 0) {
            rootView.findViewById(R.id.tvDriverRatingWrapper).setVisibility(View.VISIBLE);
            TextView driverRatingTextView = (TextView) rootView.findViewById(R.id.tvDriverRating);
            driverRatingTextView.setText(df.format(driver.getAvgRating()));
        }else{
            rootView.findViewById(R.id.tvDriverRatingWrapper).setVisibility(View.GONE);
        }

        TextView tariffTextView = (TextView) rootView.findViewById(R.id.tvTariff);

        // An empty fare string hides the tariff view. A null one throws, and onCreateView's
        // NullPointerException handler catches it.
        if (!driver.getFareString().isEmpty()) {
            tariffTextView.setText(driver.getFareString());
        }else{
            tariffTextView.setVisibility(View.GONE);
        }

        // The in-app payment badge shows only for a positive merchant id.
        if (driver.getMerchantId() > 0) {
            rootView.findViewById(R.id.appPaymentAccept).setVisibility(View.VISIBLE);
        }else{
            rootView.findViewById(R.id.appPaymentAccept).setVisibility(View.GONE);
        }


        // This hides only the name and the rating text, leaving the wrapper's visibility as set
        // above.
        if (!driver.isTrackingEnabled()) {
            driverNameTextView.setVisibility(View.GONE);
            rootView.findViewById(R.id.tvDriverRating).setVisibility(View.GONE);
        }

        // Branches on field count: three or more, exactly two, exactly one. Zero adds no cells.
        // Weights are 4, 6 and 12, so three, two or one cells each sum to 12.
        ArrayList<String> validCardFields = Driver.getValidValuesFieldsList(driver);
        if (validCardFields.size() >= 3){
            for (int i = 0; i < validCardFields.size(); i++){

                // Inflated with no parent, so the params set below are the only ones. An
                // unattached view's getRootView is the view itself, so offerRow is the inflated
                // item.
                View offerItem = inflater.inflate(R.layout.card_info_item, null);
                LinearLayout offerRow = (LinearLayout) offerItem.getRootView();
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT);
                // A -1 dp margin on each side makes neighbouring cells overlap by 1 dp.
                lp.leftMargin = Util.dpToPx(-1);
                lp.rightMargin = Util.dpToPx(-1);
                lp.weight = 4;
                offerRow.setLayoutParams(lp);

                // Corner backgrounds apply only for a single driver response. Cells at index 3 or
                // beyond keep their default background.
                if (((MapActivity) getActivity()).getDriverResponseCount() == 1){
                    switch (i){
                        case 0:
                            offerRow.setBackgroundResource(R.drawable.info_card_background_corner_left);
                            break;
                        case 1:
                            offerRow.setBackgroundResource(R.drawable.info_card_background_corner_bottom);
                            break;
                        case 2:
                            offerRow.setBackgroundResource(R.drawable.info_card_background_corner_right);
                            break;
                    }
                }

                // A failing cell is logged and not added, and the loop goes on to the next field.
                try {

                    populateCardItem(offerItem, validCardFields.get(i));

                    parent.addView(offerRow);
                } catch (Exception e) {
                    Logger.d(e.getMessage());
                }
            }
        }else if (validCardFields.size() == 2){
            for (int i = 0; i < validCardFields.size(); i++){

                View offerItem = inflater.inflate(R.layout.card_info_item, null);
                LinearLayout offerRow = (LinearLayout) offerItem.getRootView();
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT);
                lp.leftMargin = Util.dpToPx(-1);
                lp.rightMargin = Util.dpToPx(-1);
                lp.weight = 6;

                if (((MapActivity) getActivity()).getDriverResponseCount() == 1){
                    switch (i){
                        case 0:
                            // In the single-response case the left cell loses its right overlap.
                            // This branch calls setLayoutParams after the switch, so the change
                            // takes effect.
                            lp.rightMargin = Util.dpToPx(0);
                            offerRow.setBackgroundResource(R.drawable.info_card_background_corner_left);
                            break;
                        case 1:
                            offerRow.setBackgroundResource(R.drawable.info_card_background_corner_right);
                            break;
                    }
                }

                offerRow.setLayoutParams(lp);



                try {

                    populateCardItem(offerItem, validCardFields.get(i));

                    parent.addView(offerRow);
                } catch (Exception e) {
                    Logger.d(e.getMessage());
                }
            }
        }else if (validCardFields.size() == 1){
            // A lone cell takes the full weight of 12 and, for a single response, the
            // bottom-corner background.
            View offerItem = inflater.inflate(R.layout.card_info_item, null);
            LinearLayout offerRow = (LinearLayout) offerItem.getRootView();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.leftMargin = Util.dpToPx(-1);
            lp.rightMargin = Util.dpToPx(-1);
            lp.weight = 12;
            offerRow.setLayoutParams(lp);

            if (((MapActivity) getActivity()).getDriverResponseCount() == 1){
                offerRow.setBackgroundResource(R.drawable.info_card_background_corner_bottom);
            }

            try {

                populateCardItem(offerItem, validCardFields.get(0));

                parent.addView(offerRow);
            } catch (Exception e) {
                Logger.d(e.getMessage());
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        orderRepo = DataRepository.getInstance();
    }

    /**
     * Called on each view creation, so the driver and all view setup are rebuilt every time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        driver = (Driver) getArguments().getSerializable(ARG_DRIVER);
        final ViewGroup rootView = (ViewGroup) inflater
                .inflate(R.layout.map_position_middle_offer_fragment, container, false);
        // Clears the inflated root's background to transparent.
        rootView.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        try {
            displayDriver(driver, rootView, inflater);

            bAnotherDriver = (Button) rootView.findViewById(R.id.bAnotherDriver);
            // Clicking asks the MapActivity to move to the next driver.
            bAnotherDriver.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ((MapActivity)getActivity()).nextDriver();
                }
            });



            // For a single response the button is hidden, 50 dp of top padding is added, and the
            // info zone's params are replaced with full width, wrapped height and a -1 dp bottom
            // margin. The new params are of the LinearLayout type.
            if (((MapActivity) getActivity()).getDriverResponseCount() == 1){
                bAnotherDriver.setVisibility(View.GONE);

                rootView.findViewById(R.id.linearLayoutDriverOfferBottom).setPadding(0, Util.dpToPx(50), 0, 0);

                LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lps.setMargins(0, 0, 0, Util.dpToPx(-1));
                rootView.findViewById(R.id.dynamicCardInfoZone).setLayoutParams(lps);
            }

            ImageView ivProfile = (ImageView) rootView.findViewById(R.id.ivProfileImage);
            ImageView ivProfileBorder = (ImageView) rootView.findViewById(R.id.ivProfileImageBorder);
            ImageView ivProDriver = (ImageView) rootView.findViewById(R.id.ivProDriver);

            // Loads the profile picture URL into ivProfile, passing menu_generic_profile_pic3 as
            // the drawable argument.
            ImageUtils.picassoLoadRounded(getContext(), driver.getProfilePicUrl(), ivProfile, R.drawable.menu_generic_profile_pic3);

            // These casts need the parents to supply margin params. The objects are edited in
            // place and then set again.
            ViewGroup.MarginLayoutParams marginParamsIvProfile = (ViewGroup.MarginLayoutParams) ivProfile.getLayoutParams();
            ViewGroup.MarginLayoutParams marginParamsIvProDriver = (ViewGroup.MarginLayoutParams) ivProDriver.getLayoutParams();

            // Pro drivers get a yellow header, a visible pro badge and a hidden border. Others get
            // a gray header, a visible border and a hidden badge.
            if (driver.isPro()){
                rootView.findViewById(R.id.linearLayoutIndicativeTime).setBackgroundResource(R.drawable.rect_top_rounded_corners_yellow);

                // 160 dpi is the medium-density baseline. Below it the profile image is 50 dp
                // instead of 60 dp, with smaller margins.
                if (getResources().getDisplayMetrics().densityDpi < 160) {
                    // getLayoutParams returns the same object that marginParamsIvProfile holds, so
                    // the size and margin edits combine.
                    rootView.findViewById(R.id.ivProfileImage).getLayoutParams().height = Util.dpToPx(50);
                    rootView.findViewById(R.id.ivProfileImage).getLayoutParams().width = Util.dpToPx(50);
                    rootView.findViewById(R.id.ivProfileImage).requestLayout();

                    marginParamsIvProfile.bottomMargin = Util.dpToPx(8);
                    marginParamsIvProfile.leftMargin = Util.dpToPx(0);
                    marginParamsIvProfile.rightMargin = Util.dpToPx(20);
                    marginParamsIvProfile.topMargin = Util.dpToPx(0);

                    ivProfile.setLayoutParams(marginParamsIvProfile);

                    marginParamsIvProDriver.bottomMargin = Util.dpToPx(8);
                    marginParamsIvProDriver.leftMargin = Util.dpToPx(20);
                    marginParamsIvProDriver.rightMargin = Util.dpToPx(0);
                    marginParamsIvProDriver.topMargin = Util.dpToPx(0);
                } else {
                    rootView.findViewById(R.id.ivProfileImage).getLayoutParams().height = Util.dpToPx(60);
                    rootView.findViewById(R.id.ivProfileImage).getLayoutParams().width = Util.dpToPx(60);
                    rootView.findViewById(R.id.ivProfileImage).requestLayout();

                    marginParamsIvProfile.bottomMargin = Util.dpToPx(20);
                    marginParamsIvProfile.leftMargin = Util.dpToPx(0);
                    marginParamsIvProfile.rightMargin = Util.dpToPx(25);
                    marginParamsIvProfile.topMargin = Util.dpToPx(0);

                    ivProfile.setLayoutParams(marginParamsIvProfile);

                    // Only this branch resizes the pro badge to 60 dp. On low density the badge
                    // keeps its inflated size.
                    rootView.findViewById(R.id.ivProDriver).getLayoutParams().height = Util.dpToPx(60);
                    rootView.findViewById(R.id.ivProDriver).getLayoutParams().width = Util.dpToPx(60);

                    marginParamsIvProDriver.bottomMargin = Util.dpToPx(20);
                    marginParamsIvProDriver.leftMargin = Util.dpToPx(25);
                    marginParamsIvProDriver.rightMargin = Util.dpToPx(0);
                    marginParamsIvProDriver.topMargin = Util.dpToPx(0);
                }

                // The badge margins from either density branch are applied here.
                ivProDriver.setLayoutParams(marginParamsIvProDriver);
                rootView.findViewById(R.id.ivProDriver).setVisibility(View.VISIBLE);
                ivProfileBorder.setVisibility(View.GONE);

            }else{
                // Non-pro images get upper bounds instead of a fixed size: 60 dp on low density
                // and 80 dp otherwise.
                if (getResources().getDisplayMetrics().densityDpi < 160) {
                    ivProfile.setMaxWidth(Util.dpToPx(60));
                    ivProfile.setMaxHeight(Util.dpToPx(60));
                }else{
                    ivProfile.setMaxWidth(Util.dpToPx(80));
                    ivProfile.setMaxHeight(Util.dpToPx(80));
                }

                marginParamsIvProfile.bottomMargin = Util.dpToPx(4);
                marginParamsIvProfile.leftMargin = Util.dpToPx(0);
                marginParamsIvProfile.rightMargin = Util.dpToPx(0);
                marginParamsIvProfile.topMargin = Util.dpToPx(0);

                ivProfile.setLayoutParams(marginParamsIvProfile);

                rootView.findViewById(R.id.ivProDriver).setVisibility(View.GONE);
                ivProfileBorder.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.linearLayoutIndicativeTime).setBackgroundResource(R.drawable.rect_top_rounded_corners_gray);
            }


            // A null preference throws here, and the handler below catches it.
            if (driver.getPreference().equals("favourite")){
                rootView.findViewById(R.id.ivFav).setVisibility(View.VISIBLE);
            }else{
                rootView.findViewById(R.id.ivFav).setVisibility(View.GONE);
            }

        }catch (NullPointerException e){
            // The exception may come before the listener above was set, so the handler rewires the
            // button. Cells already added to the info zone stay in it.
            rootView.findViewById(R.id.linearLayoutIndicativeTime).setVisibility(View.GONE);
            rootView.findViewById(R.id.linearLayoutDriverOfferDetailsContainer).setVisibility(View.GONE);
            bAnotherDriver = (Button) rootView.findViewById(R.id.bAnotherDriver);
            bAnotherDriver.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ((MapActivity)getActivity()).nextDriver();
                }
            });
            Logger.d(e.getMessage());
        }

        return rootView;
    }

}
