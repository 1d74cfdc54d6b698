/*
 * Holds service-wide settings: pricing values, tip bounds and defaults, cancellation and timeout
 * values, fleets, autocomplete data, marketing models and the freeNowAvailable flag. The currency,
 * fare, fee and tip getters first check DataRepository's lastOrderDetails. When that order exists
 * and isInProgress(), they return the order's value, so during a trip the order's settings win,
 * while the setters change only the stored values. freeNowAvailable is an ObservableBoolean whose
 * set also posts an event on the default EventBus. getDefaultFleet picks from fleets, and
 * ClientParams relies on it when no fleet is selected.
 */
package ro.velverex.android.jalriria.data;

import android.databinding.ObservableBoolean;

import com.jalriria.sdk.model.Place;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.api_mvp.requests.AvailableFleetsRequest;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.events.FreeNowAvailabilityChangedEvent;
import ro.velverex.android.jalriria.features.shared.freenow_banner.FreeNowBannerModel;
import ro.velverex.android.jalriria.features.shared.map.TrafficMode;
import ro.velverex.android.jalriria.marketing.CampaignModel;
import ro.velverex.android.jalriria.marketing.MessageOfTheDayModel;
import ro.velverex.android.jalriria.models.AutocompleteLocations;
import ro.velverex.android.jalriria.models.ButtonProperties;
import ro.velverex.android.jalriria.models.DriverPoi;
import ro.velverex.android.jalriria.models.Fleet;
import ro.velverex.android.jalriria.models.FleetList;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;

public class ServiceParams {

    // region Attributes
    //////////////////////////////////////////////////////////////////////
    // Attributes
    //////////////////////////////////////////////////////////////////////
    private MessageOfTheDayModel messageOfTheDay;
    private CampaignModel campaign;

    /**
     * Starts false and changes only through setRemoteConfigReady.
     */
    private boolean isRemoteConfigReady = false;
    private boolean cleverThanksForTrying = false;
    /**
     * Has no initializer, so it stays null until setCurrency runs or the first getCurrency call
     * fills it.
     */
    private String currency;
    private double minFare = 0;
    private double serviceFee = 0;
    /**
     * Default tip choices used when no order is in progress; the getter and setter hand over this
     * array reference, not a copy.
     */
    private int[] defaultTipValues = new int[] {10, 15, 25};
    private int minTip = 0;
    /**
     * Tip bounds are 0 to 50 by default; during an in-progress order the getters return the
     * order's bounds instead.
     */
    private int maxTip = 50;
    private int cancellationFee = 0;
    private int maxFeeCancellationTime = 0;
    private int maxDriverWaitClientTime = 0;
    /**
     * Both timeouts default to 120 and have getters but no setter in this class.
     */
    private int timeoutClientAmountSeconds = 120;
    private int timeoutDriverAmountSeconds = 120;
    /**
     * Left null and has no setter here, so getDriverPois returns null.
     */
    private ArrayList<DriverPoi> driverPois;
    private boolean enableTryNewCardPayment = false;
    private boolean duringFollowUpOrder = false;
    private boolean showSkipButton = true;
    private boolean allowMockWebService = false;
    private boolean trollAlex = false;
    // Posts an availability event whenever the value is set
    private ObservableBoolean freeNowAvailable = new ObservableBoolean(false) {
        @Override
        public void set(boolean value) {
            super.set(value);
            // Posts after every set, even when the value is unchanged, so subscribers may receive
            // repeated events carrying the same value.
            EventBus.getDefault().post(new FreeNowAvailabilityChangedEvent(value));
        }
    };
    private FreeNowBannerModel freeNowBanner = new FreeNowBannerModel();

    private String localWebServiceUrl = "";

    /**
     * Defaults to BEST_GUESS until setTrafficMode replaces it.
     */
    private TrafficMode trafficMode = TrafficMode.BEST_GUESS;

    private ArrayList<AutocompleteLocations> autocompleteLocations = new ArrayList<>();
    private ArrayList<Place> autocompletePlaces = new ArrayList<>();
    private ArrayList<ButtonProperties> buttonsProperties = new ArrayList<>();

