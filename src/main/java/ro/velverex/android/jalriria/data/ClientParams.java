/*
 * Holds the signed-in client's profile, default ride options, and lists of addresses, drivers,
 * payment methods and vouchers. The list getters create an empty SynchronizedArrayList on their
 * first call and keep returning that same object, so callers never get null and items they add
 * stay stored here. getSelectedFleet returns the explicitly chosen fleet or, when none is set,
 * asks DataManager for the service's default fleet each time. The class offers setters only for
 * lastExpenseCode and selectedFleet; every other field keeps its declared default unless something
 * outside these setters changes it.
 */
package ro.velverex.android.jalriria.data;

import com.jalriria.sdk.utils.SynchronizedArrayList;

import ro.velverex.android.jalriria.features.shared.expense_codes.ExpenseCode;
import ro.velverex.android.jalriria.models.Driver;
import ro.velverex.android.jalriria.models.Fleet;
import ro.velverex.android.jalriria.models.OrderAddress;
import ro.velverex.android.jalriria.models.Voucher;
import ro.velverex.android.jalriria.payment.PaymentMethod;

public class ClientParams {
	
	private String accountId = "";
    private String loginToken = "";
    private String firstName = "";
	private String lastName = "";
    private String picture = "";
	private String tel = "";
	private String prefix = "";
	private String email = "";
	/**
	 * Null until setLastExpenseCode stores one, so callers of getLastExpenseCode must handle null.
	 */
	private ExpenseCode lastExpenseCode = null;
	private String zipCode = "";
    private String countryName = "";
    private String countryCode = "";
    private boolean loggedIN = false;
    /**
     * Defaults to the string "0", not to an empty string like the other text fields.
     */
    private String fbID = "0";

    // models
    private SynchronizedArrayList<OrderAddress> myAddressList = null;
	private SynchronizedArrayList<Driver> myBannedDrivers = null;
	private SynchronizedArrayList<Driver> myFavDrivers = null;
	private SynchronizedArrayList<PaymentMethod> paymentMethods = null;
	private SynchronizedArrayList<Voucher> vouchers = null;

    /**
     * Starts at -1 rather than 0, and this class has no setter for it.
     */
    private int defaultSelectedTip = -1;
    /**
     * The default equals DataManager.PaymentType.CASH.
     */
    private String defaultPaymentMethod = "cash";
    private boolean defaultOptionSmoker = false;
	private boolean defaultOptionAC = false;
	private boolean defaultOptionPet = false;
	private boolean defaultOptionLuggage = false;
	private boolean defaultOptionOutsideTax = false;

    /**
     * Null means no explicit choice; getSelectedFleet then falls back to the service's default
     * fleet.
     */
    private Fleet selectedFleet;

    //region Getters
    public String getAccountId() {
        return accountId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getDefaultPaymentMethod() {
        return defaultPaymentMethod;
    }

    public int getDefaultSelectedTip() {
        return defaultSelectedTip;
    }

    public String getEmail() {
        return email;
    }

    public String getFbID() {
        return fbID;
    }

    public String getFirstName() {
        return firstName;
    }

    public ExpenseCode getLastExpenseCode() {
        return lastExpenseCode;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public SynchronizedArrayList<OrderAddress> getMyAddressList() {
        // Lazy creation: the first call stores a new empty list, and later calls return that same
        // list.
        if (myAddressList == null) {
            myAddressList = new SynchronizedArrayList<>();
        }

        return myAddressList;
    }

    public SynchronizedArrayList<Driver> getMyBannedDrivers() {
        if (myBannedDrivers == null) {
            myBannedDrivers = new SynchronizedArrayList<>();
        }

        return myBannedDrivers;
    }

    public SynchronizedArrayList<Driver> getMyFavDrivers() {
        if (myFavDrivers == null) {
            myFavDrivers = new SynchronizedArrayList<>();
        }

        return myFavDrivers;
    }

    public SynchronizedArrayList<PaymentMethod> getPaymentMethods() {
        if (paymentMethods == null) {
            paymentMethods = new SynchronizedArrayList<>();
        }

        return paymentMethods;
    }

    public String getPicture() {
        return picture;
    }

    public String getPrefix() {
        return prefix;
    }

    public Fleet getSelectedFleet() {
        // Example: with no fleet set and the service holding fleets A and B where B has selected
        // 1, this returns B. Nothing is stored here, so a later change to the service fleets
        // changes the result.
        if (selectedFleet == null) {
            return DataManager.getServiceParams().getDefaultFleet();
        } else {
            return selectedFleet;
        }
    }

    public String getTel() {
        return tel;
    }

    public SynchronizedArrayList<Voucher> getVouchers() {
        if (vouchers == null) {
            vouchers = new SynchronizedArrayList<>();
        }

        return vouchers;
    }

    public String getZipCode() {
        return zipCode;
    }


    public boolean isDefaultOptionAC() {
        return defaultOptionAC;
    }

    public boolean isDefaultOptionLuggage() {
        return defaultOptionLuggage;
    }

    public boolean isDefaultOptionOutsideTax() {
        return defaultOptionOutsideTax;
    }

    public boolean isDefaultOptionPet() {
        return defaultOptionPet;
    }

    public boolean isDefaultOptionSmoker() {
        return defaultOptionSmoker;
    }

    public boolean isLoggedIN() {
        return loggedIN;
    }

    //endregion

    //region Setters
    public void setLastExpenseCode(ExpenseCode lastExpenseCode) {
        this.lastExpenseCode = lastExpenseCode;
    }

    /**
     * Passing null clears the choice and restores the fallback; returns this for chaining.
     */
    public ClientParams setSelectedFleet(Fleet selectedFleet) {
        this.selectedFleet = selectedFleet;
        return this;
    }

    //endregion
}
