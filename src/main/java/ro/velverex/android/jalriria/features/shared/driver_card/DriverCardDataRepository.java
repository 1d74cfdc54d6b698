package ro.velverex.android.jalriria.features.shared.driver_card;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.base.BaseDataRepository;
import ro.velverex.android.jalriria.models.Color;
import ro.velverex.android.jalriria.models.Driver;
import ro.velverex.android.jalriria.models.Fleet;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;

/**
 * Answers from the driver it is given; nothing is fetched, so getService returns null.
 */
public class DriverCardDataRepository extends BaseDataRepository implements DriverCardContract.DataRepository {

    /**
     * Null until setDriver; getData then reports an error and the card shows its empty state.
     */
    private Driver driver;

    @Override
    public Object getService() {
        return null;
    }

    @Override
    public void getData(DriverCardContract.DataRepositoryDriverListener listener) {
        // The listener is called before the method returns; nothing runs in the background.
        if (driver == null) {
            listener.onError(new Error());
            return;
        }
        listener.onSuccess(driver);
    }

    /**
     * The fleet badge drawable tinted with the fleet's background colour, with the fleet's text
     * colour and name. A colour the fleet lacks falls back to white background and the default
     * text colour; a driver without a fleet shows the default taxi fleet.
     */
    @Override
    public void getFleetTypeBackgroundColor(DriverCardContract.DataRepositoryFleetTypeListener listener) {
        Fleet fleet = driver == null || driver.getVehicle() == null ? null : driver.getVehicle().getFleet();
        if (fleet == null) {
            // An empty Fleet makes every value below fall back to its default, so the badge is
            // always filled.
            fleet = new Fleet();
        }
        listener.onSuccess(R.drawable.background_fleet_type,
                rgbOr(fleet.getBgColor(), R.color.white),
                rgbOr(fleet.getTextColor(), R.color.text_color_main_default),
                fleet.getLabel());
    }

    public DriverCardDataRepository setDriver(Driver driver) {
        this.driver = driver;
        return this;
    }

    private static String rgbOr(Color color, int fallbackColorId) {
        if (color != null && color.getRgb() != null && !color.getRgb().isEmpty()) {
            return color.getRgb();
        }
        // The mask drops alpha and %06X pads to six hex digits. For example, opaque white
        // 0xFFFFFFFF becomes "#FFFFFF", which Color.parseColor reads.
        return String.format("#%06X", 0xFFFFFF & ResourceManager.color(fallbackColorId));
    }
}