    /**
     * Starts empty, so getDefaultFleet returns a new Fleet until setFleets supplies fleets.
     */
    private FleetList fleets = new FleetList();

    private AvailableFleetsRequest lastFleetsRequest = null;

    private int activeDriverCount = 0;

    // endregion

    // region Getters
    public int getActiveDriverCount() {
        return activeDriverCount;
    }

    public ArrayList<AutocompleteLocations> getAutocompleteLocations() {
        return autocompleteLocations;
    }

    public ArrayList<Place> getAutocompletePlaces() {
        return autocompletePlaces;
    }

    public ArrayList<ButtonProperties> getButtonsProperties() {
        return buttonsProperties;
    }

    public CampaignModel getCampaign() {
        return campaign;
    }

    public int getCancellationFee() {
        return cancellationFee;
    }

    public boolean getCleverThanksForTrying() {
        return cleverThanksForTrying;
    }

    public String getCurrency() {
        if (currency == null) {
            // Fills the stored currency from the currency_ron string resource once, so later calls
            // reuse it; setCurrency(null) makes the next call load the resource again.
            this.currency = ResourceManager.string(R.string.currency_ron);
        }

        DataRepository model = DataRepository.getInstance();

        // The null check comes first, so a missing order falls through to the stored value. With
        // an in-progress order in another currency, that currency is returned and the stored one
        // stays unchanged.
        if (model.lastOrderDetails != null && model.lastOrderDetails.isInProgress()) {
            return model.lastOrderDetails.getCurrency();
        }

        return currency;
    }

    public Fleet getDefaultFleet() {
        if (fleets.size() == 0) {
            return new Fleet();
        }

        // Returns the first fleet whose getSelected() is 1. For example, fleets [A:0, B:1, C:1]
        // yield B, and [A:0, B:0] fall through to A.
        for (Fleet currentFleet : fleets) {
            if (currentFleet.getSelected() == 1) {
                return currentFleet;
            }
        }

        return fleets.get(0);
    }

    public int[] getDefaultTipValues() {
        DataRepository model = DataRepository.getInstance();

        // Returns the order's array during an in-progress order, otherwise the stored defaults,
        // {10, 15, 25} unless replaced.
        if (model.lastOrderDetails != null && model.lastOrderDetails.isInProgress()) {
            return model.lastOrderDetails.getDefaultTipValues();
        }

        return defaultTipValues;
    }

    public ArrayList<DriverPoi> getDriverPois() {
        return driverPois;
    }

    public FleetList getFleets() {
        return fleets;
    }

    public FreeNowBannerModel getFreeNowBanner() {
        return freeNowBanner;
    }

    public AvailableFleetsRequest getLastFleetsRequest() {
        return lastFleetsRequest;
    }

    public String getLocalWebServiceUrl() {
        return localWebServiceUrl;
    }

    public int getMaxDriverWaitClientTime() {
        return maxDriverWaitClientTime;
    }

    public int getMaxFeeCancellationTime() {
        return maxFeeCancellationTime;
    }

    public int getMaxTip() {
        DataRepository model = DataRepository.getInstance();

        if (model.lastOrderDetails != null && model.lastOrderDetails.isInProgress()) {
            return model.lastOrderDetails.getMaxTip();
        }

        return maxTip;
    }

    public MessageOfTheDayModel getMessageOfTheDay() {
        return messageOfTheDay;
    }

    public double getMinFare() {
        DataRepository model = DataRepository.getInstance();

        // Same order-first rule as the tip getters: an in-progress order's minimum fare overrides
        // the stored one, and getServiceFee below does the same for the fee.
        if (model.lastOrderDetails != null && model.lastOrderDetails.isInProgress()) {
            return model.lastOrderDetails.getMinFare();
        }

        return minFare;
    }

    public int getMinTip() {
        DataRepository model = DataRepository.getInstance();

        if (model.lastOrderDetails != null && model.lastOrderDetails.isInProgress()) {
            return model.lastOrderDetails.getMinTip();
        }

        return minTip;
    }

