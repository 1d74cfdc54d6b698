/*
 * Shows and edits payment choices in one of two modes, chosen by extras, and sends every change to
 * the matching store: the trip's PaymentDetails, or the account's DataRepository, which
 * saveDefaults then pushes to the server. doAfterViews draws the lists from memory at once and
 * then refreshes them from the server. Each selection handler updates the store, sets RESULT_OK
 * and redraws through showPaymentMethods. Signed-out users are sent to ProfileActivity first, and
 * the request code on its result tells which action to resume.
 */
package ro.velverex.android.jalriria.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriria.sdk.utils.ImageUtils;
import com.jalriria.sdk.utils.UiUtils;
import com.google.gson.JsonObject;

import java.util.List;

import net.zenvevik.android.utils.Logger;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.json.JSONObject;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.api_mvp.ApiCallback;
import ro.velverex.android.jalriria.baseclasses.ActivityBase;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.dialogs.AddVoucherDialog;
import ro.velverex.android.jalriria.features.shared.profile.activity.ProfileActivity;
import ro.velverex.android.jalriria.models.Voucher;
import ro.velverex.android.jalriria.payment.Card;
import ro.velverex.android.jalriria.payment.Corporation;
import ro.velverex.android.jalriria.payment.PaymentDefines;
import ro.velverex.android.jalriria.payment.PaymentDetails;
import ro.velverex.android.jalriria.payment.PaymentMethod;
import ro.velverex.android.jalriria.utils.PaymentApiManager;
import ro.velverex.android.jalriria.widgets.TipPicker;
import ro.velverex.android.jalriria.widgets.TipPicker_;

/**
 * The account's payment methods: cash, saved cards and corporate accounts, with the vouchers and
 * the tip. Tapping a row makes it the default; cards can be added (web page) and deleted, vouchers
 * activated.
 * <p>
 * For a new order (no extras) the choice is the account's default: it is stored in DataRepository
 * and sent to the server. For a road trip or a payment (isRoadTrip / isPayment) only the current
 * trip's PaymentDetails change. Either way a change sets RESULT_OK for the caller.
 */
@EActivity
public class PaymentMethodsActivity extends ActivityBase {

    /**
     * Codes for the three activities started for a result; onActivityResult uses them to decide
     * whether to only reload, or to reload and resume the add card or add voucher flow after
     * sign-in.
     */
    private static final int REQUEST_ADD_CARD = 1;
    private static final int REQUEST_LOGIN_ADD_CARD = 2;
    private static final int REQUEST_LOGIN_ADD_VOUCHER = 3;

    /**
     * When true, the add card flow starts as soon as the views are ready, and it takes precedence
     * over addVoucherAtOnCreate.
     */
    @Extra
    boolean addCardRequestAtOnCreate;

    /**
     * Voucher code to put in the add voucher dialog opened at start; null opens none.
     */
    @Extra
    String addVoucherAtOnCreate;

    /**
     * isPayment and isRoadTrip are read only through isTripPayment, so either one alone switches
     * the screen to trip mode.
     */
    @Extra
    boolean isPayment;

    @Extra
    boolean isRoadTrip;

    /**
     * Containers that showPaymentMethods empties and refills on every redraw.
     */
    private ViewGroup paymentMethodsList;
    private ViewGroup vouchersList;
    private TipPicker_ tipPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the base class sets shouldInitRepo, no layout is set, so the views are never bound
        // and doAfterViews does not run.
        if (shouldInitRepo)
            return;

