/*
 * Gson model for the sync reply after login, carrying updates, drivers, saved addresses, deleted
 * addresses and the payment methods section. Each list or object maps from its own JSON key and is
 * left null when the key is missing. Every field also has a setter that returns this, so an
 * instance can be filled in by chaining calls.
 */
package ro.velverex.android.jalriria.api_mvp.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ro.velverex.android.jalriria.models.Driver;
import ro.velverex.android.jalriria.models.OrderAddress;
import ro.velverex.android.jalriria.models.Update;

public class LoginSyncResponse {
    @SerializedName("updates")
    private List<Update> updates;

    @SerializedName("drivers")
    private List<Driver> drivers;

    @SerializedName("addresses")
    private List<OrderAddress> addresses;

    /**
     * Deleted entries arrive as full address objects here, unlike the integer list under the same
     * key in GetAddressesResponse.
     */
    @SerializedName("deleted")
    private List<OrderAddress> deletedAddresses;

    /**
     * Shares PaymentMethodsObject with StartupSettingsResponse; its hasCards, hasCorporations and
     * hasVouchers checks guard against missing parts.
     */
    @SerializedName("payment_methods")
    private PaymentMethodsObject paymentMethodsObject;

    public List<OrderAddress> getAddresses() {
        return addresses;
    }

    public List<OrderAddress> getDeletedAddresses() {
        return deletedAddresses;
    }

    public List<Driver> getDrivers() {
        return drivers;
    }

    public PaymentMethodsObject getPaymentMethodsObject() {
        return paymentMethodsObject;
    }

    public List<Update> getUpdates() {
        return updates;
    }

    public LoginSyncResponse setAddresses(List<OrderAddress> addresses) {
        this.addresses = addresses;
        return this;
    }

    public LoginSyncResponse setDeletedAddresses(List<OrderAddress> deletedAddresses) {
        this.deletedAddresses = deletedAddresses;
        return this;
    }

    public LoginSyncResponse setDrivers(List<Driver> drivers) {
        this.drivers = drivers;
        return this;
    }

    public LoginSyncResponse setPaymentMethodsObject(PaymentMethodsObject paymentMethodsObject) {
        this.paymentMethodsObject = paymentMethodsObject;
        return this;
    }

    public LoginSyncResponse setUpdates(List<Update> updates) {
        this.updates = updates;
        return this;
    }
}
