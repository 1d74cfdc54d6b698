package ro.velverex.android.jalriria.features.shared.fleet_selector;

import com.google.android.gms.maps.model.LatLng;
import com.jalriria.sdk.utils.LogicUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.api_mvp.ApiCallback;
import ro.velverex.android.jalriria.api_mvp.RequestGenerator;
import ro.velverex.android.jalriria.api_mvp.ServiceGenerator;
import ro.velverex.android.jalriria.api_mvp.requests.AvailableFleetsRequest;
import ro.velverex.android.jalriria.api_mvp.response.AvailableFleetsResponse;
import ro.velverex.android.jalriria.base.BaseDataRepository;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.data.ServiceParams;
import ro.velverex.android.jalriria.features.shared.fleet_details.FleetDetailsDataRepository;
import ro.velverex.android.jalriria.features.shared.phv_fares.FaresInfoContract;
import ro.velverex.android.jalriria.features.shared.map.DestinationModel;
import ro.velverex.android.jalriria.model.LocationModel;
import ro.velverex.android.jalriria.models.Fleet;
import ro.velverex.android.jalriria.models.FleetList;
import ro.velverex.android.jalriria.models.OrderAddress;
import ro.velverex.android.jalriria.payment.PaymentDefines;
import ro.velverex.android.jalriria.payment.PaymentMethod;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;

/**
 * Keeps the fleet list in the service params: the one of the location startup settings, replaced
 * by every successful server answer, whose request is kept as the last fleets request (the order
 * sends its estimates). The user's pick goes to the client params through the list.
 */
public class FleetSelectDataRepository extends BaseDataRepository<FleetSelectService> implements FleetSelectContract.DataRepository {

    /**
     * Created on the first request.
     */
    private FleetSelectService service;

    /**
     * Pickup, destination and route of the last server request, so a plain refresh (after a login
     * or logout) asks for the same again. Null until the first request.
     */
    private Double originLatitude;
    private Double originLongitude;
    private Double destinationLatitude;
    private Double destinationLongitude;
    private DestinationModel route;

    @Override
    public FleetSelectService getService() {
        if (service == null) {
            service = ServiceGenerator.createUserService(FleetSelectService.class);
        }
        return service;
    }

    /**
     * The fleets already known; an empty list is an error.
     */
    @Override
    public void getData(FleetSelectContract.DataRepositoryFleetListListener listener) {
        FleetList fleets = DataManager.getServiceParams().getFleets();
        if (fleets == null || fleets.isEmpty()) {
            listener.onError(new Error());
            return;
        }
        // The selection is redone on every read, so the user's last fleet wins over the stored
        // marks.
        selectFleet(fleets, DataManager.getClientParams().getSelectedFleet());
        listener.onSuccess(fleets);
    }

    @Override
    public void getFleetsFromServer(FleetSelectContract.DataRepositoryFleetListListener listener) {
        // Before any request, ask for the current pickup with no destination.
        if (originLatitude == null) {
            OrderAddress pickup = DataRepository.getInstance().startAddress;
            requestFleets(pickup.gps_lat, pickup.gps_lng, null, null, null, listener);
        } else {
            requestFleets(originLatitude, originLongitude, destinationLatitude, destinationLongitude, route, listener);
        }
    }

    /**
     * From the pickup to the order's destination, or to the route's last point when the order has
     * none, with the route's distance and durations as estimates.
     */
    @Override
    public void getFleetsFromServer(DestinationModel destination, FleetSelectContract.DataRepositoryFleetListListener listener) {
        OrderAddress pickup = DataRepository.getInstance().startAddress;
        OrderAddress end = DataRepository.getInstance().endAddress;
        Double latitude = null;
        Double longitude = null;
        // A destination at 0,0 counts as none. For example, an end at (0, 0) with a route of three
        // points uses the third point. With neither, the request has no destination but still
        // sends the route's estimates.
        if (end != null && (end.gps_lat != 0 || end.gps_lng != 0)) {
            latitude = end.gps_lat;
            longitude = end.gps_lng;
        } else if (destination.getPositions() != null && !destination.getPositions().isEmpty()) {
            // The route's last point is where it ends.
            LatLng last = destination.getPositions().get(destination.getPositions().size() - 1);
            latitude = last.latitude;
            longitude = last.longitude;
        }
        requestFleets(pickup.gps_lat, pickup.gps_lng, latitude, longitude, destination, listener);
    }

    /**
     * From another pickup, without a destination.
     */
    @Override
    public void getFleetsFromServer(LocationModel location, FleetSelectContract.DataRepositoryFleetListListener listener) {
        requestFleets(location.getLatitude(), location.getLongitude(), null, null, null, listener);
    }

