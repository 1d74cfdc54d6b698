/*
 * Supplies the message-of-the-day URL for one fleet: setFleet stores the fleet, and getData
 * synchronously passes its getMotdUrl value to the listener, so setFleet has to run first.
 */
package ro.velverex.android.jalriria.features.shared.fleet_motd;

import ro.velverex.android.jalriria.base.BaseDataRepository;
import ro.velverex.android.jalriria.models.Fleet;

public class FleetMotdDataRepository extends BaseDataRepository implements FleetMotdContract.DataRepository {
    private Fleet fleet;

    @Override
    public void getData(FleetMotdContract.DataRepositoryStringListener listener) {
        listener.onSuccess(fleet.getMotdUrl());
    }

    /**
     * No service object is used here; the URL comes from the stored fleet.
     */
    @Override
    public Object getService() {
        return null;
    }

    public void setFleet(Fleet fleet) {
        this.fleet = fleet;
    }
}
