/*
 * Robolectric tests of the payment methods screen against a local backend started once per class.
 * Before each test a new account is created and logged in through the user API, and its id, token
 * and e-mail are written into the DataRepository singleton. Tests open the screen with intents
 * from its generated builder and wait by polling the main looper. Saved state is read back from
 * the backend through `methods()`, and the card form is posted straight over HTTP because the card
 * page's script cannot run.
 */
package ro.velverex.android.jalriria.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ro.velverex.android.jalriria.Shown.laidOut;
import static ro.velverex.android.jalriria.Shown.shown;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.api_mvp.RequestGenerator;
import ro.velverex.android.jalriria.api_mvp.ServiceGenerator;
import ro.velverex.android.jalriria.api_mvp.requests.LoginRequest;
import ro.velverex.android.jalriria.api_mvp.response.LoginResponse;
import ro.velverex.android.jalriria.api_mvp.services.LoginService;
import ro.velverex.android.jalriria.api_mvp.services.PaymentService;
import ro.velverex.android.jalriria.backend.BackendServer;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.core.Defines;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.features.shared.expense_codes.ExpenseCodesActivity;
import ro.velverex.android.jalriria.features.shared.expense_codes.ExpenseCodesValidator;
import ro.velverex.android.jalriria.widgets.WebViewJavascriptInterface;

