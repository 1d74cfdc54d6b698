package ro.velverex.android.jalriria.backend;

import static ro.velverex.android.jalriria.backend.BackendServer.km;
import static ro.velverex.android.jalriria.backend.BackendServer.log;
import static ro.velverex.android.jalriria.backend.BackendServer.now;
import static ro.velverex.android.jalriria.backend.BackendServer.object;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import hellojni.SocketCodec;
import ro.velverex.android.jalriria.backend.Accounts.Account;
import ro.velverex.android.jalriria.backend.BackendServer.Reply;
import ro.velverex.android.jalriria.backend.BackendServer.Request;

/**
 * Part of the stand-in for the app's backend: the order socket of core/TaxiService (frames encoded
 * by hellojni.SocketCodec) and the orders it handled. A new order gets the nearest free driver of
 * the chosen company from the data file; once the app accepts the driver, the driver's position
 * moves to the pickup and then to the destination, after which the session ends with the fare.
 * Real dispatching is not rebuilt. Car positions, ratings, order history, payment status and
 * invoices are answered from these orders.
 */
final class Orders {

    private static final class Order {
        final long id;
        final Account account;
        Session session;
        final JsonObject packet;
        final JsonObject fleet;
        JsonObject driver;
        String state = "searching";
        long confirmed;
        long driverArrived;
        long clientArrived;
        long ended;
        long canceled;
        long driverFailed;
        double tripKm;
        JsonObject amounts = new JsonObject();
        JsonObject voucher;
        JsonObject review;
        boolean invoiceSent;
        ScheduledFuture<?> ticker;

        Order(long id, Account account, Session session, JsonObject packet, JsonObject fleet) {
            this.id = id;
            this.account = account;
            this.session = session;
            this.packet = packet;
            this.fleet = fleet;
        }

        double[] point(String key) {
            JsonObject place = packet.has(key) ? packet.getAsJsonObject(key) : packet.getAsJsonObject("address");
            return new double[]{place.get("lat").getAsDouble(), place.get("lng").getAsDouble()};
        }

        JsonObject payment() {
            return packet.has("payment") ? packet.getAsJsonObject("payment") : new JsonObject();
        }
    }

    /** One app connection; writes are whole frames. */
    private static final class Session {
        final Socket socket;

        Session(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(JsonObject packet) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write(SocketCodec.encode(packet.toString()));
                out.flush();
            } catch (IOException e) {
                log("order socket: " + e.getMessage());
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private final BackendServer server;
    private final ServerSocket listener;
    private final ScheduledExecutorService clock = Executors.newScheduledThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "backend-orders");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<Integer, JsonObject> drivers = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> companies = new HashMap<>();
    private final Set<Integer> busy = new HashSet<>();
    private final Map<Long, Order> orders = new LinkedHashMap<>();
    private long nextOrderId = 1001;

    Orders(BackendServer server, int port) throws IOException {
        this.server = server;
        for (JsonElement city : server.list("cities")) {
            for (JsonElement company : city.getAsJsonObject().getAsJsonArray("companies")) {
                companies.put(company.getAsJsonObject().get("orderid").getAsInt(), company.getAsJsonObject());
            }
        }
        for (JsonElement driver : server.list("drivers")) {
            drivers.put(driver.getAsJsonObject().get("driver_uid").getAsInt(), driver.getAsJsonObject().deepCopy());
        }
        listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptConnections, "backend-order-socket");
        accept.setDaemon(true);
        accept.start();
        server.route("webservice2/getCarPositions.php", r -> carPositions(r.number("lat", 0), r.number("lng", 0), r.array("target_cids")));
        server.route("webservice2/rateOrder.php", this::rate);
        server.route("webservice2/userAccount/pay/orders/getPaymentStatus.php", this::paymentStatus);
        server.route("webservice2/userAccount/getPaymentInfo.php", this::paymentInfo);
        server.route("webservice2/userAccount/pay/orders/downloadInvoice.php", this::invoice);
    }

    int port() {
        return listener.getLocalPort();
    }

    void stop() {
        clock.shutdownNow();
        try {
            listener.close();
        } catch (IOException ignored) {
        }
    }

