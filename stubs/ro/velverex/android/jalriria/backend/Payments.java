package ro.velverex.android.jalriria.backend;

import static ro.velverex.android.jalriria.backend.BackendServer.GSON;
import static ro.velverex.android.jalriria.backend.BackendServer.log;
import static ro.velverex.android.jalriria.backend.BackendServer.now;
import static ro.velverex.android.jalriria.backend.BackendServer.object;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import ro.velverex.android.jalriria.backend.BackendServer.Reply;
import ro.velverex.android.jalriria.backend.BackendServer.Request;
import ro.velverex.android.jalriria.backend.Accounts.Account;

/**
 * Part of the stand-in for the app's backend: payment methods of an account. Cards are added
 * through the page at Defines.PAYMENT_URL(), whose script calls the app's WebViewJavascriptInterface
 * (exposed as "Android"); vouchers are activated from the codes in the data file; the default
 * method and tip are kept per account; corporations (by the account's e-mail domain) and expense
 * codes come from the data file.
 */
final class Payments {

    private final BackendServer server;
    private int nextCardId = 1;

    Payments(BackendServer server) {
        this.server = server;
        String pay = "webservice2/userAccount/pay/";
        server.route(pay + "addCard.php", this::addCard);
        server.route(pay + "cards/deleteCard.php", signedIn(this::deleteCard));
        server.route(pay + "paymentMethods/getPaymentMethods.php", signedIn(r -> methods(r.account)));
        server.route(pay + "vouchers/getVouchers.php", signedIn(r -> object("vouchers", r.account.vouchers)));
        server.route(pay + "vouchers/activateVoucher.php", signedIn(this::activateVoucher));
        server.route(pay + "paymentMethods/setDefaultPaymentMethod.php", signedIn(this::setDefault));
        server.route(pay + "paymentMethods/getExpenseCodes.php", this::expenseCodes);
    }

    private static BackendServer.Endpoint signedIn(BackendServer.Endpoint endpoint) {
        return request -> request.account == null ? Reply.error(401, "Not signed in.") : endpoint.answer(request);
    }

    /** The payment_methods block of startup settings, sync after login and getPaymentMethods. */
    JsonObject methods(Account account) {
        if (account == null) {
            return object("accountcards", new JsonArray(), "corporations", new JsonArray(), "default_payment_method", "cash",
                    "default_selected_tip", -1, "vouchers", object("vouchers", new JsonArray()));
        }
        synchronized (account) {
            for (JsonObject card : account.cards) {
                card.addProperty("is_default", "card".equals(account.defaultMethod) && card.get("id").getAsString().equals(account.defaultCardId) ? 1 : 0);
                card.addProperty("expired", card.get("expires_ts").getAsLong() < now() ? 1 : 0);
            }
            for (JsonObject voucher : account.vouchers) {
                voucher.addProperty("is_default", voucher.get("id").getAsString().equals(account.defaultVoucherId) ? 1 : 0);
            }
            return object("accountcards", account.cards, "corporations", corporations(account), "default_payment_method", account.defaultMethod,
                    "default_selected_tip", account.defaultTip, "vouchers", object("vouchers", account.vouchers));
        }
    }

    /** The corporations of the data file whose employees' e-mail domain is the account's. */
    private JsonArray corporations(Account account) {
        JsonArray found = new JsonArray();
        for (JsonElement element : server.list("corporations")) {
            JsonObject corporation = element.getAsJsonObject().deepCopy();
            if (account.email.endsWith("@" + corporation.remove("email_domain").getAsString())) {
                String id = corporation.get("corporation_id").getAsString();
                corporation.addProperty("is_default", "corporate".equals(account.defaultMethod) && id.equals(account.defaultCorporationId) ? 1 : 0);
                found.add(corporation);
            }
        }
        return found;
    }

