/*
 * Full-screen dialog where the user picks a pickup or destination place and the choice is written
 * into the shared repository's start or end address. show() sets the dialog type and reference
 * position, reset() rebuilds the favorites/history list, and a blank-query explore is posted to
 * the PlacesSearchManager; queries typed in the input bar go to the same manager. Every search
 * result arrives through one listener, which fills either the autocomplete or the nearby list and
 * decides which of the three lists is visible. A row tap in any list requests place details; the
 * details listener copies them into the address, records selectedPlace and dismisses, and
 * dismiss() hands selectedPlace to the DismissListener.
 */
package ro.velverex.android.jalriria.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.jalriria.sdk.features.customs.SimpleDividerItemDecoration;
import com.jalriria.sdk.features.places.PlaceDisplayResult;
import com.jalriria.sdk.features.places.PlacesInputBar;
import com.jalriria.sdk.features.places.PlacesProvidersEnum;
import com.jalriria.sdk.features.places.PlacesSearchManager;
import com.jalriria.sdk.model.Place;
import com.jalriria.sdk.utils.MapUtils;
import com.jalriria.sdk.utils.StringUtils;
import com.jalriria.sdk.utils.UiUtils;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.databinding.DialogPlaceSelectBinding;
import ro.velverex.android.jalriria.marketing.AppsFlyerMK;
import ro.velverex.android.jalriria.models.OrderAddress;

public class PlaceSelectDialog extends Dialog {

    /**
     * Most branches compare only against DESTINATION_DIALOG, so any other value behaves as pickup,
     * except the provider-attribution check in the search listener, which tests PICKUP_DIALOG
     * explicitly.
     */
    public static final int PICKUP_DIALOG = 1;
    public static final int DESTINATION_DIALOG = 2;

    @NonNull
    private Context context;
    /**
     * Shared singleton: its startAddress/endAddress are overwritten by a pick, and its
     * autocompletePlaces supplies the history rows.
     */
    private DataRepository dataRepository = DataRepository.getInstance();

    private DismissListener dismissListener;
    private int dialogType;
    private DialogPlaceSelectBinding binding;
    private PlaceSelectDialogAdapter autocompleteAdapter;
    private PlaceSelectDialogAdapter defaultsAdapter;
    private PlaceSelectDialogAdapter nearbyAdapter;

    private PlacesSearchManager placesSearchManager;

    /**
     * These three lists are handed to their adapters in init(), so they are only ever changed in
     * place (clear/addAll) and followed by notifyDataSetChanged.
     */
    private ArrayList<PlaceDisplayResult> defaultPlaces = new ArrayList<>();
    private ArrayList<PlaceDisplayResult> autocompletePlaces = new ArrayList<>();
    private ArrayList<PlaceDisplayResult> nearbyPlaces = new ArrayList<>();
    /**
     * Stays null unless place details arrive, so cancel, delete and a failed details lookup all
     * report null to the DismissListener.
     */
    private Place selectedPlace = null;

    @NonNull
    private LatLng latLng = new LatLng(44.426896, 26.102353);

    /**
     * Set by showFromDestinationFirst and read back through isFromDestinationFirst.
     */
    private boolean fromDestinationFirst;

    /**
     * Everything is inflated and wired here, so the views and adapters exist before the first
     * show().
     */
    public PlaceSelectDialog(@NonNull Context context) {
        super(context, R.style.FullDialogTheme);
        this.context = context;

        init();
    }

