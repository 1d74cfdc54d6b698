/*
 * Presenter between the map view and a MapDataRepository that it creates on first use. It stores
 * the position, visible region and destination in the repository, then requests addresses,
 * companies, drivers, directions and cluster items through listener callbacks, and forwards each
 * result to the view only while a view is attached. Its main job is to order two concurrent
 * requests, reverse geocoding and company computation, using the duringReverseGeocode and
 * duringComputeCompanies flags. A place that arrives while companies are still being computed is
 * parked in pendingPlace and handed to the view when that computation, or a failed driver fetch,
 * ends. Event-bus handlers react to login, logout, address deletion and a data migration event.
 */
package ro.velverex.android.jalriria.features.shared.map;

import com.jalriria.sdk.model.Place;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

import net.zenvevik.android.utils.Logger;

import org.greenrobot.eventbus.Subscribe;

import ro.velverex.android.jalriria.base.BasePresenter;
import ro.velverex.android.jalriria.events.FreeNowStartEvent;
import ro.velverex.android.jalriria.features.shared.profile.activity.ProfileEventManager;
import ro.velverex.android.jalriria.models.DriverPoi;
import ro.velverex.android.jalriria.models.OrderAddress;

public class MapPresenter extends BasePresenter<MapContract.View> implements MapContract.Presenter {
    /**
     * Only checkThreshold reads this gate, and calling updateLocationAndAddress directly bypasses
     * it. It starts false, so threshold checks do nothing until setAllowReverseGeocode(true) is
     * called.
     */
    private boolean allowReverseGeocode;
    private MapDataRepository repository;
    /**
     * Set in a reverse geocode's onLoading and cleared in its onSuccess, both only while a view is
     * attached. While it is true, the end of a company computation leaves pendingPlace alone,
     * because the geocode will deliver its own place.
     */
    private boolean duringReverseGeocode = false;
    /**
     * Set while companies are being computed; while true, a finished reverse geocode holds its
     * Place until the computation ends instead of delivering it to the view.
     */
    private boolean duringComputeCompanies = false;
    /**
     * Holds a place that was kept back during company computation. takePendingPlace consumes and
     * clears it, and each new reverse geocode clears it in onLoading.
     */
    private Place pendingPlace;

    @Override
    public void checkNearbyState() {
    }