    @Override
    public void getServiceFeeText(final FleetSelectContract.DataRepositoryStringListener listener) {
        selectedFleetDetails().getServiceFee(new FaresInfoContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String text) {
                listener.onSuccess(text);
            }
        });
    }

    @Override
    public void getCancelationText(final FleetSelectContract.DataRepositoryStringListener listener) {
        selectedFleetDetails().getCancellationText(new FaresInfoContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String text) {
                listener.onSuccess(text);
            }
        });
    }

    /**
     * Forgets the route: the last request's estimates become 0 and its destination is dropped, so
     * an order placed now carries no stale estimate.
     */
    @Override
    public void resetDistanceAndDuration() {
        // Cleared so the next plain refresh asks without the route.
        route = null;
        destinationLatitude = null;
        destinationLongitude = null;
        // The stored request is changed in place, so an order that reads it later sends no
        // destination and zero estimates.
        AvailableFleetsRequest last = DataManager.getServiceParams().getLastFleetsRequest();
        if (last != null) {
            last.setDestination(null);
            last.setEstimatedDistance(0);
            last.setEstimatedTime(0);
            last.setEstimatedTimeInTraffic(0);
        }
    }

    @Override
    public void updateSelectedFleet(Fleet fleet) {
        FleetList fleets = DataManager.getServiceParams().getFleets();
        // contains matches by fleet type. An outside fleet goes straight to the client params.
        if (fleets != null && fleets.contains(fleet)) {
            fleets.setSelectedFleet(fleet);
        } else {
            DataManager.getClientParams().setSelectedFleet(fleet);
        }
    }

    private void requestFleets(double originLatitude, double originLongitude, Double destinationLatitude, Double destinationLongitude,
                               DestinationModel route, final FleetSelectContract.DataRepositoryFleetListListener listener) {
        // Saved before the request is built, so a plain refresh repeats this request even if it
        // fails.
        this.originLatitude = originLatitude;
        this.originLongitude = originLongitude;
        this.destinationLatitude = destinationLatitude;
        this.destinationLongitude = destinationLongitude;
        this.route = route;

        final AvailableFleetsRequest request = RequestGenerator.createRequest(AvailableFleetsRequest.class);
        // Without a request nothing is sent, and the listener gets the generic error at once.
        if (request == null) {
            listener.onError(new Error(ResourceManager.string(R.string.errorOccured)));
            return;
        }
        request.setOrigin(LogicUtils.latLngToString(originLatitude, originLongitude));
        // A destination is sent only when both coordinates are known.
        if (destinationLatitude != null && destinationLongitude != null) {
            request.setDestination(LogicUtils.latLngToString(destinationLatitude, destinationLongitude));
        }
        if (route != null) {
            request.setEstimatedDistance(route.getDistance());
            request.setEstimatedTime(route.getDuration());
            request.setEstimatedTimeInTraffic(route.getDurationInTraffic());
            // The traffic model is optional; it is sent only when the route has one.
            if (route.getTrafficMode() != null) {
                request.setTrafficModel(route.getTrafficMode().getValue());
            }
        }
        request.setPaymentInfo(paymentInfo());

        // onLoading comes before enqueue, so the loading state is set before any answer can
        // arrive.
        listener.onLoading();
        getService().getAvailableFleets(request.buildMap()).enqueue(new ApiCallback<AvailableFleetsResponse>() {
            @Override
            public void onFailure(Error error) {
                listener.onError(error);
            }

            @Override
            public void onSuccess(AvailableFleetsResponse response) {
                // An empty answer is an error and leaves the stored fleets and the last request as
                // they were.
                if (response == null || response.getFleets() == null || response.getFleets().isEmpty()) {
                    listener.onError(new Error(ResourceManager.string(R.string.errorOccured)));
                    return;
                }
                ServiceParams serviceParams = DataManager.getServiceParams();
                FleetList fleets = response.getFleets();
                // The pick is made before storing, so the stored list already carries the
                // selection.
                selectFleet(fleets, DataManager.getClientParams().getSelectedFleet());
                serviceParams.setFleets(fleets);
                // Kept only after a successful answer, because the order sends its estimates.
                serviceParams.setLastFleetsRequest(request);
                // Only the value 1 counts as available.
                serviceParams.setFreeNowAvailable(response.getFreenowAvailable() == 1);
                listener.onSuccess(fleets);
            }
        });
    }

    /**
     * Selects the user's previous fleet when the list still has it (fleets match by type), else
     * the one the server marks as selected, else the first; exactly one fleet ends up marked.
     */
    static void selectFleet(FleetList fleets, Fleet previous) {
        // indexOf matches by fleet type; it gives -1 when there is no previous fleet or the list
        // lacks it.
        int position = previous == null ? -1 : fleets.indexOf(previous);
        // Runs only while nothing has been found, and stops at the first fleet the server marks.
        for (int i = 0; position < 0 && i < fleets.size(); i++) {
            if (fleets.get(i).getSelected() == 1) {
                position = i;
            }
        }
        // Every mark is cleared, so setSelectedPosition alone decides the pick.
        for (Fleet fleet : fleets) {
            fleet.setSelected(0);
        }
        // -1 becomes 0, the first fleet. For example, with no previous fleet and the server
        // marking index 2, the pick is 2; with no mark, it is 0. Both callers pass a non-empty
        // list.
        fleets.setSelectedPosition(Math.max(position, 0));
    }

    /**
     * The payment method the fares are estimated for, as {"method": type}.
     */
    private static String paymentInfo() {
        PaymentMethod method = DataRepository.getInstance().getDefaultPaymentObject();
        JSONObject info = new JSONObject();
        try {
            // With no default payment method, the fares are estimated for cash.
            info.put("method", method == null ? PaymentDefines.TYPE_CASH : method.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info.toString();
    }

    /**
     * The fee texts are the ones the fleet details screen shows for the selected fleet.
     */
    private static FleetDetailsDataRepository selectedFleetDetails() {
        // A new repository on every call, so the texts follow the fleet selected at that moment.
        FleetDetailsDataRepository details = new FleetDetailsDataRepository();
        details.setFleet(DataManager.getClientParams().getSelectedFleet());
        return details;
    }
}