    private Object addCard(Request request) {
        if ("save".equals(request.get("action"))) {
            return request.account == null ? object("error", 1, "message", "Please sign in first.") : saveCard(request.account, request);
        }
        String form = request.account == null ? "<p>Please sign in to add a card.</p>"
                : "<form id=\"card\"><input name=\"cardno\" placeholder=\"Card number\" inputmode=\"numeric\"><br>"
                + "<input name=\"cardname\" placeholder=\"Name on card\"><br><input name=\"expires\" placeholder=\"MM/YY\"><br>"
                + "<input name=\"cvc\" placeholder=\"CVC\" inputmode=\"numeric\"><br><button type=\"submit\">Save card</button></form>";
        String session = GSON.toJson(object("account_id", request.get("account_id"), "token", request.get("token")));
        return Reply.page("Add card", "<h3>Add a card</h3>" + form + "<script>\n"
                + "var session = " + session + ";\n"
                + "var form = document.getElementById('card');\n"
                + "if (form) form.onsubmit = function (event) {\n"
                + "  event.preventDefault();\n"
                + "  var body = new URLSearchParams(new FormData(form));\n"
                + "  for (var key in session) body.append(key, session[key]);\n"
                + "  body.append('action', 'save');\n"
                + "  var request = new XMLHttpRequest();\n"
                + "  request.open('POST', location.pathname);\n"
                + "  request.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');\n"
                + "  request.onload = function () {\n"
                + "    var answer = JSON.parse(request.responseText);\n"
                + "    if (answer.error == 0) Android.goBackToPaymentMethods(); else Android.alertDialog(answer.message);\n"
                + "  };\n"
                + "  request.send(body.toString());\n"
                + "};\n</script>");
    }

