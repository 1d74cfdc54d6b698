package ro.velverex.android.jalriria.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend: its web services (Defines.WEBSERVICE() + webservice2/), the order
 * socket (Defines.SERVER_NAME():SERVER_PORT()) and the Google place, geocoding and directions calls
 * (sdk ServiceGenerator), served on loopback from the data file backend-data.json beside this class
 * (and the menu buttons' image menu.png beside it) and from the state the server keeps in memory. This class routes HTTP requests to the classes of
 * each concern and sets the system properties that point the app here.
 */
public class BackendServer {

    static final Gson GSON = new Gson();

    final JsonObject data;
    final String base;
    final Accounts accounts;
    final Settings settings;
    final Payments payments;
    final Places places;
    final Orders orders;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "backend-http");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    interface Endpoint {
        Object answer(Request request) throws Exception;
    }

    /** One HTTP request: query and form parameters, and the account its account_id and token name. */
    static final class Request {
        final Map<String, String> params;
        final Accounts.Account account;

        Request(Map<String, String> params, Accounts.Account account) {
            this.params = params;
            this.account = account;
        }

        String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        double number(String key, double fallback) {
            try {
                return Double.parseDouble(get(key).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** A "lat,lng" parameter, or the request's own lat and lng when it is absent. */
        double[] position(String key) {
            String[] parts = get(key).split(",");
            try {
                return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
            } catch (RuntimeException e) {
                return new double[]{number("lat", 0), number("lng", 0)};
            }
        }

        JsonArray array(String key) {
            try {
                JsonElement element = JsonParser.parseString(get(key));
                return element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
            } catch (RuntimeException e) {
                return new JsonArray();
            }
        }
    }

    /** An answer other than 200 JSON: a status code, a page, or an image. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, String body) {
            this(status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        /** A small web page (200, HTML) with the title and the body's markup. */
        static Reply page(String title, String body) {
            return new Reply(200, "text/html", "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\">"
                    + "<title>" + title + "</title></head><body>" + body + "</body></html>");
        }

        static Reply error(int status, String message) {
            return new Reply(status, "application/json", GSON.toJson(object("error", 1, "message", message)));
        }
    }

    private BackendServer(int httpPort, int socketPort) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        String file = System.getProperty("jalriria.backend.data", "stubs/ro/velverex/android/jalriria/backend/backend-data.json");
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        data = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        accounts = new Accounts(this);
        payments = new Payments(this);
        places = new Places(this);
        orders = new Orders(this, socketPort);
        settings = new Settings(this);
        route("images/menu.png", r -> new Reply(200, "image/png", Files.readAllBytes(Paths.get(file).resolveSibling("menu.png"))));
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        log("serving " + base + " and the order socket on 127.0.0.1:" + orders.port());
    }

    /** The ports of the last server started in this process. */
    private static int lastHttpPort, lastSocketPort;

    /**
     * Starts the stand-in; a port of 0 takes the port of the last server started in this process
     * again while it is free (app clients built once keep that address), else a free one.
     */
    public static BackendServer start(int httpPort, int socketPort) throws IOException {
        BackendServer server;
        try {
            server = new BackendServer(httpPort == 0 ? lastHttpPort : httpPort, socketPort == 0 ? lastSocketPort : socketPort);
        } catch (java.net.BindException taken) {
            server = new BackendServer(httpPort, socketPort);
        }
        lastHttpPort = server.http.getAddress().getPort();
        lastSocketPort = server.socketPort();
        return server;
    }

    public String baseUrl() {
        return base;
    }

    public int socketPort() {
        return orders.port();
    }

    /** Points every backend host of the app (Defines, both ServiceGenerators) at this server. */
    public void pointAppHere() {
        String host = base.substring(0, base.length() - 1);
        System.setProperty("jalriria.webservice", base);
        System.setProperty("jalriria.server_name", "127.0.0.1");
        System.setProperty("jalriria.server_port", String.valueOf(socketPort()));
        System.setProperty("jalriria.profile_service", base + "profile/?");
        System.setProperty("jalriria.payment_url", base + "webservice2/userAccount/pay/addCard.php");
        System.setProperty("jalriria.onboarding_fallback", base + "userPrivacy/index.php?fallback=1");
        System.setProperty("jalriria.terms_conditions_fallback", base + "client/terms/index.php?fallback=1");
        System.setProperty("jalriria.privacy_policy_fallback", base + "client/terms/personal_data.php?fallback=1");
        System.setProperty("jalriria.privacy_settings_fallback", base + "userPrivacy/privacy_settings.php?fallback=1");
        System.setProperty("jalriria.local_url", host);
        System.setProperty("jalriria.google_places", host);
        System.setProperty("jalriria.pelias", host);
        System.setProperty("jalriria.foursquare", host);
    }

    public void stop() {
        orders.stop();
        http.stop(0);
        pool.shutdownNow();
        log("stopped");
    }

    void route(String path, Endpoint endpoint) {
        endpoints.put("/" + path, endpoint);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Reply reply;
        try {
            Map<String, String> params = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            Endpoint endpoint = endpoints.get(path.replaceAll("/+", "/"));
            if (endpoint == null) {
                reply = Reply.error(404, "No such service: " + path);
            } else {
                Object answer = endpoint.answer(new Request(params, accounts.signedIn(params.get("account_id"), params.get("token"))));
                reply = answer instanceof Reply ? (Reply) answer
                        : new Reply(200, "application/json", GSON.toJson(answer instanceof JsonElement ? (JsonElement) answer : GSON.toJsonTree(answer)));
            }
        } catch (Exception e) {
            log("error in " + path + ": " + e);
            reply = Reply.error(500, String.valueOf(e.getMessage()));
        }
        log(exchange.getRequestMethod() + " " + path + " -> " + reply.status);
        byte[] body = reply.body;
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String text, Map<String, String> into) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A JSON object from key, value pairs; a null value leaves its key out. */
    static JsonObject object(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                object.add((String) pairs[i], pairs[i + 1] instanceof JsonElement ? (JsonElement) pairs[i + 1] : GSON.toJsonTree(pairs[i + 1]));
            }
        }
        return object;
    }

    JsonArray list(String key) {
        return data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double km(JsonObject point, double lat, double lng) {
        return km(point.get("lat").getAsDouble(), point.get("lng").getAsDouble(), lat, lng);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The server's log: standard output and target/backend-replacement.log. */
    static synchronized void log(String line) {
        System.out.println("backend: " + line);
        try (PrintStream out = new PrintStream(new FileOutputStream(System.getProperty("jalriria.backend.log", "target/backend-replacement.log"), true), true, "UTF-8")) {
            out.println(line);
        } catch (IOException ignored) {
        }
    }

    /** Runs the stand-in on its own: optional HTTP and socket ports, until the process ends. */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? Integer.parseInt(args[1]) : 3010);
    }
}
