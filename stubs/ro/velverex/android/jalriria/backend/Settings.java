package ro.velverex.android.jalriria.backend;

import static ro.velverex.android.jalriria.backend.BackendServer.km;
import static ro.velverex.android.jalriria.backend.BackendServer.now;
import static ro.velverex.android.jalriria.backend.BackendServer.object;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ro.velverex.android.jalriria.backend.Accounts.Account;
import ro.velverex.android.jalriria.backend.BackendServer.Reply;
import ro.velverex.android.jalriria.backend.BackendServer.Request;

/**
 * Part of the stand-in for the app's backend: the startup and location startup settings, built
 * from the data file (cities with their companies, fleets with fares and payment options, menu
 * buttons, the location_search block that points place search, geocoding and directions at this
 * server) and from the account, orders and cars the server holds. A city of the data file may
 * offer the data migration ("fn") and set fields of its fleets (a fleet's message page). The menu
 * buttons' pages are served too.
 */
final class Settings {

    private final BackendServer server;

    Settings(BackendServer server) {
        this.server = server;
        server.route("webservice2/userAccount/startupSettings.php", this::startup);
        server.route("webservice2/userAccount/locationStartupSettings.php", this::locationStartup);
        server.route("webservice2/userAccount/getAvailableFleets.php", this::availableFleets);
        server.route("fleets/motd.php", r -> Reply.page("Go", "<h3>Go rides move to our partner app</h3><p>Move your account there to keep your saved addresses.</p>"
                + "<button onclick=\"Android.youAreFreeNow()\">Move my account</button>"));
        server.route("menu/index.php", this::menuPage);
    }

    /** The web page of the menu button whose address names the page: the button's name as its heading. */
    private Object menuPage(Request request) {
        for (JsonElement element : server.list("menu_buttons")) {
            JsonObject button = element.getAsJsonObject();
            if (button.get("url").getAsString().endsWith("menu/index.php?page=" + request.get("page"))) {
                String name = button.get("name").getAsString();
                return Reply.page(name, "<h3>" + name + "</h3>");
            }
        }
        return Reply.error(404, "No such page: " + request.get("page"));
    }

    /** The data file's city within dispatch_radius_km of the point, the nearest; null where there is none. */
    private JsonObject city(double[] at) {
        JsonObject found = null;
        for (JsonElement element : server.list("cities")) {
            JsonObject city = element.getAsJsonObject();
            if (km(city, at[0], at[1]) <= server.data.get("dispatch_radius_km").getAsDouble() && (found == null || km(city, at[0], at[1]) < km(found, at[0], at[1]))) {
                found = city;
            }
        }
        return found;
    }

    private static int fn(JsonObject city) {
        return city != null && city.has("fn") ? city.get("fn").getAsInt() : 0;
    }

    /** The data file's fleets, each with the fields the city sets for a fleet of its type. */
    private JsonArray fleets(JsonObject city) {
        JsonArray fleets = new JsonArray();
        for (JsonElement element : server.list("fleets")) {
            JsonObject fleet = element.getAsJsonObject().deepCopy();
            for (JsonElement own : city != null && city.has("fleets") ? city.getAsJsonArray("fleets") : new JsonArray()) {
                if (own.getAsJsonObject().get("type").equals(fleet.get("type"))) {
                    own.getAsJsonObject().entrySet().forEach(field -> fleet.add(field.getKey(), field.getValue()));
                }
            }
            fleets.add(fleet);
        }
        return fleets;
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
        JsonObject city = city(new double[]{lat, lng});
        return object("locations", Places.locations(server.places.near(new double[]{lat, lng}, 20, place -> true)),
                "settings", object("menu_buttons", server.data.get("menu_buttons")), "motd", server.data.get("motd"),
                "carPositions", server.orders.carPositions(lat, lng, request.array("target_cids")),
                "fleets", fleets(city), "fn", fn(city),
                "payment_options", server.data.get("payment_options"),
                "current_server_ts", now());
    }

    /** The fleets of the data file, each with its fare for the route the app measured (estimated_distance m, estimated_duration s). */
    private Object availableFleets(Request request) {
        JsonArray fleets = new JsonArray();
        double km = request.number("estimated_distance", 0) / 1000;
        double minutes = request.number("estimated_duration", 0) / 60;
        JsonObject city = city(request.position("origin"));
        for (JsonElement element : fleets(city)) {
            JsonObject fleet = element.getAsJsonObject();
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
        return object("fleets", fleets, "fn", fn(city));
    }
}
