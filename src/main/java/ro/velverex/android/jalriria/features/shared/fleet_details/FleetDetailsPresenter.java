/*
 * Shows fare and fee details for one fleet. Each get* method sends a request to a repository
 * created on first use and passes the returned string to the matching show* method of the view.
 * setFleet hands the fleet to that same repository instance. Every callback first checks
 * isViewAttached, so a value that arrives after the view has gone is dropped. dataRepository() and
 * getRepository() return the one shared instance, so inherited fares logic and this class use the
 * same repository.
 */
package ro.velverex.android.jalriria.features.shared.fleet_details;

import ro.velverex.android.jalriria.features.shared.phv_fares.FaresInfoContract;
import ro.velverex.android.jalriria.features.shared.phv_fares.FaresInfoDataRepository;
import ro.velverex.android.jalriria.features.shared.phv_fares.FaresInfoPresenter;
import ro.velverex.android.jalriria.models.Fleet;

public class FleetDetailsPresenter extends FaresInfoPresenter implements FleetDetailsContract.Presenter {
    private FleetDetailsDataRepository repository;

    /**
     * Casts the inherited view reference to this screen's contract so the fleet-specific show*
     * methods can be called; call it only after isViewAttached has passed.
     */
    private FleetDetailsContract.View getView() {
        return (FleetDetailsContract.View) view.get();
    }

    /**
     * Routes the base-class hook to the same lazily built repository instead of creating a second
     * one.
     */
    @Override
    public FaresInfoDataRepository dataRepository() {
        return getRepository();
    }

    @Override
    public void getCancellationFee() {
        getRepository().getCancellationFee(new FaresInfoContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String value) {
                // The repository answers through a callback that can run after the view detaches,
                // so the value is ignored then rather than pushed to a missing view.
                if (!isViewAttached()) return;
                getView().showCancellationFee(value);
            }
        });
    }

    @Override
    public void getCancellationText() {
        getRepository().getCancellationText(new FaresInfoContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String value) {
                if (!isViewAttached()) return;
                getView().showCancellationText(value);
            }
        });
    }

    @Override
    public void getFareText() {
        getRepository().getFareText(new FaresInfoContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String value) {
                if (!isViewAttached()) return;
                getView().showFareText(value);
            }
        });
    }

    @Override
    public void getFleetSubtitle() {
        getRepository().getFleetSubtitle(new FaresInfoContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String value) {
                if (!isViewAttached()) return;

                getView().showFleetSubtitle(value);
            }
        });
    }


    @Override
    public void getMinFare() {
        getRepository().getMinFare(new FaresInfoContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String value) {
                if (!isViewAttached()) return;
                getView().showMinFare(value);
            }
        });
    }

    /**
     * Creates the repository once and reuses it, so the fleet given to setFleet reaches the same
     * instance the later getters query.
     */
    public FleetDetailsDataRepository getRepository() {
        if (repository == null) {
            repository = new FleetDetailsDataRepository();
        }
        return repository;
    }

    @Override
    public void getServiceFee() {
        getRepository().getServiceFee(new FaresInfoContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String value) {
                if (!isViewAttached()) return;

                getView().showServiceFee(value);
            }
        });
    }


    /**
     * Only forwards to the repository; the presenter keeps no fleet of its own.
     */
    public void setFleet(Fleet fleet) {
        getRepository().setFleet(fleet);
    }
}
