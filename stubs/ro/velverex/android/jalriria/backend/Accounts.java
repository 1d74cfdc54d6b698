package ro.velverex.android.jalriria.backend;

import static ro.velverex.android.jalriria.backend.BackendServer.log;
import static ro.velverex.android.jalriria.backend.BackendServer.object;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ro.velverex.android.jalriria.backend.BackendServer.Reply;
import ro.velverex.android.jalriria.backend.BackendServer.Request;

/**
 * Part of the stand-in for the app's backend: accounts (create, login, password reset, sync after
 * login), phone validation (the code "sent by SMS" goes to the server's log), saved addresses,
 * preferred and banned drivers, feedback messages and push registration ids, all kept in memory.
 */
final class Accounts {

    static final class Account {
        final long id;
        final String email;
        final String salt;
        String passHash;
        String firstName;
        String lastName;
        String token = "";
        String tel = "";
        boolean tncAccepted;
        final Map<Integer, JsonObject> addresses = new LinkedHashMap<>();
        final List<Integer> deletedAddresses = new ArrayList<>();
        final Map<Integer, String> driverPreferences = new LinkedHashMap<>();
        final List<JsonObject> cards = new ArrayList<>();
        final List<JsonObject> vouchers = new ArrayList<>();
        String defaultMethod = "cash";
        String defaultCardId = "";
        String defaultVoucherId = "";
        int defaultTip = -1;

        Account(long id, String email, String salt) {
            this.id = id;
            this.email = email;
            this.salt = salt;
        }
    }

    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> byEmail = new HashMap<>();
    private final Map<Long, Account> byId = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> registrationIds = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private int nextAddressId = 1;

    Accounts(BackendServer server) {
        this.server = server;
        String user = "webservice2/userAccount/";
        server.route(user + "createAccount.php", this::createAccount);
        server.route(user + "login.php", this::login);
        server.route(user + "resetPassword.php", this::resetPassword);
        server.route(user + "syncLogin.php", this::syncLogin);
        server.route(user + "syncAddresses.php", this::syncAddresses);
        server.route(user + "syncPreferredDrivers.php", this::syncPreferredDrivers);
        server.route("webservice2/getCode.php", this::getCode);
        server.route("webservice2/validateCode.php", this::validateCode);
        server.route("webservice2/comments.php", this::comment);
        server.route("webservice2/saveRegistrationId.php", this::saveRegistrationId);
    }

