/*
 * Every request goes through one FleetSelectDataRepository, created on first use. The four fleet
 * loads (getFleets and the three getFleetsFromServer overloads) all hand the repository a listener
 * built by fleetsListener, so the view sees the same sequence whichever source answers:
 * showLoading, then hideLoading followed by showFleets or showEmptyState. The two fee texts use
 * their own one-method string listeners. resetDistanceAndDuration and updateSelectedFleet only
 * forward to the repository and report nothing back.
 */
package ro.velverex.android.jalriria.features.shared.fleet_selector;

import ro.velverex.android.jalriria.base.BasePresenter;
import ro.velverex.android.jalriria.features.shared.map.DestinationModel;
import ro.velverex.android.jalriria.model.LocationModel;
import ro.velverex.android.jalriria.models.Fleet;
import ro.velverex.android.jalriria.models.FleetList;

/**
 * Loads the fleets into the view and passes the user's pick and the fee texts on; answers that
 * arrive after the view is gone are dropped.
 */
public class FleetSelectPresenter extends BasePresenter<FleetSelectContract.View> implements FleetSelectContract.Presenter {

    /**
     * Null until dataRepository first runs, then kept for the presenter's life; read it through
     * dataRepository, never directly.
     */
    private FleetSelectDataRepository repository;

    @Override
    public FleetSelectDataRepository dataRepository() {
        if (repository == null) {
            repository = new FleetSelectDataRepository();
        }
        return repository;
    }

    @Override
    public void getCancelationText() {
        dataRepository().getCancelationText(new FleetSelectContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String text) {
                // Each callback checks again because the answer can come after the view was
                // detached; without the check it would reach a view that is gone.
                if (!isViewAttached()) {
                    return;
                }
                view.get().showCancelationText(text);
            }
        });
    }

    @Override
    public void getFleets() {
        // Uses the same listener as the server loads, so the view handles every source the same
        // way.
        dataRepository().getData(fleetsListener());
    }

    @Override
    public void getFleetsFromServer() {
        dataRepository().getFleetsFromServer(fleetsListener());
    }

    @Override
    public void getFleetsFromServer(DestinationModel destination) {
        // The overloads differ only in what they pass to the repository: nothing, the destination
        // route, or a pickup location.
        dataRepository().getFleetsFromServer(destination, fleetsListener());
    }

    @Override
    public void getFleetsFromServer(LocationModel location) {
        dataRepository().getFleetsFromServer(location, fleetsListener());
    }

    @Override
    public void getServiceFeeText() {
        dataRepository().getServiceFeeText(new FleetSelectContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String text) {
                if (!isViewAttached()) {
                    return;
                }
                view.get().showServiceFeeText(text);
            }
        });
    }

    @Override
    public void resetDistanceAndDuration() {
        // No listener is passed, so the view is not told when this is done.
        dataRepository().resetDistanceAndDuration();
    }

    @Override
    public void updateSelectedFleet(Fleet fleet) {
        // Only stores the pick in the repository; nothing on screen is refreshed from here.
        dataRepository().updateSelectedFleet(fleet);
    }

    /**
     * On an error the view stops loading and keeps the fleets it shows.
     */
    private FleetSelectContract.DataRepositoryFleetListListener fleetsListener() {
        // A new listener is made for each request. When two requests overlap, both report, and
        // whichever answers last decides the fleets shown.
        return new FleetSelectContract.DataRepositoryFleetListListener() {
            @Override
            public void onLoading() {
                if (!isViewAttached()) {
                    return;
                }
                view.get().showLoading();
            }

            @Override
            public void onSuccess(FleetList fleets) {
                if (!isViewAttached()) {
                    return;
                }
                // Loading is hidden before the list is shown, so the spinner clears on both the
                // success path and the error path.
                view.get().hideLoading();
                view.get().showFleets(fleets);
            }

            @Override
            public void onError(Error error) {
                if (!isViewAttached()) {
                    return;
                }
                view.get().hideLoading();
                // The Error value itself is dropped; the view only gets hideLoading and
                // showEmptyState.
                view.get().showEmptyState();
            }
        };
    }
}
