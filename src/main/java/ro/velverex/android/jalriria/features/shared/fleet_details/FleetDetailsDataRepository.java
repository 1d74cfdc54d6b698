/*
 * Answers fleet detail queries from a Fleet reached through the inherited driver field, and
 * formats fares with the currency from the fleet's payment options. setFleet must run first: it
 * wraps the fleet in a new Vehicle and Driver so the driver.getVehicle().getFleet() chain reaches
 * it. Each getter builds its text synchronously and calls listener.onSuccess once. It passes null
 * when the optional part it needs is missing, and the fragment hides that row on null.
 */
package ro.velverex.android.jalriria.features.shared.fleet_details;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.features.shared.phv_fares.FaresInfoContract;
import ro.velverex.android.jalriria.features.shared.phv_fares.FaresInfoDataRepository;
import ro.velverex.android.jalriria.models.Driver;
import ro.velverex.android.jalriria.models.Fleet;
import ro.velverex.android.jalriria.models.FleetCancelationFee;
import ro.velverex.android.jalriria.models.FleetMinFare;
import ro.velverex.android.jalriria.models.FleetPaymentOptions;
import ro.velverex.android.jalriria.models.FleetServiceFee;
import ro.velverex.android.jalriria.models.Vehicle;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;

public class FleetDetailsDataRepository extends FaresInfoDataRepository implements FleetDetailsContract.DataRepository {

    /**
     * Puts the amount first and then the currency; for example, amount 12 and currency EUR give
     * "12 EUR".
     */
    private static final String FORMAT_VALUE_CURRENCY = "%s %s";

    @Override
    public Object getService() {
        return null;
    }

    @Override
    public void getMinFare(FaresInfoContract.DataRepositoryStringListener listener) {
        // Driver, vehicle, fleet and payment options must all be non-null; only the minimum fare
        // itself may be absent.
        FleetMinFare minFare = driver.getVehicle().getFleet().getPaymentOptions().getMinFare();
        String result = minFare == null ? null : String.format(FORMAT_VALUE_CURRENCY,
                minFare.getAmount(),
                driver.getVehicle().getFleet().getPaymentOptions().getCurrency());

        listener.onSuccess(result);
    }

    @Override
    public void getFareText(FaresInfoContract.DataRepositoryStringListener listener) {
        // Null when the fleet has no estimated fare; otherwise the fare's value, unformatted.
        String fareText = driver.getVehicle().getFleet().getEstimatedFare() == null ? null :
                driver.getVehicle().getFleet().getEstimatedFare().getValue();
        listener.onSuccess(fareText);
    }

    @Override
    public void getCancellationFee(FaresInfoContract.DataRepositoryStringListener listener) {
        FleetCancelationFee cancelationFee = driver.getVehicle().getFleet().getPaymentOptions().getCancelationFee();
        String result = cancelationFee == null ? null : String.format(FORMAT_VALUE_CURRENCY,
                cancelationFee.getAmount(),
                driver.getVehicle().getFleet().getPaymentOptions().getCurrency());
        listener.onSuccess(result);

    }

    @Override
    public void getFleetIcon(FaresInfoContract.DataRepositoryStringListener listener) {
        super.getFleetIcon(listener);
    }

    @Override
    public void getFleetSubtitle(FaresInfoContract.DataRepositoryStringListener listener) {
        String subtitle = driver.getVehicle().getFleet().getDescription();
        listener.onSuccess(subtitle);
    }

    @Override
    public void getServiceFee(FaresInfoContract.DataRepositoryStringListener listener) {
        FleetServiceFee serviceFee = driver.getVehicle().getFleet().getPaymentOptions().getServiceFee();
        // Inserts the amount and the currency as the two arguments of the message_added_fee string
        // resource.
        String message = serviceFee == null ? null : String.format(ResourceManager.string(R.string.message_added_fee),
                serviceFee.getAmount(),
                driver.getVehicle().getFleet().getPaymentOptions().getCurrency());

        listener.onSuccess(message);
    }

    @Override
    public void getCancellationText(FaresInfoContract.DataRepositoryStringListener listener) {
        FleetPaymentOptions options = driver.getVehicle().getFleet().getPaymentOptions();
         // Without a minimum fare the result is null. With a minimum fare but no cancellation fee,
         // it is the fixed min-fare context text. With both, it is message_cancel_fare filled with
         // the free cancellation time divided by 60, so 300 becomes 5.
         String message =options.getMinFare() ==null?null : options.getCancelationFee() == null ?
                ResourceManager.string(R.string.context_min_fare) :
                String.format(ResourceManager.string(R.string.message_cancel_fare),
                String.valueOf(options.getCancelationFee().getMaxFreeCancelationTime() / 60));
         listener.onSuccess(message);
    }

    /**
     * Nothing but the fleet is set on the new Vehicle and Driver, so the fleet getters above are
     * the only data this repository reads from them.
     */
    public void setFleet(Fleet fleet) {
        Driver driver = new Driver();
        Vehicle vehicle = new Vehicle();
        vehicle.setFleet(fleet);
        driver.setVehicle(vehicle);
        setDriver(driver);
    }
}
