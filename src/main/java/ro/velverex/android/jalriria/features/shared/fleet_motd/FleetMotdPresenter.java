/*
 * Connects the message-of-the-day view to a repository created on first use. setFleet passes the
 * fleet to it, and getUrl fetches the URL and, while the view is attached, shows the loading state
 * before loading that URL.
 */
package ro.velverex.android.jalriria.features.shared.fleet_motd;

import ro.velverex.android.jalriria.base.BasePresenter;
import ro.velverex.android.jalriria.models.Fleet;

public class FleetMotdPresenter extends BasePresenter<FleetMotdContract.View> implements FleetMotdContract.Presenter {

    private FleetMotdDataRepository repository;

    @Override
    public FleetMotdDataRepository dataRepository() {
        if (repository == null) {
            repository = new FleetMotdDataRepository();
        }

        return repository;
    }

    @Override
    public void getUrl() {
        dataRepository().getData(new FleetMotdContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String value) {
                // Skips the update if the view detached before the value arrived.
                if (!isViewAttached()) return;

                // Loading is shown first so the progress view covers the WebView until
                // onPageFinished calls hideLoading.
                view.get().showLoading();
                view.get().loadUrl(value);
            }
        });
    }

    @Override
    public void setFleet(Fleet fleet) {
        dataRepository().setFleet(fleet);
    }
}