    /**
     * Rebuilds defaultPlaces: saved addresses nearest-first, cut off at
     * DataRepository.autocompleteFavAdrDisplayNo, then, for destination only, every non-null
     * history place.
     */
    private void addDefaults() {
        Vector<String> ids = new Vector<>();
        defaultPlaces.clear();

        //favorites
        List<OrderAddress> sortedDefaultAdresses = new ArrayList<>(DataManager.getClientParams().getMyAddressList().getAll());
        // Ascending distance from latLng; e.g. addresses 300 m and 1200 m away compare as -1, so
        // the 300 m one is listed first. Distances are recomputed on every comparison.
        Collections.sort(sortedDefaultAdresses, new Comparator<OrderAddress>() {
            @Override
            public int compare(OrderAddress orderAddress, OrderAddress t1) {
                double d1 = MapUtils.calculateDistance(orderAddress.gps_lat, orderAddress.gps_lng, latLng.latitude, latLng.longitude);
                double d2 = MapUtils.calculateDistance(t1.gps_lat, t1.gps_lng, latLng.latitude, latLng.longitude);

                if (d1 == d2) {
                    return 0;
                }
                if (d1 > d2) {
                    return 1;
                }
                return -1;
            }
        });

        for (OrderAddress orderAddress : sortedDefaultAdresses) {
            PlaceDisplayResult pdr = new PlaceDisplayResult(orderAddress.name, String.valueOf(orderAddress.ID),
                    new LatLng(orderAddress.gps_lat, orderAddress.gps_lng), PlacesProvidersEnum.CLEVER);

            // Unnamed addresses show street and number instead, e.g. "Main" and "12" become "Main
            // 12".
            if (!StringUtils.hasContent(orderAddress.name)) {
                pdr.name = orderAddress.street + " " + orderAddress.streetNo;
            }

            pdr.placeDetails = favoritePlaceFromOrderAddress(orderAddress);
            pdr.type = "favorite";
            // Truncated to whole metres; the adapter hides the distance when it is 0.
            pdr.distanceM = (int) MapUtils.calculateDistance(pdr.placeDetails.getLatLng(), latLng);

            defaultPlaces.add(pdr);

            // The size is checked after adding, so with a limit of 3 and 5 saved addresses only
            // the 3 nearest are kept, and a limit of 0 or less still lets one through.
            if (defaultPlaces.size() >= DataRepository.autocompleteFavAdrDisplayNo) {
                break;
            }
        }

        // history places
        if (dialogType == DESTINATION_DIALOG) {
            // History rows come after the favorites, with no limit, and are not matched against
            // the favorites.
            for (int i = 0; i < dataRepository.autocompletePlaces.size(); i++) {
                if (i < dataRepository.autocompletePlaces.size()) {
                    Place place = dataRepository.autocompletePlaces.get(i);
                    if(place!=null) {
                        PlaceDisplayResult pdr = new PlaceDisplayResult(place.getDisplayName(), "",
                                place.getLatLng(), PlacesProvidersEnum.CLEVER);
                        pdr.placeDetails = place;
                        pdr.type = place.getPoiType();
                        pdr.distanceM = (int) MapUtils.calculateDistance(place.getLatLng(), latLng);

                        defaultPlaces.add(pdr);
                    }
                }
            }
        }

        defaultsAdapter.notifyDataSetChanged();
    }



    /**
     * Every field is overwritten; building and entrance are blanked because Place carries neither.
     * A poiType of "favorite", as set by favoritePlaceFromOrderAddress, marks the name hidden.
     */
    private void changeOrderAddress(OrderAddress orderAddress, Place place) {
        orderAddress.name = place.getDisplayName();
        orderAddress.street = place.getStreet();
        orderAddress.streetNo = place.getNumber();
        orderAddress.building = "";
        orderAddress.entrance = "";
        orderAddress.localityName = place.getCity();
        String addressDetails = place.getDescription();
        orderAddress.address_details = addressDetails;
        orderAddress.gps_lat = place.getLatitude();
        orderAddress.gps_lng = place.getLongitude();
        orderAddress.setHideName(place.getPoiType().equals("favorite"));
    }

    @NonNull
    private Place favoritePlaceFromOrderAddress(OrderAddress address) {
        Place place = new Place(PlacesProvidersEnum.CLEVER, address.name, new LatLng(address.gps_lat
                , address.gps_lng), address.street, address.streetNo, "favorite");
        place.setDescription(address.address_details);
        place.setCity(address.localityName);
        return place;
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog__place_select, null, false);

        setContentView(binding.getRoot());

        //Set places search manager and params
        placesSearchManager = new PlacesSearchManager(new Handler(context.getMainLooper()));
        placesSearchManager.setPlacesSearchParams(DataManager.getAppParams().getPlacesSearchParams());