    public double getServiceFee() {
        DataRepository model = DataRepository.getInstance();

        if (model.lastOrderDetails != null && model.lastOrderDetails.isInProgress()) {
            return model.lastOrderDetails.getServiceFee();
        }

        return serviceFee;
    }

    public int getTimeoutClientAmountSeconds() {
        return timeoutClientAmountSeconds;
    }

    public int getTimeoutDriverAmountSeconds() {
        return timeoutDriverAmountSeconds;
    }

    public TrafficMode getTrafficMode() {
        return trafficMode;
    }

    public boolean isAllowMockWebService() {
        return false;
    }

    public boolean isDuringFollowUpOrder() {
        return duringFollowUpOrder;
    }

    public boolean isEnableTryNewCardPayment() {
        return enableTryNewCardPayment;
    }

    public boolean isForceDestination() {
        return forceDestination;
    }

    public boolean isFreeNowAvailable() {
        // Reads the observable's current value; reading posts no event.
        return freeNowAvailable.get();
    }

    public boolean isRemoteConfigReady() {
        return isRemoteConfigReady;
    }

    public boolean isShowSkipButton() {
        return showSkipButton;
    }

    public boolean isTrollAlex() {
        return trollAlex;
    }

    // endregion

    // region Setters
    public void setAllowMockWebService(boolean allowMockDebugServer) {
        this.allowMockWebService = allowMockDebugServer;
    }

    public ServiceParams setCancellationFee(int cancellationFee) {
        this.cancellationFee = cancellationFee;
        return this;
    }

    public void setCleverThanksForTrying(boolean cleverThanksForTrying) {
        this.cleverThanksForTrying = cleverThanksForTrying;
    }

    public ServiceParams setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    /**
     * Stores the given array without copying, so later edits the caller makes to it show up in
     * getDefaultTipValues.
     */
    public ServiceParams setDefaultTipValues(int[] defaultTipValues) {
        this.defaultTipValues = defaultTipValues;
        return this;
    }

    public ServiceParams setDuringFollowUpOrder(boolean duringFollowUpOrder) {
        this.duringFollowUpOrder = duringFollowUpOrder;
        return this;
    }

    //endregion

    //region Attributes
    private boolean forceDestination;
    //endregion

    public ServiceParams setFleets(FleetList fleets) {
        // Replaces the whole list; passing null makes a later getDefaultFleet call throw
        // NullPointerException at fleets.size().
        this.fleets = fleets;

        return this;
    }

    public void setFreeNowAvailable(boolean freeNowAvailable) {
        // Goes through the overridden set, so each call also posts a
        // FreeNowAvailabilityChangedEvent.
        this.freeNowAvailable.set(freeNowAvailable);
    }

    public void setFreeNowBanner(FreeNowBannerModel freeNowBanner) {
        this.freeNowBanner = freeNowBanner;
    }

    public void setLastFleetsRequest(AvailableFleetsRequest lastFleetsRequest) {
        this.lastFleetsRequest = lastFleetsRequest;
    }

    public void setLocalWebServiceUrl(String urlLocalWebService) {
        this.localWebServiceUrl = urlLocalWebService;
    }

    public ServiceParams setMaxTip(int maxTip) {
        this.maxTip = maxTip;
        return this;
    }

    public ServiceParams setMinFare(double minFare) {
        this.minFare = minFare;
        return this;
    }

    public ServiceParams setMinTip(int minTip) {
        this.minTip = minTip;
        return this;
    }

    public void setRemoteConfigReady(boolean isRemoteConfigReady) {
        this.isRemoteConfigReady = isRemoteConfigReady;
    }

    public ServiceParams setServiceFee(double serviceFee) {
        this.serviceFee = serviceFee;
        return this;
    }

    public void setShowSkipButton(boolean showSkipButton) {
        this.showSkipButton = showSkipButton;
    }

    public void setTrafficMode(TrafficMode trafficMode) {
        this.trafficMode = trafficMode;
    }

    public ServiceParams setTrollAlex(boolean trollAlex) {
        this.trollAlex = trollAlex;
        return this;
    }

    // endregion
}
