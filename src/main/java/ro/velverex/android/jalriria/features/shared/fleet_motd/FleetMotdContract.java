/*
 * Defines how the message-of-the-day view, presenter and repository work together: the presenter
 * receives a fleet, asks the repository for a URL string, and the view loads it.
 */
package ro.velverex.android.jalriria.features.shared.fleet_motd;

import com.jalriria.sdk.dp.mvp.BaseDataRepository;

import ro.velverex.android.jalriria.base.BaseDataRepositoryContract;
import ro.velverex.android.jalriria.base.BasePresenterContract;
import ro.velverex.android.jalriria.base.BaseViewContract;
import ro.velverex.android.jalriria.models.Fleet;

public interface FleetMotdContract {
    interface View extends BaseViewContract {
        void loadUrl(String url);
    }

    interface Presenter extends BasePresenterContract<FleetMotdDataRepository> {
        void getUrl();

        void setFleet(Fleet fleet);
    }

    /**
     * Fixes the listener's result type to String so the repository can deliver the URL.
     */
    abstract class DataRepositoryStringListener extends BaseDataRepository.Listener<String> {

    }

    interface DataRepository extends BaseDataRepositoryContract<DataRepositoryStringListener> {

    }
}