    private void acceptConnections() {
        while (!listener.isClosed()) {
            try {
                Socket socket = listener.accept();
                Thread reader = new Thread(() -> read(new Session(socket)), "backend-order-session");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads frames up to their NUL, as TaxiService writes them, until the app disconnects. */
    private void read(Session session) {
        Order order = null;
        try (Reader in = new InputStreamReader(session.socket.getInputStream(), StandardCharsets.UTF_8)) {
            StringBuilder frame = new StringBuilder();
            for (int c; (c = in.read()) != -1; ) {
                if (c != 0) {
                    frame.append((char) c);
                    continue;
                }
                String text = new String(SocketCodec.decode(frame.toString()), StandardCharsets.UTF_8);
                frame.setLength(0);
                if (!text.trim().isEmpty()) {
                    order = receive(session, order, JsonParser.parseString(text).getAsJsonObject());
                }
            }
        } catch (IOException | RuntimeException e) {
            if (!session.socket.isClosed()) {
                log("order socket: " + e);
            }
        }
    }

    /**
     * Packet types as in DataRepository: 1 new order, 2 and 8 cancel, 3 accept the driver, 4 ask the
     * driver's position, 5 chat, 6 the driver did not come, 10 end the trip, 12 new destination,
     * 14 new payment. A packet naming a running order on a new connection takes that order over,
     * and the server answers 15 with the order's state.
     */
    private synchronized Order receive(Session session, Order order, JsonObject packet) {
        int type = packet.has("type") ? packet.get("type").getAsInt() : 0;
        if (type == 1) {
            return newOrder(session, packet);
        }
        if (order == null && packet.has("order_id") && orders.containsKey(packet.get("order_id").getAsLong())) {
            order = orders.get(packet.get("order_id").getAsLong());
            if (order.state.matches("offered|confirmed|arrived|trip")) {
                order.session = session;
                session.send(object("type", 15, "order_id", order.id, "status", order.state, "driver", driver(order.driver.get("driver_uid").getAsInt())));
            }
        }
        log("order socket <- type " + type + (order == null ? "" : " for order " + order.id));
        if (order == null) {
            return null;
        }
        if ((type == 2 || type == 8) && order.state.matches("offered|confirmed|arrived")) {
            order.canceled = now();
            log("order " + order.id + " cancelled by the client" + (packet.has("reason") ? ": " + packet.get("reason").getAsString() : ""));
            JsonObject options = order.fleet.getAsJsonObject("payment_options");
            boolean late = order.confirmed > 0 && now() - order.confirmed > options.getAsJsonObject("cancelation_fee").get("max_free_cancelation_time").getAsLong();
            order.amounts.addProperty("cancelation_fee", late ? options.getAsJsonObject("cancelation_fee").get("amount").getAsDouble() : 0);
            finish(order, "canceled");
        } else if (type == 3 && order.state.equals("offered") && packet.get("driver_uid").getAsInt() == order.driver.get("driver_uid").getAsInt()) {
            Order accepted = order;
            order.state = "confirmed";
            order.confirmed = now();
            long tick = server.data.get("tick_ms").getAsLong();
            order.ticker = clock.scheduleAtFixedRate(() -> step(accepted), tick, tick, TimeUnit.MILLISECONDS);
        } else if (type == 4 && order.driver != null) {
            order.session.send(object("type", 4, "order_id", order.id, "lat", order.driver.get("lat"), "lng", order.driver.get("lng")));
        } else if (type == 5 && packet.has("message")) {
            log("chat to driver " + order.driver.get("driver_uid") + ": " + packet.get("message").getAsString());
        } else if (type == 6 && order.state.matches("confirmed|arrived")) {
            order.driverFailed = now();
            finish(order, "driver_failed");
        } else if (type == 10 && order.state.equals("trip")) {
            endTrip(order);
        } else if ((type == 12 && packet.has("destination")) || (type == 14 && packet.has("payment"))) {
            String key = type == 12 ? "destination" : "payment";
            order.packet.add(key, packet.get(key));
            order.session.send(object("type", type, "order_id", order.id, key, packet.get(key)));
        }
        return order;
    }

    private Order newOrder(Session session, JsonObject packet) {
        Account account = server.accounts.byId(packet.has("account_id") ? packet.get("account_id").getAsLong() : 0);
        if (account != null && (!packet.has("auth_token") || !account.token.equals(packet.get("auth_token").getAsString()))) {
            account = null;
        }
        JsonObject fleet = server.list("fleets").get(0).getAsJsonObject();
        for (JsonElement element : server.list("fleets")) {
            if (packet.has("fleet_type") && element.getAsJsonObject().get("type").getAsString().equals(packet.get("fleet_type").getAsString())) {
                fleet = element.getAsJsonObject();
            }
        }
        Order order = new Order(nextOrderId++, account, session, packet, fleet);
        orders.put(order.id, order);
        double[] pickup = order.point("address");
        int companyId = packet.has("company_id") ? packet.get("company_id").getAsInt() : 0;
        JsonObject nearest = null;
        for (JsonObject driver : drivers.values()) {
            int uid = driver.get("driver_uid").getAsInt();
            boolean fits = !busy.contains(uid) && (!companies.containsKey(companyId) || driver.get("company_id").getAsInt() == companyId)
                    && driver.get("fleet").getAsString().equals(fleet.get("type").getAsString())
                    && (account == null || !"banned".equals(account.driverPreferences.get(uid)))
                    && km(driver, pickup[0], pickup[1]) <= server.data.get("dispatch_radius_km").getAsDouble();
            if (fits && (nearest == null || km(driver, pickup[0], pickup[1]) < km(nearest, pickup[0], pickup[1]))) {
                nearest = driver;
            }
        }
        log("order " + order.id + " from account " + (account == null ? "none" : account.id) + ": "
                + (nearest == null ? "no free car" : "driver " + nearest.get("driver_uid")));
        if (nearest == null) {
            session.send(object("type", 2, "order_id", order.id, "status", "no_driver", "message", "No free car near the pickup address."));
            order.state = "no_driver";
            session.close();
            return order;
        }
        busy.add(nearest.get("driver_uid").getAsInt());
        order.driver = nearest;
        order.state = "offered";
        JsonObject found = driver(nearest.get("driver_uid").getAsInt());
        found.addProperty("type", 3);
        found.addProperty("order_id", order.id);
        found.addProperty("eta", Math.max(1, Math.round(km(nearest, pickup[0], pickup[1]) / server.data.get("average_speed_kmh").getAsDouble() * 60)));
        session.send(found);
        return order;
    }

    /** One tick of an accepted order: the driver drives to the pickup, waits for the client, drives to the destination. */
    private synchronized void step(Order order) {
        if (order.state.equals("arrived")) {
            order.state = "trip";
            order.clientArrived = now();
            order.session.send(object("type", 9, "order_id", order.id, "event", "passenger_got_in_car"));
            return;
        }
        double[] target = order.point(order.state.equals("trip") ? "destination" : "address");
        JsonObject driver = order.driver;
        double left = km(driver, target[0], target[1]);
        double part = Math.min(1, server.data.get("km_per_tick").getAsDouble() / Math.max(left, 1e-9));
        driver.addProperty("lat", driver.get("lat").getAsDouble() + (target[0] - driver.get("lat").getAsDouble()) * part);
        driver.addProperty("lng", driver.get("lng").getAsDouble() + (target[1] - driver.get("lng").getAsDouble()) * part);
        if (order.state.equals("trip")) {
            order.tripKm += left * part;
        }
        order.session.send(object("type", 4, "order_id", order.id, "lat", driver.get("lat"), "lng", driver.get("lng")));
        if (part < 1) {
            return;
        }
        if (order.state.equals("confirmed")) {
            order.state = "arrived";
            order.driverArrived = now();
            order.session.send(object("type", 9, "order_id", order.id, "event", "driver_arrived"));
        } else {
            endTrip(order);
        }
    }

    /** The fare is charged, the trip's payment details go out (10), then the session ends. */
    private void endTrip(Order order) {
        order.ended = now();
        charge(order);
        order.state = "ended";
        order.session.send(object("type", 10, "order_id", order.id, "data", history(order)));
        finish(order, "ended");
    }

    /** The fare from the fleet's fares, the tip (a percentage), the service fee and the voucher. */
    private void charge(Order order) {
        JsonObject fares = order.fleet.getAsJsonObject("fares");
        JsonObject options = order.fleet.getAsJsonObject("payment_options");
        double minutes = (order.ended - order.clientArrived) / 60.0;
        double trip = round(Math.max(options.getAsJsonObject("min_fare").get("amount").getAsDouble(), fares.get("start_price").getAsDouble()
                + order.tripKm * fares.get("price_per_km").getAsDouble() + minutes * fares.get("price_per_min").getAsDouble()));
        double fee = options.getAsJsonObject("service_fee").get("amount").getAsDouble();
        int tipPercent = order.payment().has("selected_tip") ? order.payment().get("selected_tip").getAsInt() : 0;
        double tip = round(trip * Math.max(0, tipPercent) / 100);
        order.voucher = order.payment().has("voucher_id") ? server.payments.useVoucher(order.account, order.payment().get("voucher_id").getAsString(), trip + fee) : null;
        double discount = order.voucher == null ? 0 : order.voucher.get("used_amount").getAsDouble();
        JsonObject vat = server.data.getAsJsonObject("billing_info");
        double vatAmount = trip * vat.get("vat_trip").getAsDouble() / (100 + vat.get("vat_trip").getAsDouble())
                + fee * vat.get("vat_fee").getAsDouble() / (100 + vat.get("vat_fee").getAsDouble())
                + tip * vat.get("vat_tip").getAsDouble() / (100 + vat.get("vat_tip").getAsDouble());
        order.amounts = object("amount_type", "metered", "calculated_amount", trip, "amount_trip", trip, "amount_fee", fee, "amount_tip", tip,
                "selected_tip", tipPercent, "amount_vat", round(vatAmount), "amount_voucher", discount, "amount_total", round(trip + fee + tip),
                "amount_payment", round(trip + fee + tip - discount), "cancelation_fee", 0, "trip_distance", Math.round(order.tripKm * 1000),
                "trip_time", order.ended - order.clientArrived);
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private void finish(Order order, String state) {
        order.state = state;
        if (order.ticker != null) {
            order.ticker.cancel(false);
        }
        busy.remove(order.driver.get("driver_uid").getAsInt());
        JsonObject end = object("type", 2, "order_id", order.id, "status", state);
        for (Map.Entry<String, JsonElement> amount : order.amounts.entrySet()) {
            end.add(amount.getKey(), amount.getValue());
        }
        order.session.send(end);
        order.session.close();
        log("order " + order.id + " " + state + " " + order.amounts);
    }

    /** A driver of the data file as the app reads a Driver: its company, vehicle, fares and ratings. */
    synchronized JsonObject driver(int uid) {
        JsonObject source = drivers.get(uid);
        if (source == null) {
            return null;
        }
        JsonObject driver = source.deepCopy();
        JsonObject company = companies.get(driver.get("company_id").getAsInt());
        driver.addProperty("company_name", company.get("name_cmp").getAsString());
        driver.addProperty("company_tel", company.get("tel").getAsString());
        for (JsonElement element : server.list("fleets")) {
            JsonObject fleet = element.getAsJsonObject();
            if (fleet.get("type").getAsString().equals(driver.get("fleet").getAsString())) {
                driver.add("metering", fleet.get("fares"));
                driver.getAsJsonObject("vehicle").add("fleet", fleet.deepCopy());
                driver.addProperty("price_per_km", fleet.getAsJsonObject("fares").get("price_per_km").getAsString());
                driver.addProperty("currency", fleet.getAsJsonObject("payment_options").get("currency").getAsString());
            }
        }
        double sum = driver.get("avg_rating").getAsDouble() * driver.get("review_count").getAsInt();
        int count = driver.get("review_count").getAsInt();
        for (Order order : orders.values()) {
            if (order.review != null && order.driver.get("driver_uid").getAsInt() == uid) {
                sum += order.review.get("rating").getAsInt();
                count++;
            }
        }
        driver.addProperty("avg_rating", count == 0 ? 0 : round(sum / count));
        driver.addProperty("review_count", count);
        return driver;
    }

    /** Free cars of the asked companies (all when none is asked) around the position. */
    synchronized JsonObject carPositions(double lat, double lng, JsonArray companyIds) {
        JsonArray cars = new JsonArray();
        for (JsonObject driver : drivers.values()) {
            if (!busy.contains(driver.get("driver_uid").getAsInt()) && (companyIds.size() == 0 || companyIds.contains(driver.get("company_id")))
                    && km(driver, lat, lng) <= server.data.get("car_positions_radius_km").getAsDouble()) {
                cars.add(object("a", driver.get("lat"), "n", driver.get("lng")));
            }
        }
        return object("count", cars.size(), "max_cluster_items", 10, "clustering", false, "cars", cars);
    }

    /** Ratings per company from the rated orders. */
    synchronized JsonArray companyRatings() {
        Map<Integer, double[]> totals = new LinkedHashMap<>();
        for (Order order : orders.values()) {
            if (order.review != null) {
                double[] total = totals.computeIfAbsent(order.driver.get("company_id").getAsInt(), id -> new double[2]);
                total[0] += order.review.get("rating").getAsInt();
                total[1]++;
            }
        }
        JsonArray ratings = new JsonArray();
        totals.forEach((id, total) -> ratings.add(object("company_id", id, "rating", round(total[0] / total[1]), "rating_count", (int) total[1])));
        return ratings;
    }

    synchronized int finishedOrders(Account account) {
        int count = 0;
        for (Order order : orders.values()) {
            count += order.account == account && order.state.equals("ended") ? 1 : 0;
        }
        return count;
    }

    synchronized boolean usedVoucher(Account account, String voucherId) {
        for (Order order : orders.values()) {
            if (order.account == account && order.voucher != null && order.voucher.get("id").getAsString().equals(voucherId)) {
                return true;
            }
        }
        return false;
    }

    private Order ownOrder(Request request, String id) {
        try {
            Order order = orders.get(Long.parseLong(id.trim()));
            return order != null && order.driver != null && (order.account == null || order.account == request.account) ? order : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The order_status block of startup settings: the last order's state, if the app names one. */
    synchronized JsonObject status(Request request) {
        Order order = ownOrder(request, request.get("order_id"));
        return order == null ? null : object("can_rate", order.state.equals("ended") && order.review == null, "order_status", history(order));
    }

    /** One order as HistoryItemData. */
    private JsonObject history(Order order) {
        JsonObject options = order.fleet.getAsJsonObject("payment_options");
        JsonObject summary = order.amounts.deepCopy();
        String method = order.payment().has("method") ? order.payment().get("method").getAsString() : "cash";
        summary.add("currency", options.get("currency"));
        summary.addProperty("payment_method", method);
        summary.addProperty("in_progress", order.state.matches("offered|confirmed|arrived|trip") ? 1 : 0);
        summary.addProperty("clever_ride_order", 1);
        summary.add("min_fare", options.getAsJsonObject("min_fare").get("amount"));
        summary.add("max_free_cancelation_time", options.getAsJsonObject("cancelation_fee").get("max_free_cancelation_time"));
        summary.add("max_driver_wait_client_time", options.getAsJsonObject("cancelation_fee").get("max_driver_client_wait_time"));
        summary.addProperty("ts_confirmed", order.confirmed);
        summary.addProperty("ts_driver_arrived", order.driverArrived);
        summary.addProperty("ts_client_arrived", order.clientArrived);
        summary.addProperty("ts_trip_ended", order.ended);
        summary.addProperty("ts_client_canceled_after_confirm", order.confirmed > 0 ? order.canceled : 0);
        summary.addProperty("ts_driver_fail_arrival", order.driverFailed);
        String currency = options.get("currency").getAsString();
        JsonArray lines = new JsonArray();
        for (String[] line : new String[][]{{"amount_trip", "trip"}, {"amount_fee", "service_fee"}, {"amount_tip", "tip"}, {"cancelation_fee", "cancellation_fee"}, {"amount_voucher", "voucher"}}) {
            if (summary.has(line[0]) && summary.get(line[0]).getAsDouble() > 0) {
                lines.add(receiptLine(line[1], (line[1].equals("voucher") ? -1 : 1) * summary.get(line[0]).getAsDouble(), currency,
                        line[1].equals("tip") ? object("selected_tip", summary.get("selected_tip")) : null));
            }
        }
        JsonArray vat = new JsonArray();
        if (summary.has("amount_vat") && summary.get("amount_vat").getAsDouble() > 0) {
            vat.add(receiptLine("vat", summary.get("amount_vat").getAsDouble(), currency, null));
        }
        JsonObject card = null;
        if (order.account != null && method.equals("card")) {
            for (JsonObject each : order.account.cards) {
                card = each.get("id").getAsString().equals(order.payment().has("card_id") ? order.payment().get("card_id").getAsString() : "") ? each : card;
            }
        }
        JsonObject payment = !method.equals("card") || !order.state.equals("ended") ? null
                : object("status", card == null ? "failed" : "completed", "payment_currency", currency, "payment_amount", summary.get("amount_payment"),
                "payment_amount_voucher", summary.get("amount_voucher"), "payment_amount_total", summary.get("amount_total"));
        JsonObject paymentInfo = order.payment().deepCopy();
        paymentInfo.addProperty("method", method);
        return object("order", summary, "driver", driver(order.driver.get("driver_uid").getAsInt()), "payment_info", paymentInfo,
                "billing_info", server.data.get("billing_info"), "payment_options", options, "payment", payment, "card", card,
                "voucher", order.voucher, "review", order.review, "can_rate", order.state.equals("ended") && order.review == null,
                "trackable", summary.get("in_progress"), "receipt_amounts", receipt(lines, vat, summary, method, payment), "pickup_address", address(order.packet.getAsJsonObject("address")),
                "destination", order.packet.has("destination") ? address(order.packet.getAsJsonObject("destination")) : null,
                "can_req_iv", order.state.equals("ended") && order.account != null && !order.invoiceSent ? 1 : 0);
    }

    /** The receipt as the app's ReceiptView reads it: groups of lines (DynamicAmount), the last one the total with its payment state. */
    private static JsonArray receipt(JsonArray lines, JsonArray vat, JsonObject summary, String method, JsonObject payment) {
        String status = payment != null ? payment.get("status").getAsString() : summary.get("in_progress").getAsInt() == 1 ? "local_will_pay_by"
                : summary.has("amount_payment") && summary.get("amount_payment").getAsDouble() > 0 ? "pending" : "local_no_payment_needed";
        double total = summary.has("amount_payment") ? summary.get("amount_payment").getAsDouble()
                : summary.has("cancelation_fee") ? summary.get("cancelation_fee").getAsDouble() : 0;
        JsonArray groups = new JsonArray();
        groups.add(lines);
        if (vat.size() > 0) {
            groups.add(vat);
        }
        JsonArray end = new JsonArray();
        end.add(receiptLine("total", total, summary.get("currency").getAsString(), object("status", status, "method", method)));
        groups.add(end);
        return groups;
    }

    private static JsonObject receiptLine(String type, double amount, String currency, JsonObject data) {
        return object("type", type, "title", "", "description", "", "icon", "", "currency", currency, "amount", round(amount), "data", data);
    }

    private static JsonObject address(JsonObject place) {
        return object("line1", place.has("line1") ? place.get("line1") : place.get("name"), "street", place.get("street"),
                "street_number", place.has("street_number") ? place.get("street_number") : place.get("street_no"),
                "desc", place.has("desc") ? place.get("desc") : place.get("details"), "lat", place.get("lat"), "lng", place.get("lng"));
    }

    private synchronized Object paymentStatus(Request request) {
        if (request.account == null) {
            return object("error", 1, "login", 0, "data", new JsonArray());
        }
        JsonArray ids = request.array("order_ids");
        if (ids.size() == 0) {
            for (String id : request.get("order_ids").split(",")) {
                ids.add(id);
            }
        }
        JsonArray items = new JsonArray();
        for (int i = 0; i < Math.min(12, ids.size()); i++) {
            Order order = ownOrder(request, ids.get(i).getAsString());
            items.add(order == null || order.account != request.account ? object("order_id", ids.get(i), "error", 1)
                    : object("order_id", order.id, "error", 0, "data", history(order)));
        }
        return object("error", 0, "login", 1, "data", items);
    }

    private synchronized Object paymentInfo(Request request) {
        Order order = ownOrder(request, request.get("order_id"));
        return order == null ? Reply.error(404, "No such order.") : history(order);
    }

    private synchronized Object rate(Request request) {
        Order order = ownOrder(request, request.get("orderid"));
        int rating = (int) request.number("rating", 0);
        if (order == null || order.driver.get("driver_uid").getAsInt() != (int) request.number("driver_uid", -1)) {
            return Reply.error(404, "No such order.");
        }
        if (!order.state.equals("ended") || order.review != null || rating < 1 || rating > 5) {
            return Reply.error(400, "This order can't be rated.");
        }
        order.review = object("rating", rating, "comment", request.get("comment"), "tags", request.array("driver_canned_tags"));
        if (order.account != null && !request.get("driver_preference").isEmpty()) {
            server.accounts.setDriverPreference(order.account, order.driver.get("driver_uid").getAsInt(), request.get("driver_preference"));
        }
        return object("order_id", order.id, "rating", rating);
    }

    private synchronized Object invoice(Request request) {
        Order order = ownOrder(request, request.get("order_id").isEmpty() ? request.get("orderId") : request.get("order_id"));
        if (request.account == null || order == null || order.account != request.account || !order.state.equals("ended")) {
            return object("error", 1, "message", "There is no finished ride with this number on your account.");
        }
        if (order.invoiceSent) {
            return object("error", 2, "message", "The invoice for this ride was already sent to " + request.account.email + ".");
        }
        order.invoiceSent = true;
        log("Mail to " + request.account.email + ": invoice for order " + order.id + ", " + order.amounts.get("amount_total")
                + " " + order.fleet.getAsJsonObject("payment_options").get("currency").getAsString());
        return object("error", 0, "message", "The invoice was sent to " + request.account.email + ".");
    }
}