    synchronized Account signedIn(String accountId, String token) {
        try {
            Account account = byId.get(Long.parseLong(accountId));
            return account != null && !account.token.isEmpty() && account.token.equals(token) ? account : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    synchronized Account byId(long id) {
        return byId.get(id);
    }

    private synchronized Object createAccount(Request request) {
        String email = request.get("email").trim().toLowerCase();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return object("error", 1, "msg", "Please enter a valid e-mail address.");
        }
        if (request.get("pass").length() < 6) {
            return object("error", 2, "msg", "The password must have at least 6 characters.");
        }
        if (request.get("first_name").trim().isEmpty() || request.get("last_name").trim().isEmpty()) {
            return object("error", 3, "msg", "Please enter your first and last name.");
        }
        if (byEmail.containsKey(email)) {
            return object("error", 4, "msg", "An account with this e-mail address already exists.");
        }
        Account account = new Account(byId.size() + 1, email, secret(8));
        account.passHash = hash(account.salt, request.get("pass"));
        account.firstName = request.get("first_name").trim();
        account.lastName = request.get("last_name").trim();
        account.tncAccepted = "1".equals(request.get("tnc_accepted"));
        byEmail.put(email, account);
        byId.put(account.id, account);
        log("account " + account.id + " created for " + email);
        return object("error", 0, "msg", "Your account was created.");
    }

    private synchronized Object login(Request request) {
        if (!request.get("fbtoken").isEmpty()) {
            return object("login", 0, "message", "Facebook sign-in is not available on this server.");
        }
        Account account = byEmail.get(request.get("email").trim().toLowerCase());
        if (account == null || !account.passHash.equals(hash(account.salt, request.get("pass")))) {
            return object("login", 0, "message", "Wrong e-mail address or password.");
        }
        account.token = secret(16);
        account.tncAccepted |= "1".equals(request.get("tnc_accepted"));
        return object("login", 1, "message", "", "accid", account.id, "token", account.token,
                "first_name", account.firstName, "last_name", account.lastName, "email", account.email,
                "profile_pic", "", "fbid", "", "show_tnc", account.tncAccepted ? 0 : 1, "new_account", 0);
    }

    /** A known address gets a new password by mail (the server's log); an unknown one is told so. */
    private synchronized Object resetPassword(Request request) {
        String email = request.get("email").trim().toLowerCase();
        Account account = byEmail.get(email);
        if (account == null) {
            return object("message", "There is no account with the e-mail address " + email + ".");
        }
        String password = secret(4);
        account.passHash = hash(account.salt, password);
        account.token = "";
        log("Mail to " + email + ": your new password is " + password);
        return object("message", "A new password was sent to " + email + ".");
    }

    private Object syncLogin(Request request) {
        Account account = request.account;
        if (account == null) {
            return Reply.error(401, "Not signed in.");
        }
        JsonArray updates = storeNewAddresses(account, request.array("addresses"));
        return object("addresses", addresses(account, new JsonArray()), "drivers", preferredDrivers(account),
                "payment_methods", server.payments.methods(account), "updates", updates, "deleted", new JsonArray());
    }

    /** Stores the addresses that have no server id yet; answers their local and new server ids. */
    synchronized JsonArray storeNewAddresses(Account account, JsonArray addresses) {
        JsonArray updates = new JsonArray();
        for (JsonElement element : addresses) {
            JsonObject address = element.getAsJsonObject();
            int serverId = address.has("server_id") ? address.get("server_id").getAsInt() : 0;
            if (serverId == 0 || !account.addresses.containsKey(serverId)) {
                serverId = nextAddressId++;
            }
            address.addProperty("server_id", serverId);
            address.addProperty("account_id", account.id);
            account.addresses.put(serverId, address);
            updates.add(object("local_id", address.has("local_id") ? address.get("local_id") : 0, "server_id", serverId));
        }
        return updates;
    }

    synchronized JsonArray addresses(Account account, JsonArray exclude) {
        JsonArray list = new JsonArray();
        for (JsonObject address : account.addresses.values()) {
            if (!exclude.contains(address.get("server_id"))) {
                list.add(address);
            }
        }
        return list;
    }

    private synchronized Object syncAddresses(Request request) {
        Account account = request.account;
        if (account == null) {
            return Reply.error(401, "Not signed in.");
        }
        switch (request.get("action")) {
            case "get":
                return object("addresses", addresses(account, request.array("exclude")), "deleted", account.deletedAddresses);
            case "delete":
                int id = (int) request.number("address_id", 0);
                if (account.addresses.remove(id) != null) {
                    account.deletedAddresses.add(id);
                }
                return object("deleted", account.deletedAddresses);
            case "update":
            case "update_addresses":
                return object("updates", storeNewAddresses(account, request.array("addresses")));
            default:
                return Reply.error(400, "Unknown action " + request.get("action"));
        }
    }

    /** Asks Orders while holding no lock of its own: Orders calls into Accounts while it holds its lock. */
    JsonArray preferredDrivers(Account account) {
        Map<Integer, String> preferences;
        synchronized (account) {
            preferences = new LinkedHashMap<>(account.driverPreferences);
        }
        JsonArray drivers = new JsonArray();
        for (Map.Entry<Integer, String> entry : preferences.entrySet()) {
            JsonObject driver = server.orders.driver(entry.getKey());
            if (driver != null) {
                driver.addProperty("preference", entry.getValue());
                drivers.add(driver);
            }
        }
        return drivers;
    }

    void setDriverPreference(Account account, int driverUid, String preference) {
        boolean known = server.orders.driver(driverUid) != null;
        synchronized (account) {
            if (preference.isEmpty()) {
                account.driverPreferences.remove(driverUid);
            } else if (known) {
                account.driverPreferences.put(driverUid, preference);
            }
        }
    }

    private Object syncPreferredDrivers(Request request) {
        Account account = request.account;
        if (account == null) {
            return Reply.error(401, "Not signed in.");
        }
        if ("true".equals(request.get("fetch_all"))) {
            return preferredDrivers(account);
        }
        int uid = (int) request.number("driver_uid", 0);
        setDriverPreference(account, uid, "true".equals(request.get("delete_driver")) ? "" : request.get("driver_preference"));
        return object("error", 0, "driver_uid", uid);
    }

    /** Makes a code for the number and "sends" it: the server's log is the stand-in for SMS. */
    private synchronized Object getCode(Request request) {
        String tel = request.get("tel").replaceAll("[^0-9+]", "");
        if (tel.replace("+", "").length() < 10) {
            return object("ERROR", 1, "MSG", "Please enter a valid phone number.", "TEL", tel);
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(tel, code);
        log("SMS to " + tel + ": " + code);
        return object("ERROR", 0, "MSG", "", "TEL", tel, "show_tnc", request.account == null || !request.account.tncAccepted ? 1 : 0);
    }

    private synchronized Object validateCode(Request request) {
        String tel = request.get("tel").replaceAll("[^0-9+]", "");
        String code = codes.get(tel);
        if (code == null || !code.equals(request.get("code").trim())) {
            return object("ERROR", 1, "MSG", "The code is not valid.", "TEL", tel);
        }
        codes.remove(tel);
        if (request.account != null) {
            request.account.tel = tel;
        }
        return object("ERROR", 0, "MSG", "", "TEL", tel, "show_tnc", request.account == null || !request.account.tncAccepted ? 1 : 0);
    }

    private synchronized Object comment(Request request) {
        if (request.get("comment").trim().isEmpty()) {
            return Reply.error(400, "The message is empty.");
        }
        JsonObject message = object("companyid", request.get("companyid"), "cityid", request.get("cityid"), "email", request.get("email"),
                "order_id", request.get("order_id"), "comment", request.get("comment"), "account_id", request.get("account_id"));
        feedback.add(message);
        log("feedback " + feedback.size() + ": " + message);
        return object("error", 0, "id", feedback.size());
    }

    private synchronized Object saveRegistrationId(Request request) {
        registrationIds.put(request.get("deviceid"), request.get("registration_id"));
        return "saved";
    }

    private String secret(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        return String.format("%0" + (bytes * 2) + "x", new BigInteger(1, value));
    }

    private static String hash(String salt, String pass) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + pass).getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
