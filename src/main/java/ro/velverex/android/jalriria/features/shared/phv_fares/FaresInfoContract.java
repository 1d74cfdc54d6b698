/*
 * Declares the three roles of the fares screen. A presenter's no-argument requests each ask the
 * data repository for one value. A view receives formatted strings or a taxi/non-taxi switch. A
 * repository answers every request through a string listener. The presenter needs setDriver before
 * any request, since the repository reads every value from that driver.
 */
package ro.velverex.android.jalriria.features.shared.phv_fares;

import com.jalriria.sdk.dp.mvp.BaseDataRepository;

import ro.velverex.android.jalriria.base.BaseDataRepositoryContract;
import ro.velverex.android.jalriria.base.BasePresenterContract;
import ro.velverex.android.jalriria.base.BaseViewContract;
import ro.velverex.android.jalriria.models.Driver;

public interface FaresInfoContract {

    interface Presenter extends BasePresenterContract<FaresInfoDataRepository> {
        void getBaseFare();

        void getTimeFare();

        void getPricePerKm();

        void getFleetName();

        void getFleetIcon();

        void getNonTaxiElements();

        void getTermsLink();

        void setDriver(Driver driver);
    }

    interface View extends BaseViewContract {
        void showBaseFare(String fare);

        void showPricePerKm(String pricePerKm);

        void showTimeFare(String fare);

        void showFleetName(String fleetName);

        void loadFleetIcon(String iconURL);

        void showNonTaxiInfo();

        void showTaxiInfo();

        void setTermsLink(String url);
    }

    interface DataRepository extends BaseDataRepositoryContract {
        void getBaseFare(DataRepositoryStringListener listener);

        void getPricePerKm(DataRepositoryStringListener listener);

        void getTimeFare(DataRepositoryStringListener listener);

        void getFleetName(DataRepositoryStringListener listener);

        void getFleetIcon(DataRepositoryStringListener listener);

        void getFleetType(DataRepositoryStringListener listener);

        void getTermsLink(DataRepositoryStringListener listener);
    }

    /**
     * Fixes the generic listener to String, so every repository answer, including URLs and the
     * fleet type, travels as text.
     */
    abstract class DataRepositoryStringListener extends BaseDataRepository.Listener<String> {
    }
}
