/*
 * Keeps one driver for a driver card and turns it into view calls: setDriver stores it in the
 * repository, then getDriver and getFleetType read it back through listeners and forward each
 * result to the attached view. The driver must be set before getDriver runs, or the card falls to
 * its empty state.
 */
package ro.velverex.android.jalriria.features.shared.driver_card;

import com.jalriria.sdk.dp.mvp.BasePresenter;

import ro.velverex.android.jalriria.base.BaseViewContract;
import ro.velverex.android.jalriria.models.Driver;

/**
 * Hands the card's driver and its fleet badge from DriverCardDataRepository to the card.
 */
public class DriverCardPresenter extends BasePresenter<DriverCardPresenter.View> {

    private DriverCardDataRepository dataRepository;

    /**
     * Built on first use, so setDriver and both later reads share one repository and the driver
     * stored in it.
     */
    public DriverCardDataRepository dataRepository() {
        if (dataRepository == null) {
            dataRepository = new DriverCardDataRepository();
        }
        return dataRepository;
    }

    public void setDriver(Driver driver) {
        dataRepository().setDriver(driver);
    }

    public void getDriver() {
        dataRepository().getData(new DriverCardContract.DataRepositoryDriverListener() {
            @Override
            public void onSuccess(Driver driver) {
                // Each result is dropped once the view has detached, so no view method runs
                // without a view.
                if (!isViewAttached()) return;
                view.get().showDriver(driver);
            }

            @Override
            public void onError(Error error) {
                if (!isViewAttached()) return;
                view.get().showEmptyState();
            }
        });
    }

    /**
     * This always succeeds: without a driver or fleet, the repository answers with the default
     * badge.
     */
    public void getFleetType() {
        dataRepository().getFleetTypeBackgroundColor(new DriverCardContract.DataRepositoryFleetTypeListener() {
            @Override
            public void onSuccess(int drawable, String strokeColor, String textColor, String fleetName) {
                if (!isViewAttached()) return;
                view.get().showFleetType(drawable, strokeColor, textColor, fleetName);
            }
        });
    }

    public interface View extends BaseViewContract {
        void showDriver(Driver driver);

        void showFleetType(int drawable, String strokeColor, String textColor, String fleetName);
    }
}
