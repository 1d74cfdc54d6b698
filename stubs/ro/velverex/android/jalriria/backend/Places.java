/*
 * Answers the app's place, geocoding and directions requests and three backend location requests
 * from the data file's places, each given a place_id in load order.
 */
package ro.velverex.android.jalriria.backend;

import static ro.velverex.android.jalriria.backend.BackendServer.km;
import static ro.velverex.android.jalriria.backend.BackendServer.object;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import ro.velverex.android.jalriria.backend.BackendServer.Request;

/**
 * Part of the stand-in for the app's backend, and for Google's place search, geocoding and
 * directions web services (the paths of sdk GoogleService): answers from the places of the data
 * file by name match and distance, in the JSON forms the app parses.
 */
final class Places {

    private final BackendServer server;
    private final List<JsonObject> places = new ArrayList<>();

    Places(BackendServer server) {
        this.server = server;
        for (JsonElement element : server.list("places")) {
            JsonObject place = element.getAsJsonObject();
            place.addProperty("place_id", "place-" + places.size());
            places.add(place);
        }
        // Unlike Google's nearby search, this ignores any radius the request gives and keeps every
        // place within a fixed 50 km.
        server.route("maps/api/place/nearbysearch/json", r -> results(near(r.position("location"), 50, p -> true)));
        server.route("maps/api/place/textsearch/json", this::textSearch);
        server.route("maps/api/place/details/json", this::details);
        server.route("maps/api/geocode/json", this::geocode);
        server.route("maps/api/directions/json", this::directions);
        server.route("webservice2/getNearbyLocations.php", r -> locations(near(r.position(""), 2, p -> true)));
        server.route("webservice2/getStreetNumber.php", this::streetNumbers);
        server.route("webservice2/getAdvertsForUser.php", r -> server.list("adverts"));
    }

    /** The places within the radius (km) that the filter keeps, nearest first. */
    List<JsonObject> near(double[] at, double radiusKm, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject place : places) {
            if (filter.test(place) && km(place, at[0], at[1]) <= radiusKm) {
                found.add(place);
            }
        }
        found.sort(Comparator.comparingDouble(place -> km(place, at[0], at[1])));
        return found;
    }

    /** The locations block (AutocompleteLocations) of location startup settings. */
    static JsonArray locations(List<JsonObject> places) {
        JsonArray list = new JsonArray();
        for (JsonObject place : places) {
            list.add(object("display_name", place.get("name"), "street", place.get("street"), "street_no", place.get("street_no"),
                    "lat", place.get("lat"), "lng", place.get("lng"), "type", place.get("type")));
        }
        return list;
    }

    private static String address(JsonObject place) {
        return place.get("street").getAsString() + " " + place.get("street_no").getAsString() + ", " + place.get("city").getAsString();
    }

    private static JsonObject result(JsonObject place) {
        return object("place_id", place.get("place_id"), "name", place.get("name"), "vicinity", address(place),
                "formatted_address", address(place), "geometry", object("location", object("lat", place.get("lat"), "lng", place.get("lng"))),
                "types", new String[]{place.get("type").getAsString(), "point_of_interest"}, "icon", "",
                "address_components", new Object[]{
                        object("long_name", place.get("street_no"), "short_name", place.get("street_no"), "types", new String[]{"street_number"}),
                        object("long_name", place.get("street"), "short_name", place.get("street"), "types", new String[]{"route"}),
                        object("long_name", place.get("city"), "short_name", place.get("city"), "types", new String[]{"locality", "political"}),
                        object("long_name", place.get("country"), "short_name", place.get("country_code"), "types", new String[]{"country", "political"})});
    }

    private static JsonObject results(List<JsonObject> found) {
        JsonArray results = new JsonArray();
        // Google also caps a page at 20 results but can offer a next_page_token; here the rest are
        // dropped.
        for (JsonObject place : found.subList(0, Math.min(20, found.size()))) {
            results.add(result(place));
        }
        return object("status", found.isEmpty() ? "ZERO_RESULTS" : "OK", "results", results);
    }

    private Object textSearch(Request request) {
        String[] words = request.get("query").toLowerCase(Locale.ROOT).trim().split("\\s+");
        // Google ranks text search by relevance; here a place matches only if it contains every
        // query word, and matches come nearest first.
        return results(near(request.position("location"), 20000, place -> {
            String text = (place.get("name").getAsString() + " " + address(place)).toLowerCase(Locale.ROOT);
            for (String word : words) {
                if (!text.contains(word)) {
                    return false;
                }
            }
            return true;
        }));
    }

    private Object details(Request request) {
        for (JsonObject place : places) {
            if (place.get("place_id").getAsString().equals(request.get("placeid"))) {
                return object("status", "OK", "result", result(place));
            }
        }
        return object("status", "NOT_FOUND");
    }

    /** Reverse geocoding: the places within 1 km, nearest first. */
    private Object geocode(Request request) {
        JsonObject answer = results(near(request.position("latlng"), 1, place -> true));
        for (JsonElement result : answer.getAsJsonArray("results")) {
            // Every result is typed street_address, where Google gives each result its own types.
            result.getAsJsonObject().add("types", BackendServer.GSON.toJsonTree(new String[]{"street_address"}));
        }
        return answer;
    }

    /** A straight route at the data file's average speed, its line in Google's encoded polyline form. */
    private Object directions(Request request) {
        double[] from = request.position("origin");
        double[] to = request.position("destination");
        double meters = km(from[0], from[1], to[0], to[1]) * 1000;
        long seconds = Math.round(meters / (server.data.get("average_speed_kmh").getAsDouble() / 3.6));
        StringBuilder line = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        // Google follows roads; this line runs straight in ten equal steps.
        for (int i = 0; i <= 10; i++) {
            long lat = Math.round((from[0] + (to[0] - from[0]) * i / 10) * 1e5);
            long lng = Math.round((from[1] + (to[1] - from[1]) * i / 10) * 1e5);
            encode(lat - lastLat, line);
            encode(lng - lastLng, line);
            lastLat = lat;
            lastLng = lng;
        }
        JsonObject leg = object("distance", object("value", Math.round(meters), "text", String.format(Locale.US, "%.1f km", meters / 1000)),
                "duration", object("value", seconds, "text", Math.max(1, seconds / 60) + " min"),
                "start_location", object("lat", from[0], "lng", from[1]), "end_location", object("lat", to[0], "lng", to[1]));
        return object("status", "OK", "routes", new Object[]{object("legs", new Object[]{leg}, "overview_polyline", object("points", line.toString()))});
    }

    private static void encode(long value, StringBuilder out) {
        long rest = value < 0 ? ~(value << 1) : value << 1;
        while (rest >= 0x20) {
            out.append((char) ((0x20 | (rest & 0x1f)) + 63));
            rest >>= 5;
        }
        out.append((char) (rest + 63));
    }

    private Object streetNumbers(Request request) {
        String street = request.get("street").trim().toLowerCase(Locale.ROOT);
        JsonArray numbers = new JsonArray();
        for (JsonObject place : near(request.position(""), 50, p -> p.get("street").getAsString().toLowerCase(Locale.ROOT).equals(street))) {
            numbers.add(object("street_no", place.get("street_no"), "lat", place.get("lat"), "lng", place.get("lng")));
        }
        return numbers;
    }
}