    private synchronized Object saveCard(Account account, Request request) {
        String number = request.get("cardno").replaceAll("[\\s-]", "");
        if (!number.matches("\\d{12,19}") || !luhn(number)) {
            return object("error", 1, "message", "The card number is not valid.");
        }
        int month;
        int year;
        try {
            String[] expiry = request.get("expires").trim().split("/");
            month = Integer.parseInt(expiry[0].trim());
            year = Integer.parseInt(expiry[1].trim()) % 100;
        } catch (RuntimeException e) {
            month = 0;
            year = 0;
        }
        if (month < 1 || month > 12) {
            return object("error", 2, "message", "Please enter the expiry date as MM/YY.");
        }
        Calendar expires = Calendar.getInstance();
        expires.clear();
        expires.set(2000 + year, month, 1);
        if (expires.getTimeInMillis() / 1000 <= now()) {
            return object("error", 3, "message", "The card has expired.");
        }
        if (request.get("cardname").trim().isEmpty() || !request.get("cvc").matches("\\d{3,4}")) {
            return object("error", 4, "message", "Please enter the name on the card and its security code.");
        }
        String issuer = number.startsWith("4") ? "Visa" : number.matches("5[1-5].*|2[2-7].*") ? "Mastercard"
                : number.matches("3[47].*") ? "American Express" : "Card";
        JsonObject card = object("id", String.valueOf(nextCardId++), "cardno", "**** " + number.substring(number.length() - 4),
                "cardname", request.get("cardname").trim(), "issuer", issuer, "expires", String.format(Locale.US, "%02d/%02d", month, year),
                "expires_ts", expires.getTimeInMillis() / 1000 - 1, "expired", 0,
                "created", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), "created_ts", now());
        synchronized (account) {
            if (account.cards.isEmpty()) {
                account.defaultMethod = "card";
                account.defaultCardId = card.get("id").getAsString();
            }
            account.cards.add(card);
        }
        log("card " + card.get("id").getAsString() + " (" + issuer + ") added to account " + account.id);
        return object("error", 0, "message", "", "card", card);
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
        }
        return sum % 10 == 0;
    }

    private Object deleteCard(Request request) {
        Account account = request.account;
        synchronized (account) {
            if (!account.cards.removeIf(card -> card.get("id").getAsString().equals(request.get("card_id")))) {
                return Reply.error(404, "No such card.");
            }
            if (request.get("card_id").equals(account.defaultCardId)) {
                account.defaultMethod = "cash";
                account.defaultCardId = "";
            }
        }
        JsonObject answer = methods(account);
        answer.addProperty("error", 0);
        return answer;
    }

    private Object setDefault(Request request) {
        Account account = request.account;
        synchronized (account) {
            String method = request.get("payment_method");
            if ("card".equals(method)) {
                if (account.cards.stream().noneMatch(card -> card.get("id").getAsString().equals(request.get("card_id")))) {
                    return Reply.error(404, "No such card.");
                }
                account.defaultCardId = request.get("card_id");
            } else if ("corporate".equals(method)) {
                String id = request.get("corporation_id");
                boolean member = false;
                for (JsonElement corporation : corporations(account)) {
                    member |= corporation.getAsJsonObject().get("corporation_id").getAsString().equals(id);
                }
                if (!member) {
                    return Reply.error(404, "No such corporation.");
                }
                account.defaultCorporationId = id;
            } else if (!"cash".equals(method) && !method.isEmpty()) {
                return Reply.error(400, "No such payment method: " + method);
            }
            if (!method.isEmpty()) {
                account.defaultMethod = method;
            }
            if (account.vouchers.stream().anyMatch(voucher -> voucher.get("id").getAsString().equals(request.get("voucher_id")))) {
                account.defaultVoucherId = request.get("voucher_id");
            }
            if (!request.get("selected_tip").isEmpty()) {
                account.defaultTip = (int) request.number("selected_tip", -1);
            }
        }
        JsonObject answer = methods(account);
        answer.addProperty("error", 0);
        return answer;
    }

    /** Errors as AddVoucherDialog reads them: 1 unknown or expired, 3 active already, 4 no card, 5 phone not validated, 6 not a first ride. */
    private Object activateVoucher(Request request) {
        Account account = request.account;
        for (JsonElement element : server.list("vouchers")) {
            JsonObject offer = element.getAsJsonObject();
            if (!offer.get("code").getAsString().equalsIgnoreCase(request.get("code").trim())) {
                continue;
            }
            String id = offer.get("id").getAsString();
            boolean used = server.orders.usedVoucher(account, id);
            boolean rode = server.orders.finishedOrders(account) > 0;
            synchronized (account) {
                long validUntil = now() + offer.get("valid_days").getAsLong() * 86400;
                int error = offer.has("ends_ts") && offer.get("ends_ts").getAsLong() < now() ? 1
                        : account.vouchers.stream().anyMatch(v -> v.get("id").getAsString().equals(id)) || used ? 3
                        : flag(offer, "requires_card") && account.cards.isEmpty() ? 4
                        : flag(offer, "requires_phone") && account.tel.isEmpty() ? 5
                        : flag(offer, "first_ride_only") && rode ? 6 : 0;
                if (error != 0) {
                    return object("error", error);
                }
                JsonObject voucher = offer.deepCopy();
                for (String key : new String[]{"code", "valid_days", "ends_ts", "requires_card", "requires_phone", "first_ride_only"}) {
                    voucher.remove(key);
                }
                voucher.addProperty("valid_until", validUntil);
                voucher.addProperty("available", 1);
                if (account.vouchers.isEmpty()) {
                    account.defaultVoucherId = id;
                }
                account.vouchers.add(voucher);
                log("voucher " + id + " activated for account " + account.id);
                return object("error", 0, "voucher", voucher);
            }
        }
        return object("error", 1);
    }

    private static boolean flag(JsonObject object, String key) {
        return object.has(key) && object.get(key).getAsInt() == 1;
    }

    /** Takes the account's voucher with this id off the account for a ride of this amount; null when it has none. */
    JsonObject useVoucher(Account account, String voucherId, double amount) {
        if (account == null) {
            return null;
        }
        synchronized (account) {
            for (Iterator<JsonObject> it = account.vouchers.iterator(); it.hasNext(); ) {
                JsonObject voucher = it.next();
                if (voucher.get("id").getAsString().equals(voucherId) && voucher.get("valid_until").getAsLong() >= now()) {
                    it.remove();
                    double value = voucher.has("amount") ? voucher.get("amount").getAsDouble() : 0;
                    double discount = value > 0 ? Math.min(value, amount)
                            : amount * (voucher.has("percentage") ? voucher.get("percentage").getAsDouble() : 0) / 100;
                    voucher.addProperty("used_amount", Math.round(discount * 100) / 100.0);
                    voucher.addProperty("available", 0);
                    return voucher;
                }
            }
        }
        return null;
    }

    private Object expenseCodes(Request request) {
        String search = request.get("search").trim().toLowerCase();
        JsonArray found = new JsonArray();
        for (JsonElement element : server.list("expense_codes")) {
            JsonObject code = element.getAsJsonObject();
            if (code.get("expense_code").getAsString().toLowerCase().contains(search) || code.get("name").getAsString().toLowerCase().contains(search)) {
                found.add(code);
            }
        }
        return found;
    }
}
