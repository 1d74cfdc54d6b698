/*
 * Keeps the rider's current payment choice as a single shared object: the method name, the
 * selected tip, and the payment-method and voucher lists taken from DataRepository. The selection
 * lives in the isDefault flags on list items; the setDefault methods clear every flag and then set
 * the matching ones. getPaymentDetailsJSON turns the first default method into a JSON request
 * body. setPaymentDetailsFromJSON reads such an object back and reapplies the flags. The
 * repository values are loaded by the constructor and can be reloaded with
 * setDefaultPaymentDetails.
 */
package ro.velverex.android.jalriria.payment;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.models.Voucher;
import ro.velverex.android.jalriria.utils.Util;

public class PaymentDetails {

    //<editor-fold desc="Variables">

    private static PaymentDetails instance;
    /**
     * Only stored and read here; callers decide when to raise or clear it.
     */
    private boolean paymentMethodsChanged = false;

    private String method;
    private int selectedTip;
    private List<PaymentMethod> paymentMethods;
    private List<Voucher> vouchers;

    //</editor-fold>

    //<editor-fold desc="Object getInstance">

    private PaymentDetails() {
        // Seeds every field from DataRepository, so the lists are never null right after creation
        // unless the repository's lists are.
        setDefaultPaymentDetails();
    }

    public static PaymentDetails getInstance() {
        if (instance == null) {
            instance = new PaymentDetails();
        }
        return instance;
    }


    //</editor-fold>

    //<editor-fold desc="Getters">

    public PaymentMethod getDefaultPaymentObject() {
        // Returns the first method flagged as default, or null when none is flagged.
        for (PaymentMethod paymentMethod : paymentMethods) {
            if (paymentMethod.isDefault()) {
                return paymentMethod;
            }
        }
        return null;
    }