        // Every adapter turns a tap into a details request; the answer comes back through the
        // OnDetailsGotListener set below, not here.
        autocompleteAdapter = new PlaceSelectDialogAdapter(context, new PlaceSelectDialogAdapter.OnPlaceClickedListener() {
            @Override
            public void onClick(PlaceDisplayResult placeDisplayResult) {
                placesSearchManager.getPlaceDataForDisplayResult(placeDisplayResult);
            }
        });
        autocompleteAdapter.setData(autocompletePlaces);

        defaultsAdapter = new PlaceSelectDialogAdapter(context, new PlaceSelectDialogAdapter.OnPlaceClickedListener() {
            @Override
            public void onClick(PlaceDisplayResult placeDisplayResult) {
                placesSearchManager.getPlaceDataForDisplayResult(placeDisplayResult);
            }
        });
        defaultsAdapter.setData(defaultPlaces);

        nearbyAdapter = new PlaceSelectDialogAdapter(context, new PlaceSelectDialogAdapter.OnPlaceClickedListener() {
            @Override
            public void onClick(PlaceDisplayResult placeDisplayResult) {
                placesSearchManager.getPlaceDataForDisplayResult(placeDisplayResult);
            }
        });
        nearbyAdapter.setData(nearbyPlaces);

        binding.autocomplete.setPlacesSearchManager(placesSearchManager);
// set Listener
        placesSearchManager.addOnSearchCompletedListener(new PlacesSearchManager.OnSearchCompletedListener() {
            @Override
            public void onValidResult(String searchString, @NonNull ArrayList<PlaceDisplayResult> search) {

                // Search mode: autocomplete rows show when there are results; with none, defaults
                // reappear, and nearby too for pickup.
                if (StringUtils.hasContent(searchString)) {//if query has something in it then it is search
                    binding.list.setVisibility(search.isEmpty() ? View.GONE : View.VISIBLE);
                    autocompletePlaces.clear();
                    autocompletePlaces.addAll(search);
                    autocompleteAdapter.notifyDataSetChanged();

                    if (dialogType == DESTINATION_DIALOG) {
                        binding.nearbyContainer.setVisibility(View.GONE);
                    } else {
                        binding.nearbyContainer.setVisibility(search.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                    binding.defaults.setVisibility(search.isEmpty() ? View.VISIBLE : View.GONE);
                } else { //if query is blank then it is explore
                    if (dialogType == DESTINATION_DIALOG) {
                        binding.nearbyContainer.setVisibility(View.GONE);
                    } else {
                        binding.nearbyContainer.setVisibility(search.isEmpty() ? View.GONE : View.VISIBLE);
                        nearbyPlaces.clear();
                        nearbyPlaces.addAll(search);
                        nearbyAdapter.notifyDataSetChanged();
                    }
                    binding.defaults.setVisibility(View.VISIBLE);
                }
                // Both attribution views are hidden, then the one matching the first result's
                // source is shown; destination explore results never show one.
                binding.foursquare.setVisibility(View.GONE);
                binding.google.setVisibility(View.GONE);
                if (!search.isEmpty() && (StringUtils.hasContent(searchString)||dialogType==PICKUP_DIALOG)) {
                    (search.get(0).source.equals(PlacesProvidersEnum.GOOGLE) ? binding.google
                            : binding.foursquare).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail() {
                autocompleteAdapter.addData(null);
                binding.list.setVisibility(View.GONE);
            }
        });

        binding.list.setLayoutManager(new LinearLayoutManager(context));
        binding.list.addItemDecoration(new SimpleDividerItemDecoration(context));
        binding.list.setAdapter(autocompleteAdapter);

        binding.defaults.setLayoutManager(new LinearLayoutManager(context));
        binding.defaults.addItemDecoration(new SimpleDividerItemDecoration(context));
        binding.defaults.setAdapter(defaultsAdapter);

        binding.nearby.setLayoutManager(new LinearLayoutManager(context));
        binding.nearby.addItemDecoration(new SimpleDividerItemDecoration(context));
        binding.nearby.setAdapter(nearbyAdapter);

        //set on details got
        placesSearchManager.setOnDetailsGotListener(new PlacesSearchManager.OnDetailsGotListener() {
            @Override
            public void onValidResult(Place place) {
                if (dataRepository != null && place != null) {
                    changeOrderAddress(dialogType == DESTINATION_DIALOG ? dataRepository.endAddress : dataRepository.startAddress,
                            place);
                    selectedPlace = place;
                }

                dismiss();
            }

            @Override
            public void onFail() {
                dismiss();
            }
        });

        // Runs while dialogType is still 0, so this first build has no history rows; show()
        // rebuilds it through reset().
        addDefaults();
        binding.defaults.setVisibility(defaultPlaces.isEmpty() ? View.GONE : View.VISIBLE);

        binding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The input bar's cancel clears the query and restores the default lists instead of
        // closing the dialog.
        binding.autocomplete.setCancelListener(new PlacesInputBar.CancelListener() {
            @Override
            public void onClick() {
                reset();
            }
        });
    }

    /**
     * Runs after super.show() and sets up the type-specific header, icon, info and delete button,
     * sending one analytics event per showing.
     */
    private void populateViews() {
        if (dialogType == DESTINATION_DIALOG) {
            AppsFlyerMK.sendEvent(context, "tap-destination");
            binding.delete.setVisibility(View.VISIBLE);
            binding.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete empties the destination and dismisses with selectedPlace still null.
                    dataRepository.endAddress = new OrderAddress();
                    UiUtils.hideKeyboard(getContext(), getCurrentFocus());
                    dismiss();
                }
            });
            binding.autocomplete.getImageIV().setImageResource(R.drawable.bullet_destination);
            binding.autocomplete.getImageIV().setVisibility(View.VISIBLE);
            binding.title.setText(context.getString(R.string.set_destination));
            binding.info.setVisibility(View.VISIBLE);
        } else {
            AppsFlyerMK.sendEvent(context, "tap-pickup-location");
            binding.delete.setVisibility(View.GONE);
            binding.autocomplete.getImageIV().setImageResource(R.drawable.bullet_pickup);
            binding.autocomplete.getImageIV().setVisibility(View.VISIBLE);
            binding.title.setText(context.getString(R.string.set_pickup));
            binding.info.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the dialog to its initial look: input bar at latLng and cleared, autocomplete
     * emptied, defaults rebuilt and the scroll view back at the top.
     */
    private void reset() {
        if (binding != null) {
            binding.autocomplete.setLatLng(latLng);
            binding.autocomplete.reset();
        }

        autocompletePlaces.clear();
        autocompleteAdapter.notifyDataSetChanged();

        binding.list.setVisibility(View.GONE);
        if (dialogType == DESTINATION_DIALOG) {
            binding.nearbyContainer.setVisibility(View.GONE);
            binding.foursquare.setVisibility(View.GONE);
            binding.google.setVisibility(View.GONE);
        } else {
            binding.nearbyContainer.setVisibility(View.VISIBLE);
        }
        binding.defaults.setVisibility(View.VISIBLE);
        addDefaults();

        binding.scroller.fullScroll(View.FOCUS_UP);
    }

    @Override
    public void dismiss() {
        // Every close path (pick, cancel, delete, details failure) comes through here, so the
        // listener runs once per dismissal.
        UiUtils.hideKeyboard(getContext(), getCurrentFocus());
        if (dismissListener != null) {
            dismissListener.onDismiss(selectedPlace);
        }
        super.dismiss();
    }

    public int getDialogType() {
        return dialogType;
    }

    public boolean isFromDestinationFirst() {
        return fromDestinationFirst;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * dialogType and latLng are set before reset() and the explore post, since both read them.
     * selectedPlace is cleared, so each show reports only its own pick.
     */
    public void show(int dialogType, LatLng latLng) {
        this.latLng = latLng;
        this.dialogType = dialogType;
        selectedPlace = null;

        reset();

        super.show();
        populateViews();
        // Posted after the views are set for the type, so its blank-query result is routed to the
        // nearby list by the search listener.
        placesSearchManager.postExplore(latLng);
        binding.autocomplete.requestFocus();
    }

    /**
     * Sets the flag and then runs the normal show().
     */
    public void showFromDestinationFirst(int dialogType, LatLng latLng) {
        fromDestinationFirst = true;
        show(dialogType, latLng);
    }

    /**
     * Receives the picked place, or null when the dialog closed without a pick.
     */
    public interface DismissListener {
        void onDismiss(Place place);
    }
}