    @Override
    public void checkThreshold(final double latitude, final double longitude) {
        if (!allowReverseGeocode) {
            return;
        }
        dataRepository().updateNewLatLng(latitude, longitude);

        dataRepository().checkThreshold(new MapContract.DataRepositoryBooleanListener() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // True runs the full update, with fallback, on the same coordinates. False sends
                // null to onAddressAvailable, unlike the end of a company computation, which sends
                // an empty Place when nothing is pending.
                if (aBoolean) {
                    updateLocationAndAddress(latitude, longitude);
                } else {
                    if (isViewAttached()) {
                        view.get().onAddressAvailable(null);
                    }
                }
            }
        });
    }

    @Override
    public void clearClusters() {
        if (!isViewAttached()) {
            return;
        }
        view.get().onClustersCleared();
    }

    @Override
    public void computeAvailableCompanies() {
        dataRepository().computeAvailableCompanies(new MapContract.DataRepositoryBooleanListener() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            void onSuccess(boolean otpError, double latitude, double longitude) {
                super.onSuccess(otpError, latitude, longitude);
                if (!otpError) {
                    getDrivers();
                    if (isViewAttached()) {
                        view.get().refreshFleets(latitude, longitude);
                    }
                }
                // Cleared before the check below, so a reverse geocode that is still running sees
                // false and delivers its place straight to the view.
                duringComputeCompanies = false;
                if (isViewAttached()) {
                    // A running geocode will deliver its own newer place, so nothing is taken
                    // here. Otherwise the parked place, or a new empty Place, is sent.
                    if (duringReverseGeocode) return;
                    view.get().onAddressAvailable(takePendingPlace());
                }
            }

            @Override
            public void onError(Error error) {
                super.onError(error);
                // A failure also ends the computation, so the held place is released just as it is
                // on success.
                duringComputeCompanies = false;
                if (isViewAttached()) {
                    if (duringReverseGeocode) return;
                    view.get().onAddressAvailable(takePendingPlace());
                }
            }

            @Override
            public void onLoading() {
                super.onLoading();
                // From here until success or error, reverse geocode results are parked instead of
                // being shown.
                duringComputeCompanies = true;
            }
        });
    }

    @Override
    public void computeAvailableCompanies(double latitude, double longitude) {
        // The current position is replaced before recomputing, so companies are computed for these
        // coordinates.
        dataRepository().updateCurrentLatLng(latitude, longitude);

        computeAvailableCompanies();
    }

    @Override
    public MapDataRepository dataRepository() {
        // Created on first use and reused afterwards, so every call in this presenter shares one
        // repository and whatever position and region it stores.
        if (repository == null) {
            repository = new MapDataRepository();
        }
        return repository;
    }

    @Override
    @Subscribe
    public void deleteAddress(DeleteAddressMessage deleteAddressMessage) {
        if (!isViewAttached()) {
            return;
        }
        view.get().onAddressDeleted();
    }

    @Override
    public void getDestination() {
        dataRepository().getDestination(new MapContract.DataRepositoryOrderAddressListener() {
            @Override
            public void onSuccess(OrderAddress orderAddress) {
                if (!isViewAttached()) {
                    return;
                }
                view.get().onDestinationAvailable(orderAddress);
            }

            @Override
            public void onError(Error error) {
                if (!isViewAttached()) {
                    return;
                }
                view.get().onDestinationCleared();
            }
        });
    }

    @Override
    public void getDirectionsToDestination(double lat, double lng) {
        dataRepository().updateCurrentLatLng(lat, lng);
        dataRepository().getDirections(new MapContract.DataRepositoryPolyLineListener() {
            @Override
            public void onSuccess(List<LatLng> positions) {
                if (!isViewAttached()) {
                    return;
                }
                view.get().onDestinationPolyLineAvailable(positions);
            }

            // The repository decides which overload it calls. This one refreshes fleets before
            // drawing the model's positions.
            @Override
            public void onSuccess(DestinationModel destinationModel) {
                if (!isViewAttached()) {
                    return;
                }
                view.get().refreshFleets(destinationModel);
                view.get().onDestinationPolyLineAvailable(destinationModel.getPositions());
            }
        });
    }

    @Override
    public void getDrivers() {
        dataRepository().getDrivers(new MapContract.DataRepositoryDriverPoisListListener() {
            @Override
            public void onSuccess(ArrayList<DriverPoi> positions, int maxFleets) {
                // A successful driver fetch also ends the busy state but, unlike the error path
                // below, does not release pendingPlace.
                duringComputeCompanies = false;
                if (!isViewAttached()) {
                    return;
                }
                view.get().onDriversSync(positions, maxFleets);
            }

            @Override
            public void onError(Error error) {
                super.onError(error);
                duringComputeCompanies = false;
                if (isViewAttached()) {
                    if (duringReverseGeocode) return;
                    view.get().onAddressAvailable(takePendingPlace());
                }
            }
        });
    }

    @Override
    public void getFallbackAddress() {
        dataRepository().getFallbackAddress(new MapContract.DataRepositoryPolyLineListener() {
            @Override
            public void onSuccess(List<LatLng> positions) {
                // Only the first point is used, e.g. [(44.43, 26.10), …] gives lat 44.43 and lng
                // 26.10, and a null or empty list does nothing. allowFallback is false, so a
                // failed geocode of this point does not request another fallback, which would
                // repeat without end.
                if (positions != null && positions.size() != 0) {
                    updateLocationAndAddress(positions.get(0).latitude, positions.get(0).longitude, false);
                }
            }

            @Override
            public void onSuccess(DestinationModel destinationModel) {
                // Delegates to the list overload so that both result shapes behave the same.
                onSuccess(destinationModel.getPositions());
            }
        });
    }

    @Override
    public void getNearestFavoriteAddress() {
        dataRepository().getNearestFavoriteAddress(new MapContract.DataRepositoryOrderAddressListener() {
            @Override
            public void onSuccess(OrderAddress orderAddress) {
                if (!isViewAttached()) {
                    return;
                }
                view.get().updateQuickOrderButton(orderAddress);
            }

            @Override
            public void onError(Error error) {
                super.onError(error);
                if (!isViewAttached()) {
                    return;
                }
                view.get().hideQuickOrderButton();
            }
        });
    }

    public boolean isAllowReverseGeocode() {
        return allowReverseGeocode;
    }

    public boolean isDuringComputeCompanies() {
        return duringComputeCompanies;
    }

    public boolean isDuringReverseGeocode() {
        return duringReverseGeocode;
    }

    /**
     * Never returns null: with nothing parked it returns a new empty Place. It always clears the
     * slot, so each parked place is delivered at most once.
     */
    private Place takePendingPlace() {
        Place place = pendingPlace != null ? pendingPlace : new Place();
        pendingPlace = null;
        return place;
    }

    @Override
    @Subscribe
    public void migrateDataToFreeNow(FreeNowStartEvent event) {
        dataRepository().migrateDataToFreeNow(new MapContract.DataRepositoryBooleanListener() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (!isViewAttached()) {
                    return;
                }
                view.get().onDataToFreeNowMigrated();
            }
        });
    }

    @Override
    @Subscribe
    public void onLogin(ProfileEventManager.LoginEvent loginEvent) {
        view.get().refreshFleets();
    }

    @Override
    @Subscribe
    public void onLogout(ProfileEventManager.LogoutEvent logoutEvent) {
        view.get().refreshFleets();
    }

    @Override
    public void refreshClusters(LatLngBounds visibleRegion) {
        dataRepository().setVisibleRegion(visibleRegion);
        dataRepository().getClusterItems(new MapContract.DataRepositoryDriverPoisListListener() {
            @Override
            public void onSuccess(ArrayList<DriverPoi> positions) {
                if (!isViewAttached()) {
                    return;
                }
                view.get().onClusterItemsAvailable(positions);
            }

            // Only the single-list overload forwards items; the overload with maxFleets is ignored
            // here.
            @Override
            public void onSuccess(ArrayList<DriverPoi> positions, int maxFleets) {
            }
        });
    }

    public void setAllowReverseGeocode(boolean allow) {
        allowReverseGeocode = allow;
    }

    @Override
    public void setDestination(OrderAddress orderAddress) {
        // Stores the destination in the repository without notifying the view.
        dataRepository().setDestination(orderAddress);
    }

    @Override
    public void updateLocationAndAddress(double lat, double lng) {
        // Public entry point with fallback on; only getFallbackAddress passes false.
        updateLocationAndAddress(lat, lng, true);
    }

    private void updateLocationAndAddress(double lat, double lng, final boolean allowFallback) {
        dataRepository().updateCurrentLatLng(lat, lng);
        // Company computation starts before the reverse geocode. Once its onLoading has set
        // duringComputeCompanies, a geocode that finishes first is parked instead of reaching the
        // view ahead of the company result.
        computeAvailableCompanies();
        Logger.d("UPDATELOCATIONANDADDRESS");
        dataRepository().updateLocationAndAddress(new MapContract.DataRepositoryPlaceListener() {
            @Override
            public void onSuccess(Place place) {
                if (!isViewAttached()) {
                    return;
                }
                duringReverseGeocode = false;
                // Example: the geocode returns while companies are still computing, so the place
                // is parked. The company callback later clears the flag, finds no geocode running
                // and sends this place.
                if (duringComputeCompanies) {
                    pendingPlace = place;
                    return;
                }
                view.get().onAddressAvailable(place);
            }

            @Override
            public void onError(Error error) {
                super.onError(error);
                // Only the public path falls back; a failure of the fallback's own geocode stops
                // here.
                if (allowFallback) {
                    getFallbackAddress();
                }
            }

            @Override
            public void onLoading() {
                // Drops any place from an earlier geocode so it cannot be delivered for the new
                // position. This runs before the attach check, so it happens even when no view is
                // attached.
                pendingPlace = null;
                if (!isViewAttached()) {
                    return;
                }
                duringReverseGeocode = true;
                view.get().onReverseGeocodeStarted();
            }
        });
    }
}