/** The payment methods screen from its own entry, signed in on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentMethodsActivityTest {

    private static BackendServer backend;
    /**
     * A fresh field for each test instance, the same application object Robolectric provides for
     * that test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0, 0);
        backend.pointAppHere();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** A new account of the corporation's e-mail domain, signed in. */
    @Before
    public void signIn() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        DataRepository repository = DataRepository.getInstance();
        repository.initData(app);
        // `nanoTime` makes the e-mail unique, so every test gets an account with no cards,
        // vouchers or defaults left by another test.
        String email = "u" + System.nanoTime() + "@acme.example";
        LoginService service = ServiceGenerator.createUserService(LoginService.class);
        // One request map serves both account creation, after the name fields are added, and
        // login.
        HashMap<String, Object> account = RequestGenerator.createRequest(LoginRequest.class).setEmail(email).setPass("secret1").buildMap();
        account.put("first_name", "Ana");
        account.put("last_name", "Pop");
        // Both calls are synchronous `execute()` calls, so the account exists before login is
        // attempted.
        service.doCreateAccount(account).execute();
        LoginResponse login = service.login(account).execute().body();
        // The repository's session fields are set by hand from the login answer, in the form the
        // screens and later requests read them.
        repository.loggedIN = true;
        repository.account_id = String.valueOf(login.getAccid());
        repository.login_token = login.getToken();
        repository.email = email;
    }

    @Test
    public void aCardAddedOnTheCardPageIsListedWithCashAndTheCorporation() throws Exception {
        // The flag makes the screen start the add-card page for result as soon as it is created,
        // and that request is taken here.
        Activity activity = open(PaymentMethodsActivity_.intent(app).addCardRequestAtOnCreate(true).get());
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity addCard = Robolectric.buildActivity(AddCardActivity_.class, request).setup().get();
        WebView page = addCard.findViewById(R.id.webViewTaxiDir);
        // No JavaScript runs under Robolectric: the test posts the page's form as its script does,
        // then makes the call its script makes on success, Android.goBackToPaymentMethods().
        saveCard(shadowOf(page).getLastLoadedUrl());
        ((WebViewJavascriptInterface) shadowOf(page).getJavascriptInterface("Android")).goBackToPaymentMethods();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(addCard).getResultCode());
        assertTrue(addCard.isFinishing());

        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        // The pipe comes from `text()`, which ends each TextView's text with "|", so "1111|"
        // matches a text ending in the card's last four digits.
        String listed = awaitText(activity, R.id.paymentMethodsList, "1111|");
        assertTrue(listed, listed.contains(app.getString(R.string.pay_cash)) && listed.contains("Acme Logistics"));
    }

    @Test
    public void aGoodVoucherCodeIsAddedAndABadOneShowsTheError() throws Exception {
        Activity activity = open(PaymentMethodsActivity_.intent(app).addVoucherAtOnCreate("WELCOME10").get());
        // The voucher dialog opened at start already holds the code from the intent, so Apply is
        // pressed without typing.
        shown(laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.btnApply))).performClick();
        awaitText(activity, R.id.vouchersList, "Welcome");

        shown(activity.findViewById(R.id.btnAddVoucher)).performClick();
        Dialog voucherDialog = ShadowDialog.getLatestDialog();
        ((TextView) voucherDialog.findViewById(R.id.edtCode)).setText("NO-SUCH-CODE");
        shown(laidOut(voucherDialog.findViewById(R.id.btnApply))).performClick();
        // The error comes in an AlertDialog that replaces the voucher dialog as the latest dialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(app.getString(R.string.voucher_invalid)));
    }

    @Test
    public void theChosenCorporationAndTipBecomeTheAccountsDefaults() throws Exception {
        Activity activity = open(PaymentMethodsActivity_.intent(app).get());
        awaitText(activity, R.id.paymentMethodsList, "Acme Logistics");
        shown(row(activity, "Acme Logistics")).performClick();
        View tip = activity.findViewById(R.id.tip10);
        shown(laidOut(tip)).performClick();
        // The tip button's tag holds its tip value as an Integer; the wait ends when the backend
        // reports that value as the saved default.
        await(() -> methods().get("default_selected_tip").getAsInt() == (int) tip.getTag());
        JsonObject saved = methods();
        assertEquals(tip.getTag(), saved.get("default_selected_tip").getAsInt());
        assertEquals("corporate", saved.get("default_payment_method").getAsString());
    }

    @Test
    public void anExpenseCodeOfTheChosenCorporationIsSearchedAndChosenAndAnUnknownOneRefused() throws Exception {
        Activity activity = open(PaymentMethodsActivity_.intent(app).get());
        awaitText(activity, R.id.paymentMethodsList, "Acme Logistics");
        shown(row(activity, "Acme Logistics")).performClick();
        assertTrue(ExpenseCodesValidator.shouldOpenExpenseCodes());
        // Request code 9 is arbitrary here; the intent is then taken from the recorded start and
        // used to build the codes screen.
        ExpenseCodesActivity.openForResult(activity, 9);
        Activity codes = Robolectric.buildActivity(ExpenseCodesActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        ViewGroup list = codes.findViewById(R.id.list);
        TextView error = codes.findViewById(R.id.error);

        // The corporation's codes load off the main thread, so each list state is waited for
        // before the next input.
        await(() -> list.getChildCount() == 3);
        ((TextView) codes.findViewById(R.id.input)).setText("XYZ-9");
        await(() -> list.getChildCount() == 0);
        // The refusal is worked out off the main thread after the list empties: press until it has come.
        await(() -> shown(codes.findViewById(R.id.order)).performClick() && app.getString(R.string.error_expense_code_invalid).contentEquals(error.getText()));
        assertEquals(app.getString(R.string.error_expense_code_invalid), error.getText().toString());

        ((TextView) codes.findViewById(R.id.input)).setText("PRJ-2");
        // Only one code matches the prefix, so the list shows a single row holding its code and
        // description.
        await(() -> text(list).equals("PRJ-200|Airport transfers|"));
        shown(list.getChildAt(0)).performClick();
        await(() -> error.getVisibility() == View.GONE);
        shown(codes.findViewById(R.id.order)).performClick();
        assertTrue(codes.isFinishing());
        // The chosen code is kept in client params; the id asserted is the one the backend gave
        // that code.
        assertEquals("2", DataManager.getClientParams().getLastExpenseCode().getId());
    }

    @Test
    public void aDeletedCardLeavesTheList() throws Exception {
        // The card is saved before the screen opens, so it is listed from the first load.
        saveCard(Defines.PAYMENT_URL());
        Activity activity = open(PaymentMethodsActivity_.intent(app).get());
        awaitText(activity, R.id.paymentMethodsList, "1111|");
        shown(row(activity, "1111|").findViewById(R.id.btnDelete)).performClick();
        // Confirms with the positive button of the confirmation AlertDialog.
        shown(laidOut(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE))).performClick();
        // First waits for the backend to drop the card, then for the list to refresh without it.
        await(() -> methods().getAsJsonArray("accountcards").size() == 0);
        await(() -> !text(activity.findViewById(R.id.paymentMethodsList)).contains("1111|"));
        assertFalse(text(activity.findViewById(R.id.paymentMethodsList)).contains("1111|"));
    }

    private Activity open(Intent intent) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(PaymentMethodsActivity_.class, intent).setup().get();
        // Runs the tasks posted while the screen was created, such as its first list load.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The card page's form as its script posts it, with the signed-in account's session. */
    private void saveCard(String pageUrl) throws Exception {
        DataRepository repository = DataRepository.getInstance();
        // `setDoOutput(true)` turns the request into a POST with the form as its body.
        HttpURLConnection connection = (HttpURLConnection) new URL(pageUrl).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // The account id and token link the card to the account signed in before this test.
            out.write(("cardno=4111111111111111&cardname=Ana+Pop&expires=12/39&cvc=123&action=save&account_id="
                    + repository.account_id + "&token=" + repository.login_token).getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request, and the post must be accepted with 200.
        assertEquals(200, connection.getResponseCode());
    }

    /**
     * Builds a fresh synchronous request for the account's payment methods. Any exception is
     * rethrown as an AssertionError so the method can be called inside `await` lambdas, which
     * cannot throw checked exceptions.
     */
    private JsonObject methods() {
        try {
            return ServiceGenerator.createUserService(PaymentService.class)
                    .getPaymentMethods(RequestGenerator.createRequest(LoginRequest.class).buildMap()).execute().body();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Searches only the list's direct children, matching each child on the text of its whole
     * subtree, and returns the first match; when none matches the test fails with the name.
     */
    private static View row(Activity activity, String name) {
        ViewGroup list = activity.findViewById(R.id.paymentMethodsList);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /**
     * The text seen after waiting is the failure message and the return value, so callers can
     * check more of it.
     */
    private static String awaitText(Activity activity, int listId, String wanted) throws InterruptedException {
        await(() -> text(activity.findViewById(listId)).contains(wanted));
        String shown = text(activity.findViewById(listId));
        assertTrue(shown, shown.contains(wanted));
        return shown;
    }

    /**
     * Up to 100 rounds, each sleeping 50 ms and then running the ready main-looper tasks, about 5
     * s in all. It returns quietly on timeout, so callers assert afterward.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(View view) {
        // A TextView's text comes first with a "|" after it, then its children if it is also a
        // group; a group holding "Cash" and "1111" gives "Cash|1111|".
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