        // Setting the content view is what triggers doAfterViews, through the subclass
        // PaymentMethodsActivity_.
        setContentView(R.layout.payment_methods_activity);
    }

    @AfterViews
    public void doAfterViews() {
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.drawer_payment_types).toUpperCase());

        paymentMethodsList = (ViewGroup) findViewById(R.id.paymentMethodsList);
        vouchersList = (ViewGroup) findViewById(R.id.vouchersList);
        tipPicker = (TipPicker_) findViewById(R.id.tipPicker);

        // A road trip or a payment starts from the trip's own tip, a new order from the account's.
        tipPicker.setRoadTrip(isTripPayment());
        tipPicker.setOnTipSelectionChangeListener(new TipPicker.OnSelectedTipChangedListener() {
            @Override
            public void onSelectTip(int tip) {
                selectTip(tip);
            }

            @Override
            public void onDeselectTip() {
                selectTip(-1);
            }
        });

        // Drawing first shows what memory already holds; the server's answer redraws the lists
        // when it arrives. For guests loadPaymentMethods returns at once, so this first drawing is
        // the one that stays.
        showPaymentMethods();
        loadPaymentMethods(false);

        // Only one start action runs: a card request is chosen over a voucher code.
        if (addCardRequestAtOnCreate) {
            addCard();
        } else if (addVoucherAtOnCreate != null) {
            addVoucher(addVoucherAtOnCreate);
        }
    }

    // ================================================================================
    // Event Handlers
    // ================================================================================

    @Click
    public void btnAddCard() {
        addCard();
    }

    @Click
    public void btnAddVoucher() {
        addVoucher(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result changes nothing, including a sign-in the user backed out of.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_ADD_CARD:
                // The card is on the account now; the server's list shows it.
                loadPaymentMethods(true);
                break;
            // After sign-in the account's methods are loaded and the card flow starts again, now
            // as a signed-in user. No change is reported to the caller.
            case REQUEST_LOGIN_ADD_CARD:
                loadPaymentMethods(false);
                addCard();
                break;
            case REQUEST_LOGIN_ADD_VOUCHER:
                loadPaymentMethods(false);
                // The voucher code from the start extras is offered again; when the dialog had
                // been opened from the button this is null and no code is filled in.
                addVoucher(addVoucherAtOnCreate);
                break;
        }
    }

    /**
     * Cards are added on the signed-in account only; a guest signs in first and comes back here.
     */
    private void addCard() {
        // loggedIN is read from DataRepository on every call, so a sign-in made in ProfileActivity
        // is seen when onActivityResult retries.
        if (!DataRepository.getInstance().loggedIN) {
            ProfileActivity.openForResult(this, ProfileActivity.SourceType.ADD_CARD, REQUEST_LOGIN_ADD_CARD);
            return;
        }
        AddCardActivity_.intent(this).startForResult(REQUEST_ADD_CARD);
    }

    private void addVoucher(final String code) {
        if (!DataRepository.getInstance().loggedIN) {
            ProfileActivity.openForResult(this, ProfileActivity.SourceType.ADD_VOUCHER, REQUEST_LOGIN_ADD_VOUCHER);
            return;
        }
        AddVoucherDialog dialog = new AddVoucherDialog(this);
        // The lists are redrawn on any dismissal, whether or not a voucher was activated.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // An activated voucher was added to DataRepository's list; a trip takes a fresh copy.
                if (isTripPayment()) {
                    PaymentDetails.getInstance().setDefaultVouchers();
                }
                showPaymentMethods();
            }
        });
        dialog.show();
        // The dialog's input exists only once it is shown.
        if (code != null) {
            dialog.setVoucherText(code);
        }
    }

    // ================================================================================
    // Data
    // ================================================================================

    private boolean isTripPayment() {
        // Either extra selects trip mode; with neither, the account's defaults are edited.
        return isRoadTrip || isPayment;
    }

    /**
     * showPaymentMethods reads through these accessors, so it draws from whichever store the mode
     * selects.
     */
    private List<PaymentMethod> paymentMethods() {
        return isTripPayment() ? PaymentDetails.getInstance().getPaymentMethods() : DataRepository.getInstance().paymentMethods;
    }

    private List<Voucher> vouchers() {
        return isTripPayment() ? PaymentDetails.getInstance().getVouchers() : DataRepository.getInstance().vouchers;
    }

    private PaymentMethod selectedPaymentMethod() {
        return isTripPayment() ? PaymentDetails.getInstance().getDefaultPaymentObject() : DataRepository.getInstance().getDefaultPaymentObject();
    }

    /**
     * Reads the account's methods from the server into DataRepository; a trip keeps its own choice
     * when the chosen method is still there. Guests have only cash and ask nothing.
     *
     * @param changed whether a card was just added or deleted, which the caller is told of
     */
    private void loadPaymentMethods(final boolean changed) {
        if (!DataRepository.getInstance().loggedIN) {
            return;
        }
        // The spinner is hidden again in both callbacks, unless the activity is already finishing.
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        PaymentApiManager.getPaymentMethods(new ApiCallback<JsonObject>() {
            @Override
            public void onFailure(Error error) {
                // Server callbacks return early once the activity is finishing, so no dialog or
                // view update reaches a closing screen.
                if (isFinishing()) return;
                findViewById(R.id.progress).setVisibility(View.GONE);
                UiUtils.showDialogWithMessage(getContext(), getString(R.string.errorOccured), null);
            }

            @Override
            public void onSuccess(JsonObject data) {
                // A parse failure is only logged; the code goes on and shows whatever
                // DataRepository holds at that point.
                try {
                    DataRepository.getInstance().processPaymentMethods(new JSONObject(data.toString()));
                } catch (Exception e) {
                    Logger.d(e.getMessage());
                }
                if (isFinishing()) return;
                findViewById(R.id.progress).setVisibility(View.GONE);
                // After an add or a delete, the change path refreshes the trip and redraws by
                // itself, so the plain refresh below is skipped.
                if (changed) {
                    onPaymentMethodsChanged();
                    return;
                }
                // In trip mode the trip's own copy would otherwise keep the old lists.
                if (isTripPayment()) {
                    refreshTripPaymentDetails();
                }
                showPaymentMethods();
            }
        });
    }

    /**
     * Copies the account's new lists into the trip's PaymentDetails and selects again the method
     * and voucher the trip had chosen, when they still exist.
     */
    private void refreshTripPaymentDetails() {
        PaymentDetails details = PaymentDetails.getInstance();
        PaymentMethod chosen = details.getDefaultPaymentObject();
        Voucher chosenVoucher = details.getDefaultVoucher();
        // Method, voucher and tip are read before setDefaultPaymentDetails so they can be put back
        // afterwards.
        int tip = details.getSelectedTip();

        details.setDefaultPaymentDetails();
        details.setSelectedTip(tip);
        // A chosen card or corporate account is kept only if the new account lists still hold its
        // id. For example, if the trip used card 42 and card 42 was just deleted, getCard returns
        // null and no branch matches, so the trip keeps the method that setDefaultPaymentDetails
        // chose.
        if (chosen instanceof Card && DataRepository.getInstance().getCard(((Card) chosen).getId()) != null) {
            details.setDefaultCard(((Card) chosen).getId());
            details.setMethod(PaymentDefines.TYPE_CARD);
        } else if (chosen instanceof Corporation && DataRepository.getInstance().getCorporation(((Corporation) chosen).getId()) != null) {
            details.setDefaultCorporate(((Corporation) chosen).getId());
            details.setMethod(PaymentDefines.TYPE_CORPORATE);
        } else if (chosen != null && PaymentDefines.TYPE_CASH.equals(chosen.getType())) {
            details.setDefaultCash();
        }
        // A voucher missing from the new list is not restored; whatever voucher
        // setDefaultPaymentDetails left stays in place.
        if (chosenVoucher != null && DataRepository.getInstance().getVoucher(chosenVoucher.getId()) != null) {
            details.setDefaultVoucher(chosenVoucher.getId());
        }
    }

    /**
     * After a card was added or deleted, once DataRepository holds the server's new list.
     */
    private void onPaymentMethodsChanged() {
        // The caller learns of the change in both modes; only trip mode also raises
        // PaymentDetails' changed flag, which PaymentActivity turns into its own result.
        setResult(RESULT_OK);
        if (isTripPayment()) {
            refreshTripPaymentDetails();
            PaymentDetails.getInstance().setPaymentMethodsChanged(true);
        }
        showPaymentMethods();
    }

    private void selectPaymentMethod(PaymentMethod paymentMethod) {
        // An expired card is refused before anything changes, so neither store is touched and no
        // result is set.
        if (paymentMethod instanceof Card && ((Card) paymentMethod).isExpired()) {
            UiUtils.showDialogWithMessage(getContext(), getString(R.string.card_expired_cannot_select), null);
            return;
        }
        String type = paymentMethod.getType();
        if (isTripPayment()) {
            PaymentDetails details = PaymentDetails.getInstance();
            if (paymentMethod instanceof Card) {
                details.setDefaultCard(((Card) paymentMethod).getId());
            } else if (paymentMethod instanceof Corporation) {
                details.setDefaultCorporate(((Corporation) paymentMethod).getId());
            } else {
                details.setDefaultCash();
            }
            details.setMethod(type);
            details.setPaymentMethodsChanged(true);
        } else {
            // Methods are compared by reference, so only the tapped object becomes the default.
            // The tapped method must be an element of this list, as the rows drawn in account mode
            // are; otherwise no method is left as the default.
            for (PaymentMethod method : DataRepository.getInstance().paymentMethods) {
                method.setDefault(method == paymentMethod);
            }
            DataRepository.getInstance().defaultPaymentMethod = type;
            saveDefaults();
        }
        setResult(RESULT_OK);
        showPaymentMethods();
    }

    /**
     * Tapping the voucher in use stops using it; tapping another one uses that one instead.
     */
    private void selectVoucher(Voucher voucher) {
        // Example with vouchers A (in use) and B: tapping A gives use=false and clears every flag;
        // tapping B gives use=true, and only B is set.
        boolean use = !voucher.isDefault();
        for (Voucher each : vouchers()) {
            each.setDefault(use && each == voucher);
        }
        // Trip vouchers are changed in place in PaymentDetails' list; account vouchers are also
        // sent to the server.
        if (isTripPayment()) {
            PaymentDetails.getInstance().setPaymentMethodsChanged(true);
        } else {
            saveDefaults();
        }
        setResult(RESULT_OK);
        showPaymentMethods();
    }

    /**
     * -1 means no tip.
     */
    private void selectTip(int tip) {
        if (isTripPayment()) {
            PaymentDetails.getInstance().setTip(tip);
            PaymentDetails.getInstance().setPaymentMethodsChanged(true);
        } else {
            DataRepository.getInstance().defaultSelectedTip = tip;
            saveDefaults();
        }
        // No redraw is needed, because the tip affects neither the rows nor the tip view's
        // visibility.
        setResult(RESULT_OK);
    }

    /**
     * Sends the account's default method, voucher and tip; the local choice stands even when the
     * request fails, and the user is told.
     */
    private void saveDefaults() {
        DataRepository repository = DataRepository.getInstance();
        // The full voucher list, method list and tip are sent on every save, so a single tap sends
        // all the account defaults together.
        PaymentApiManager.setDefaultPaymentMethod(repository.vouchers, repository.paymentMethods, repository.defaultSelectedTip, new ApiCallback<String>() {
            @Override
            public void onFailure(Error error) {
                if (isFinishing()) return;
                UiUtils.showDialogWithMessage(getContext(), getString(R.string.errorOccured), null);
            }

            @Override
            public void onSuccess(String data) {
            }
        });
    }

    private void deleteCard(final Card card) {
        // The card number is used as the dialog title; the delete request is sent only from the
        // confirm button.
        UiUtils.showDialogWithConfirmation(getContext(), card.getCardNr(), getString(R.string.delete_card_confirmation),
                getString(R.string.delete), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        findViewById(R.id.progress).setVisibility(View.VISIBLE);
                        PaymentApiManager.deleteCard(card.getStringId(), new ApiCallback<JsonObject>() {
                            @Override
                            public void onFailure(Error error) {
                                if (isFinishing()) return;
                                findViewById(R.id.progress).setVisibility(View.GONE);
                                UiUtils.showDialogWithMessage(getContext(), getString(R.string.errorOccured), null);
                            }

                            @Override
                            public void onSuccess(JsonObject data) {
                                // The server's list after the delete decides what is left and
                                // which method is now the default.
                                loadPaymentMethods(true);
                            }
                        });
                    }
                });
    }

    // ================================================================================
    // Views
    // ================================================================================

    private void showPaymentMethods() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Rows are rebuilt from scratch on every call, so each listener holds the object currently
        // in the store.
        paymentMethodsList.removeAllViews();
        for (final PaymentMethod paymentMethod : paymentMethods()) {
            View row = inflater.inflate(R.layout.payment_method_row, paymentMethodsList, false);
            ImageView icon = (ImageView) row.findViewById(R.id.ivIcon);
            TextView name = (TextView) row.findViewById(R.id.tvName);
            TextView details = (TextView) row.findViewById(R.id.tvDetails);

            if (paymentMethod instanceof Card) {
                final Card card = (Card) paymentMethod;
                icon.setImageResource(card.getCardImageResource());
                name.setText(card.getCardNr());
                // An expired card shows that state in place of its name; the row can still be
                // tapped, but selectPaymentMethod refuses it.
                details.setText(card.isExpired() ? getString(R.string.expired) : card.getCardName());
                // Only card rows show the delete button.
                View delete = row.findViewById(R.id.btnDelete);
                delete.setVisibility(View.VISIBLE);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteCard(card);
                    }
                });
            } else if (paymentMethod instanceof Corporation) {
                Corporation corporation = (Corporation) paymentMethod;
                ImageUtils.picassoLoad(getContext(), corporation.getLogoUrl(), icon, R.drawable.ic_corporate);
                name.setText(corporation.getName());
            } else {
                name.setText(getString(R.string.pay_cash));
                // The cash row shows the service's currency as its detail.
                details.setText(DataManager.getServiceParams().getCurrency());
            }

            // INVISIBLE rather than GONE keeps the check mark's space, so the rows stay aligned.
            row.findViewById(R.id.ivChecked).setVisibility(paymentMethod.isDefault() ? View.VISIBLE : View.INVISIBLE);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPaymentMethod(paymentMethod);
                }
            });
            paymentMethodsList.addView(row);
        }

        // Tips and vouchers are paid in the app, so they go with a card or a corporate account.
        PaymentMethod selected = selectedPaymentMethod();
        // When no method is selected, the tip view is hidden as well.
        boolean paidInApp = selected != null && !PaymentDefines.TYPE_CASH.equals(selected.getType());
        findViewById(R.id.tipView).setVisibility(paidInApp ? View.VISIBLE : View.GONE);

        vouchersList.removeAllViews();
        for (final Voucher voucher : vouchers()) {
            View row = inflater.inflate(R.layout.payment_method_row, vouchersList, false);
            ((ImageView) row.findViewById(R.id.ivIcon)).setImageResource(R.drawable.icon_vouhcers);
            ((TextView) row.findViewById(R.id.tvName)).setText(voucher.getName());
            ((TextView) row.findViewById(R.id.tvDetails)).setText(voucherValue(voucher) + " - " + voucher.getExpiryDate());
            row.findViewById(R.id.ivChecked).setVisibility(voucher.isDefault() ? View.VISIBLE : View.INVISIBLE);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectVoucher(voucher);
                }
            });
            vouchersList.addView(row);
        }
    }

    /**
     * For example "-10 RON" for an amount voucher and "-15%" for a percentage one.
     */
    private String voucherValue(Voucher voucher) {
        if (voucher.isPercentageVoucher()) {
            // The percentage is truncated to an int, so 12.9 shows as -12%.
            return String.format("-%s%%", (int) voucher.getPercentage());
        }
        // The amount is printed in its own string form and the currency code is upper-cased.
        return String.format("-%s %s", voucher.getAmount(), voucher.getCurrency().toUpperCase());
    }
}