    public Voucher getDefaultVoucher() {
        try {
            // With no default method the previous call returns null and this line throws. The
            // catch below logs it and execution falls through to the voucher scan, so a voucher
            // can still be returned.
            String type = getDefaultPaymentObject().getType();
            if (!"card".equals(type)) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (Voucher voucher : vouchers) {
            if (voucher.isDefault()) {
                return voucher;
            }
        }
        return null;
    }

    public String getMethod() {
        return method;
    }

    public JSONObject getPaymentDetailsJSON() throws JSONException {
        JSONObject data = new JSONObject();
        data.put("method", method);
        for (PaymentMethod paymentMethod : paymentMethods) {
            if (paymentMethod.isDefault()) {
                String type = paymentMethod.getType();
                // Character.MAX_VALUE means "no case matched", so the switch below does nothing
                // for other types.
                char c = 65535;
                int hashCode = type.hashCode();
                // The hash comparison only narrows the choice; the equals call decides. Any type
                // other than card or corporate writes nothing beyond "method".
                if (hashCode != -1257240475) {
                    if (hashCode == 3046160 && type.equals("card")) {
                        c = 0;
                    }
                } else if (type.equals("corporate")) {
                    c = 1;
                }
                switch (c) {
                    case 0:
                        data.put("selected_tip", selectedTip);
                        // Assumes an entry whose type is "card" is a Card instance; otherwise the
                        // cast throws ClassCastException.
                        data.put("card_id", ((Card) paymentMethod).getId());

                        // Adds only the first default voucher, and adds none if no voucher is
                        // flagged.
                        for (Voucher voucher : vouchers) {
                            if (voucher.isDefault()) {
                                data.put("voucher_id", voucher.getId());
                                break;
                            }
                        }
                        break;
                    case 1:
                        data.put("selected_tip", selectedTip);
                        Corporation corporation = (Corporation) paymentMethod;
                        data.put("corporation_id", corporation.getId());
                        if (corporation.isAllowedExpenseCodes()) {
                            try {
                                // The expense code is written before it is cleared, so the same
                                // code is not sent twice. If reading it throws, for example
                                // because no last code is set, the key is left out and nothing is
                                // cleared.
                                data.put("corp_expense_code_id", Integer.valueOf(DataManager.getClientParams().getLastExpenseCode().getId()));
                                DataManager.getClientParams().setLastExpenseCode(null);
                                break;
                            } catch (Exception e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                        break;
                }
                // Only the first default payment method is serialized
                break;
            }
        }
        // "method" is always present, even when no default method exists.
        return data;
    }

    public List<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public int getSelectedTip() {
        return selectedTip;
    }

    public List<Voucher> getVouchers() {
        return vouchers;
    }

    public boolean isPaymentMethodsChanged() {
        return paymentMethodsChanged;
    }


    //</editor-fold>

    //<editor-fold desc="Set default methods">

    public void setDefaultCard(int cardId) {
        // Every entry is cleared, corporate and cash included. For cardId 7 only Card entries with
        // id 7 end up default; with no match, nothing is default. The method string is left
        // unchanged.
        for (PaymentMethod paymentMethod : paymentMethods) {
            paymentMethod.setDefault(false);
            if ((paymentMethod instanceof Card) && ((Card) paymentMethod).getId() == cardId) {
                paymentMethod.setDefault(true);
            }
        }
    }

    public void setDefaultCash() {
        method = "cash";
        for (PaymentMethod paymentMethod : paymentMethods) {
            paymentMethod.setDefault(false);
        }
        // Marks the first list entry as the cash choice; an empty list throws
        // IndexOutOfBoundsException.
        paymentMethods.get(0).setDefault(true);
    }

    public void setDefaultCorporate(int corporationId) {
        // Same pattern as setDefaultCard, applied to Corporation entries.
        for (PaymentMethod paymentMethod : paymentMethods) {
            paymentMethod.setDefault(false);
            if ((paymentMethod instanceof Corporation) && ((Corporation) paymentMethod).getId() == corporationId) {
                paymentMethod.setDefault(true);
            }
        }
    }

    public void setDefaultPaymentDetails() {
        DataRepository dataRepository = DataRepository.getInstance();
        method = dataRepository.defaultPaymentMethod;
        // Resets the method, both lists and the tip from the repository, dropping every flag set
        // here; paymentMethodsChanged is not touched.
        paymentMethods = Util.cloneArray(dataRepository.paymentMethods);
        vouchers = Util.cloneArray(dataRepository.vouchers);
        selectedTip = dataRepository.defaultSelectedTip;
    }

    public void setDefaultVoucher(int voucherId) {
        // Only vouchers whose id equals voucherId stay default; any other id leaves none selected.
        for (Voucher voucher : vouchers) {
            voucher.setDefault(false);
            if (voucher.getId() == voucherId) {
                voucher.setDefault(true);
            }
        }
    }

    public void setDefaultVouchers() {
        // Reloads only the voucher list, discarding voucher choices made on this object.
        vouchers = Util.cloneArray(DataRepository.getInstance().vouchers);
    }

    //</editor-fold>

    //<editor-fold desc="Set methods">

    public void setMethod(String method) {
        this.method = method;
    }

    public void setPaymentDetailsFromJSON(JSONObject json) throws JSONException {
        // Stored before matching, so an unknown method name is kept even though no case below
        // applies.
        method = json.getString("method");
        char c = 65535;
        int hashCode = method.hashCode();
        if (hashCode != -1257240475) {
            if (hashCode != 3046160) {
                if (hashCode == 3046195 && method.equals("cash")) {
                    c = 2;
                }
            } else if (method.equals("card")) {
                c = 0;
            }
        } else if (method.equals("corporate")) {
            c = 1;
        }
        switch (c) {
            case 0:
                // getInt throws JSONException when selected_tip or card_id is missing, leaving
                // method already changed.
                selectedTip = json.getInt("selected_tip");
                setDefaultCard(json.getInt("card_id"));
                if (json.has("voucher_id")) {
                    // optInt falls back to 0, which clears every voucher unless one has id 0.
                    // Without voucher_id the earlier voucher flags stay as they were.
                    setDefaultVoucher(json.optInt("voucher_id", 0));
                    return;
                }
                return;
            case 1:
                selectedTip = json.getInt("selected_tip");
                setDefaultCorporate(json.getInt("corporation_id"));
                return;
            case 2:
                // Also rewrites method to "cash", the same value just read.
                setDefaultCash();
                return;
            default:
                return;
        }
    }

    public void setPaymentMethods(List<PaymentMethod> paymentMethods) {
        // Keeps the caller's list itself, so later changes to that list show up here.
        this.paymentMethods = paymentMethods;
    }

    public void setPaymentMethodsChanged(boolean paymentMethodsChanged) {
        this.paymentMethodsChanged = paymentMethodsChanged;
    }

    public void setSelectedTip(int selectedTip) {
        this.selectedTip = selectedTip;
    }

    /**
     * Same effect as setSelectedTip.
     */
    public void setTip(int selectedTip) {
        this.selectedTip = selectedTip;
    }

    public void setVouchers(List<Voucher> vouchers) {
        this.vouchers = vouchers;
    }


    //</editor-fold>
}
