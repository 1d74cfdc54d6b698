package ro.velverex.android.jalriria.features.shared.fleet_selector;

import ro.velverex.android.jalriria.models.Fleet;
import ro.velverex.android.jalriria.models.FleetList;

/**
 * What the screen hosting a FleetSelectView is told about the fleets.
 */
public interface FleetSelectInteractor {

    /**
     * A new fleet list is on screen.
     */
    void onFleetsAvailable(FleetList fleets);

    /**
     * The user picked another fleet; the selection is already stored.
     */
    void onFleetSelected(Fleet fleet);

    /**
     * Called with every pick, right after onFleetSelected.
     */
    void onFleetPressed(Fleet fleet);

    /**
     * The user tapped the fleet that was already selected and it has payment options to show.
     */
    void openDetailsScreen(Fleet fleet);
}
