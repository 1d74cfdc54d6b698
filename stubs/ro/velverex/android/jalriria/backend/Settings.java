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
        server.route("webservice2/userAccount/getAvailableFleets.php", this::availableFleets);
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
                "settings", object("menu_buttons", server.data.get("menu_buttons")), "motd", server.data.get("motd"),
                "carPositions", server.orders.carPositions(lat, lng, request.array("target_cids")),
                "fleets", server.data.get("fleets"), "fn", 0,
                "payment_options", server.data.get("payment_options"),
                "current_server_ts", now());
    }

    /** The fleets of the data file, each with its fare for the route the app measured (estimated_distance m, estimated_duration s). */
    private Object availableFleets(Request request) {
        JsonArray fleets = new JsonArray();
        double km = request.number("estimated_distance", 0) / 1000;
        double minutes = request.number("estimated_duration", 0) / 60;
        for (com.google.gson.JsonElement element : server.list("fleets")) {
            JsonObject fleet = element.getAsJsonObject().deepCopy();
            if (!request.get("destination").isEmpty() && km > 0) {
                JsonObject fares = fleet.getAsJsonObject("fares");
                JsonObject options = fleet.getAsJsonObject("payment_options");
                double fare = Math.max(options.getAsJsonObject("min_fare").get("amount").getAsDouble(), fares.get("start_price").getAsDouble()
                        + km * fares.get("price_per_km").getAsDouble() + minutes * fares.get("price_per_min").getAsDouble());
                String value = String.format(java.util.Locale.US, "%.2f %s", fare, options.get("currency").getAsString());
                fleet.add("estimated_fare", object("distance", (int) request.number("estimated_distance", 0), "time", (int) request.number("estimated_duration", 0),
                        "initial_value", value, "value", value));
            }
            fleets.add(fleet);
        }
        return object("fleets", fleets, "fn", 0);
    }
}
