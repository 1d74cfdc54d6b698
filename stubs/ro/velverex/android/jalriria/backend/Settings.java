package ro.velverex.android.jalriria.backend;

import static ro.velverex.android.jalriria.backend.BackendServer.now;
import static ro.velverex.android.jalriria.backend.BackendServer.object;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ro.velverex.android.jalriria.backend.Accounts.Account;
import ro.velverex.android.jalriria.backend.BackendServer.Request;

/**
 * Part of the stand-in for the app's backend: the startup and location startup settings, built
 * from the data file (cities with their companies, fleets with fares and payment options, menu
 * buttons, the location_search block that points place search, geocoding and directions at this
 * server) and from the account, orders and cars the server holds.
 */
final class Settings {

    private final BackendServer server;

    Settings(BackendServer server) {
        this.server = server;
        server.route("webservice2/userAccount/startupSettings.php", this::startup);
        server.route("webservice2/userAccount/locationStartupSettings.php", this::locationStartup);
    }

    private Object startup(Request request) {
        Account account = request.account;
        JsonObject data = server.data;
        String timestamp = data.get("companies_timestamp").getAsString();
        return object("version", data.get("version"), "show_tnc", account != null && account.tncAccepted ? 0 : 1,
                "companies", object("data", data.get("cities"), "timestamp", timestamp, "up_to_date", timestamp.equals(request.get("companies_timestamp"))),
                "companies_ratings", server.orders.companyRatings(),
                "updates", account == null ? new JsonArray() : server.accounts.storeNewAddresses(account, request.array("addresses")),
                "addresses", account == null ? new JsonArray() : server.accounts.addresses(account, new JsonArray()),
                "deleted", new JsonArray(),
                "drivers", account == null ? new JsonArray() : server.accounts.preferredDrivers(account),
                "location_search", data.get("location_search"),
                "payment_methods", server.payments.methods(account),
                "order_options", data.get("order_options"),
                "order", server.orders.status(request));
    }

    private Object locationStartup(Request request) {
        double lat = request.number("lat", 0);
        double lng = request.number("lng", 0);
        return object("locations", Places.locations(server.places.near(new double[]{lat, lng}, 20, place -> true)),
                "settings", object("menu_buttons", server.data.get("menu_buttons")),
                "carPositions", server.orders.carPositions(lat, lng, request.array("target_cids")),
                "fleets", server.data.get("fleets"), "fn", 0,
                "payment_options", server.data.get("payment_options"),
                "current_server_ts", now());
    }
}
