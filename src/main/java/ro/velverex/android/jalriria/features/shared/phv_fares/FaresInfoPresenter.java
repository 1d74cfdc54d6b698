/*
 * Runs each fares request against a lazily created FaresInfoDataRepository and passes the result
 * to the attached view. Every request builds an anonymous string listener that only overrides
 * onSuccess. That listener first checks isViewAttached, so a result arriving without a view is
 * dropped. The fragment must call setDriver, which reaches the same repository instance, before
 * any request.
 */
package ro.velverex.android.jalriria.features.shared.phv_fares;

import ro.velverex.android.jalriria.base.BasePresenter;
import ro.velverex.android.jalriria.models.Driver;

public class FaresInfoPresenter extends BasePresenter<FaresInfoContract.View> implements FaresInfoContract.Presenter {

    private FaresInfoDataRepository repository;

    @Override
    public FaresInfoDataRepository dataRepository() {
        // Created on first use and then reused, so the driver set through setDriver stays in the
        // instance that all later requests read.
        if (repository == null)
            repository = new FaresInfoDataRepository();
        return repository;
    }

    @Override
    public void getBaseFare() {
        dataRepository().getBaseFare(new FaresInfoContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String data) {
                // Checks attachment before each view call, since the view may be detached when the
                // result arrives.
                if (!isViewAttached())
                    return;
                view.get().showBaseFare(data);
            }
        });
    }

    @Override
    public void getPricePerKm() {
        dataRepository().getPricePerKm(new FaresInfoContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String data) {
                if (!isViewAttached())
                    return;
                view.get().showPricePerKm(data);
            }
        });
    }

    @Override
    public void getTimeFare() {
        dataRepository().getTimeFare(new FaresInfoContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String data) {
                if (!isViewAttached())
                    return;
                view.get().showTimeFare(data);
            }
        });
    }

    @Override
    public void getFleetName() {
        dataRepository().getFleetName(new FaresInfoContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String data) {
                if (!isViewAttached())
                    return;
                view.get().showFleetName(data);
            }
        });
    }

    @Override
    public void getFleetIcon() {
        dataRepository().getFleetIcon(new FaresInfoContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String data) {
                if (!isViewAttached())
                    return;
                view.get().loadFleetIcon(data);
            }
        });
    }

    @Override
    public void getNonTaxiElements() {
        // Chooses the taxi or non-taxi layout from the fleet type; when the type is null or empty,
        // the repository calls onError instead, which this listener does not override, so neither
        // layout method runs here.
        dataRepository().getFleetType(new FaresInfoContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String data) {
                if (!isViewAttached())
                    return;

                // Any type other than exactly "taxi", including one that differs only in case,
                // gets the non-taxi layout.
                if (!data.equals("taxi"))
                    view.get().showNonTaxiInfo();
                else
                    view.get().showTaxiInfo();
            }
        });
    }

    @Override
    public void getTermsLink() {
        dataRepository().getTermsLink(new FaresInfoContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String data) {
                if (!isViewAttached())
                    return;
                // Passed on even when null, since the view itself hides the terms control for a
                // null link.
                view.get().setTermsLink(data);
            }
        });
    }

    public void setDriver(Driver driver){
        dataRepository().setDriver(driver);
    }
}
