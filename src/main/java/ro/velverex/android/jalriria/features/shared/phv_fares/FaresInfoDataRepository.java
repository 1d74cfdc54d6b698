/*
 * Turns the fields of one Driver into display strings and hands each one to the caller's listener
 * inside the same call, without fetching anything. Fare amounts are joined with the currency from
 * DataManager's service params and, for rates, with a localized unit word. A missing or empty
 * fleet icon or type fails through onError. The terms link succeeds with null for taxis or a
 * missing URL. setDriver must run before any getter, because each getter dereferences the stored
 * driver.
 */
package ro.velverex.android.jalriria.features.shared.phv_fares;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.base.BaseDataRepository;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.models.Driver;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;

public class FaresInfoDataRepository extends BaseDataRepository implements FaresInfoContract.DataRepository {

    private static final int RESOURCE_ID_KM = R.string.static_km_text;
    private static final int RESOURCE_ID_HOUR = R.string.static_hour;
    private static final int RESOURCE_ID_MIN = R.string.static_minutes;
    /**
     * Price, currency, unit: a price of "2.5" with currency RON and a km string of "km" gives "2.5
     * RON/km".
     */
    private static final String FORMAT_UNIT = "%s %s/%s";
    /**
     * Used for the start price, which has no unit: with currency RON, "5" becomes "5 RON".
     */
    private static final String FORMAT_SIMPLE = "%s %s";
    protected Driver driver;

    @Override
    public Object getService() {
        return null;
    }

    private String formatKm(String price){
        return String.format(FORMAT_UNIT, price, DataManager.getServiceParams().getCurrency(), ResourceManager.string(RESOURCE_ID_KM));
    }

    private String formatHour(String price){
        return String.format(FORMAT_UNIT, price, DataManager.getServiceParams().getCurrency(), ResourceManager.string(RESOURCE_ID_HOUR));
    }

    private String formatMin(String price){
        return String.format(FORMAT_UNIT, price, DataManager.getServiceParams().getCurrency(), ResourceManager.string(RESOURCE_ID_MIN));
    }

    private String formatSimple(String price){
        return String.format(FORMAT_SIMPLE, price, DataManager.getServiceParams().getCurrency());
    }

    /**
     * Returns this so the call can be chained.
     */
    public FaresInfoDataRepository setDriver(Driver driver){
        this.driver = driver;
        return this;
    }

    @Override
    public void getData(com.jalriria.sdk.dp.mvp.BaseDataRepository.Listener listener) {

    }

    @Override
    public void getBaseFare(FaresInfoContract.DataRepositoryStringListener listener) {
        listener.onSuccess(formatSimple(driver.getMetering().getStartPrice()));
    }

    @Override
    public void getPricePerKm(FaresInfoContract.DataRepositoryStringListener listener) {
        listener.onSuccess(formatKm(driver.getMetering().getPricePerKm()));
    }

    @Override
    public void getTimeFare(FaresInfoContract.DataRepositoryStringListener listener) {
        // Taxis are charged per hour, other fleets per minute
        listener.onSuccess(driver.getFleetType().equals("taxi") ?
                formatHour(driver.getMetering().getPricePerHour()) : formatMin(driver.getMetering().getPricePerMin()));
    }

    @Override
    public void getFleetName(FaresInfoContract.DataRepositoryStringListener listener) {
        listener.onSuccess(driver.getVehicle().getFleet().getLabel());
    }

    @Override
    public void getFleetIcon(FaresInfoContract.DataRepositoryStringListener listener) {
        // An empty URL is treated like a missing one, so success, and with it loadFleetIcon, is
        // only reached with a non-empty URL.
        if (driver.getVehicle().getFleet().getIconUrl() == null || driver.getVehicle().getFleet().getIconUrl().length() == 0)
            listener.onError(new Error());
        else
            listener.onSuccess(driver.getVehicle().getFleet().getIconUrl());
    }

    @Override
    public void getFleetType(FaresInfoContract.DataRepositoryStringListener listener) {
        // Read from the vehicle's fleet, not from the driver's own fleet type that getTimeFare
        // uses; the presenter compares this value with "taxi".
        String type = driver.getVehicle().getFleet().getType();

        if (type == null || type.isEmpty())
            listener.onError(new Error());
        else
            listener.onSuccess(type);
    }

    @Override
    public void getTermsLink(FaresInfoContract.DataRepositoryStringListener listener) {
        String url = driver.getVehicle().getFleet().getTncUrl();
        // Succeeds with null both for taxi fleets and for an empty or missing URL; the fragment
        // hides its terms control on null, so the link only shows for non-taxi fleets that have a
        // URL.
        listener.onSuccess(driver.getVehicle().getFleet().isTaxi() ? null : url == null || url.length() == 0 ? null : driver.getVehicle().getFleet().getTncUrl());
    }
}
