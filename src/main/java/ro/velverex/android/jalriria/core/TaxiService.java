/*
 * Keeps a socket connection to the order server open for the life of a taxi order and relays
 * traffic between it and the app's UI. Callers start it with start() and then post
 * TaxiServiceMessageEvent intents on EventBus; the subscriber switches on the intent's "action"
 * extra to build JSON requests, reconnect or disconnect. onCreate goes foreground on Android O and
 * later, registers on EventBus, takes wake and Wi-Fi locks and starts a read thread. That thread
 * connects, starts a WriteThread that does every socket write, then decodes NUL-terminated server
 * messages into ServerPackets and forwards them as Messages to the static mainUIHandler. A static
 * flag holds back stop requests until startForeground has run.
 */
package ro.velverex.android.jalriria.core;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.jalriria.sdk.utils.UiUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Semaphore;

import net.zenvevik.android.utils.Logger;
import net.zenvevik.android.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.activities.MapActivity_;
import ro.velverex.android.jalriria.core.events.TaxiServiceMessageEvent;
import ro.velverex.android.jalriria.core.events.TaxiServiceStartEvent;
import ro.velverex.android.jalriria.core.events.TaxiServiceStopEvent;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.db.DbContract;
import ro.velverex.android.jalriria.features.shared.analytics.AnalyticsWithFirebase;
import ro.velverex.android.jalriria.features.shared.analytics.OrderEvent;
import ro.velverex.android.jalriria.features.shared.analytics.SharedAnalyticsUtils;
import ro.velverex.android.jalriria.marketing.AdvertiserIds;
import ro.velverex.android.jalriria.models.RoadTripModel;
import ro.velverex.android.jalriria.payment.PaymentDetails;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;
import ro.velverex.android.jalriria.utils.notification.ForegroundNotification;
import ro.velverex.android.jalriria.utils.notification.NotificationPool;

public class TaxiService extends Service {

    /**
     * Action codes carried in the intent's "action" extra and dispatched in
     * sendMessageEvent(TaxiServiceMessageEvent); a missing extra is treated as
     * SERVICE_ACTION_FORCE_RECONNECT, not as 0.
     */
    public static final int SERVICE_ACTION_STOP_SERVICE = 0;
    public static final int SERVICE_ACTION_FORCE_RECONNECT = 1;
    public static final int SERVICE_ACTION_DISCONNECT = 2;
    public static final int SERVICE_ACTION_SENDMESSAGETOSERVER = 3;
    public static final int SERVICE_ACTION_UPDATE_NOTIFICATION = 4;
    public static final int SERVICE_ACTION_SEND_NEW_ORDER = 5;
    public static final int SERVICE_ACTION_CONFIRM_ORDER = 6;
    public static final int SERVICE_ACTION_REJECT_ORDER = 7;
    public static final int SERVICE_ACTION_REQUEST_DRIVER_LOCATION = 8;
    /**
     * Not an action: sent as an empty message to mainUIHandler each time the read loop ends
     * without returning early, just before disconnect() closes the socket.
     */
    public static final int SERVICE_DISCONNECTED_WITHOUT_NOTICE = 666;
    public static final int SERVICE_ACTION_SENDMESSAGETOSERVER_AND_DISCONNECT = 9;

    public static InetAddress inetAddress;
    /**
     * Set from outside this class; while it is null, every status message and server packet meant
     * for the UI is dropped.
     */
    public static Handler mainUIHandler = null;
    /**
     * Holds the last action code received in sendMessageEvent, whatever it was, not an order id.
     */
    public static int LAST_SENT_ORDER = -1;
    public static final String TAG = "TaxiService";
    private static final String KEY_DRIVER_FUO = "fuo_driver";
    private static final String ARG_START_TYPE = "start_type";
    /**
     * Static streams shared by the read thread and the write tasks; each connect() replaces both,
     * so they always belong to the latest socket.
     */
    private static BufferedReader bufferedReaderInFromServer;
    private static BufferedWriter bufferedWriterOutToServer;
    /**
     * Set true in start() on O and later, before the service has called startForeground. While
     * true, stopThisService only records the request in attemptedToStopService; onCreate clears it
     * and replays the stop, and any message event also clears it.
     */
    private static boolean waitingForStartForeground = false;
    private WriteThread writeThread = null;
    private Thread readThread = null;
    //indicator for read thread to know to terminate or not
    private boolean readThreadTerminated = false;
    /**
     * Created on the thread that builds the service; the only use here is clearing its pending
     * callbacks.
     */
    public Handler mainServiceHandler = new Handler();
    public Socket serverSocket = null;
    private PowerManager.WakeLock wakeLock = null;
    private WifiManager.WifiLock wifiLock = null;
    private DataRepository orderRepo = DataRepository.getInstance();
    /**
     * Single pending outgoing message kept while no write thread is running; a second message sent
     * in that window replaces the first.
     */
    private String messageToSendToServer = "";
    /**
     * Set by packet types 2 and 3 so that the end of stream that follows is not reported to the UI
     * as SERVICE_UNAVAILABLE; cleared again when that end is seen.
     */
    private boolean reallyDisconnected = false;
    // Binder given to clients
    private final IBinder mBinder = new LocalBinder();
    /**
     * Records a stop request made before startForeground ran, so onCreate can finish it right
     * after going foreground.
     */
    private boolean attemptedToStopService = false;

    /**
     * On O and later a service started with startForegroundService must call startForeground soon
     * after, so the flag is raised here and cleared in onCreate. Any number of start calls lead to
     * one onStartCommand each, each posting a TaxiServiceStartEvent.
     */
    public static void start(Context context, TaxiServiceStartEvent.EventType eventType) {
        Intent serviceIntent = new Intent(context, TaxiService.class);
        if (eventType.equals(TaxiServiceStartEvent.EventType.RECONNECT)) {
        }
        // Passed as an int and turned back into the enum in sendStartCompleteEvent, where a
        // missing extra reads as 0.
        serviceIntent.putExtra(ARG_START_TYPE, eventType.toInt());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            waitingForStartForeground = true;
            Log.i(TAG, "Calling context.startForeground");
            ContextCompat.startForegroundService(context, serviceIntent);
        } else {
            context.startService(serviceIntent);
        }

    }

    /**
     * Does not touch the service directly; the event reaches stop(TaxiServiceStopEvent) only while
     * a service instance is registered on EventBus.
     */
    public static void stop() {
        TaxiServiceStopEvent taxiServiceStopEvent = new TaxiServiceStopEvent();
        EventBus.getDefault().post(taxiServiceStopEvent);
    }

    /**
     * Type 4 request, sent for SERVICE_ACTION_REQUEST_DRIVER_LOCATION; the server's location
     * replies arrive as packet type 4.
     */
    private static String getRequestDriverLocationMessage() throws JSONException {
        JSONObject json_data = new JSONObject();
        json_data.put("type", 4);
        return json_data.toString();
    }

    /**
     * Type 2 cancel request, sent for SERVICE_ACTION_REJECT_ORDER just before disconnecting.
     */
    private static String getCancelMessage() throws JSONException {
        JSONObject json_data = new JSONObject();
        json_data.put("type", 2);
        return json_data.toString();
    }

    /**
     * Type 3 acknowledgement naming the chosen driver, sent for SERVICE_ACTION_CONFIRM_ORDER;
     * driver_uid defaults to 0 when the intent lacks it.
     */
    private static String getACKMessage(int driver_uid) throws JSONException {
        JSONObject json_data = new JSONObject();
        json_data.put("type", 3);
        json_data.put("driver_uid", driver_uid);
        return json_data.toString();
    }

    public static void sendMessageEvent(Intent intent) {
        TaxiServiceMessageEvent messageEvent = new TaxiServiceMessageEvent(intent);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * Runs on the read thread. The connect attempt times out after 10 seconds, and any IOException
     * goes to the read thread, which reports SERVICE_UNAVAILABLE and stops the service.
     */
    synchronized private void connect() throws IOException {
        InetSocketAddress address = new InetSocketAddress(Defines.SERVER_NAME(), Defines.SERVER_PORT());
        serverSocket = new Socket();
        serverSocket.connect(address, 10000);
        //write to serverSocket
        bufferedWriterOutToServer = new BufferedWriter(new OutputStreamWriter(serverSocket.getOutputStream()));
        //read from serverSocket
        bufferedReaderInFromServer = new BufferedReader(new InputStreamReader(serverSocket.getInputStream()));

    }

    /**
     * Acts only while the socket is open; if it is already closed or null this does nothing, and
     * that includes not stopping the service. The read flag is set before the socket closes so
     * that the exception the blocked read then throws makes the read thread return quietly.
     */
    synchronized private void disconnect() {
        try {
            if (serverSocket != null && serverSocket.isConnected() && !serverSocket.isClosed()) {
                stopReadThread();
                stopWriteThread();
                serverSocket.close();
                serverSocket = null;
                Logger.d(TAG, "Service Killled");
                stopThisService();
            }
        } catch (Exception ex) {
            Logger.d(ex.getMessage());
        }
    }

    /**
     * Builds a type 6 request. It first stores a new timestamp and an MD5 token of timestamp,
     * device id and a constant in the shared app params; if hashing fails, the previous token
     * stays in place and is sent.
     */
    private String getDriverArrivalFailMessage() throws JSONException {
        JSONObject json_data = new JSONObject();

        Date now = new Date();
        DataManager.getAppParams().setTimestamp(now.getTime());
        Log.i("JalriRia order:", Defines.getString(0));
        String token = DataManager.getAppParams().getTimestamp() + DataManager.getAppParams().getDeviceID() + Defines.getString(2);
        try {
            DataManager.getAppParams().setToken(AeSimpleMD5.MD5(token));
        } catch (NoSuchAlgorithmException e) {
            Logger.d(e.getMessage());
        } catch (UnsupportedEncodingException e) {
            Logger.d(e.getMessage());
        }
        json_data.put("type", 6);
        json_data.put("source", DataRepository.SOURCE_ANDROID);
        json_data.put(Defines.getString(3), DataManager.getAppParams().getDeviceID());
        json_data.put(Defines.getString(4), DataManager.getAppParams().getIMEI());
        json_data.put(Defines.getString(6), DataManager.getAppParams().getTimestamp());
        json_data.put(Defines.getString(5), DataManager.getAppParams().getToken());
        json_data.put("company_id", DataManager.getAppParams().getCompanyID());
        json_data.put("order_id", orderRepo.order_id);

        return json_data.toString();
    }

    /**
     * Before building, it refreshes the shared timestamp and token, adding the order code to the
     * hashed text. Exceptions are not caught here, so the caller sends nothing when any field
     * fails.
     */
    private String getNewOrderMessage() throws Exception {
        Date now = new Date();
        DataManager.getAppParams().setTimestamp(now.getTime());
        Log.i("JalriRia order:", Defines.getString(0));
        String token = DataManager.getAppParams().getTimestamp() + DataManager.getAppParams().getDeviceID() + Defines.getString(2) + orderRepo.code;
        DataManager.getAppParams().setToken(AeSimpleMD5.MD5(token));
        JSONObject json_data = new JSONObject();
        JSONObject addressObject = new JSONObject();
        JSONArray options = new JSONArray();
        JSONObject supported_features = new JSONObject();

        // Only the options that are switched on go into the array; with smoker and luggage set,
        // options is ["smoker","luggage"].
        if (orderRepo.options_fumator) {
            options.put("smoker");
        }
        if (orderRepo.options_ac) {
            options.put("airconditioning");
        }
        if (orderRepo.options_animale) {
            options.put("pets");
        }
        if (orderRepo.options_rovinieta) {
            options.put("vignette");
        }
        if (orderRepo.options_bagaj) {
            options.put("luggage");
        }

        json_data.put("type", 1);
        // Uses fullName when it is non-empty, otherwise first and last name joined by a space, for
        // example "Ana" and "Pop" give "Ana Pop".
        json_data.put("name", (orderRepo.fullName != null && orderRepo.fullName.length() > 0) ?
                orderRepo.fullName : orderRepo.firstName + " " + orderRepo.lastName);
        json_data.put("first_name", orderRepo.firstName);
        json_data.put("last_name", orderRepo.lastName);
        json_data.put("email", orderRepo.email);

        addressObject.put("line1", orderRepo.startAddress.toString());
        addressObject.put("street", orderRepo.startAddress.street);
        addressObject.put("street_number", orderRepo.startAddress.streetNo);
        addressObject.put("zip_code", orderRepo.zipCode);
        addressObject.put("desc", orderRepo.startAddress.address_details);
        addressObject.put("lat", orderRepo.startAddress.gps_lat);
        addressObject.put("lng", orderRepo.startAddress.gps_lng);
        json_data.put("address", addressObject);

        json_data.put("options", options);
        // Destination is included only when the end address has non-blank text, the same test used
        // for the analytics flag when the order is sent.
        if (!StringUtils.isNullOrWhitespace(orderRepo.endAddress.toString())) {
            json_data.put("destination", orderRepo.endAddress.getJSONFromDestination());
        }
        json_data.put("details", orderRepo.startAddress.address_details);
        json_data.put("tel", orderRepo.phone);
        json_data.put("company_id", DataManager.getAppParams().getCompanyID());
        json_data.put("real_lat", orderRepo.realLocation.getLatitude());
        json_data.put("real_lng", orderRepo.realLocation.getLongitude());
        json_data.put("real_location_source", orderRepo.realLocation.getProvider());
        json_data.put("accuracy", orderRepo.realLocation.getAccuracy());
        json_data.put("number", orderRepo.number);
        json_data.put("versioncode", DataManager.getAppParams().getVersionCode());
        json_data.put("source", DataRepository.SOURCE_ANDROID);
        json_data.put(Defines.getString(3), DataManager.getAppParams().getDeviceID());
        json_data.put(Defines.getString(4), DataManager.getAppParams().getIMEI());
        json_data.put("timestamp", DataManager.getAppParams().getTimestamp());
        json_data.put(Defines.getString(5), DataManager.getAppParams().getToken());
        json_data.put("os_version", Build.VERSION.RELEASE);
        json_data.put("phone_model", Build.MODEL);
        json_data.put("lang", orderRepo.getCurrentLocale(this));
        json_data.put("mask", orderRepo.companyMask);
        json_data.put("target_cid", new JSONArray());
        json_data.put("partner_id", 1);
        json_data.put("fleet_type", DataManager.getClientParams().getSelectedFleet().getType());
        // Distance and duration estimates are sent only when a fleets request has been made and
        // kept.
        if (DataManager.getServiceParams().getLastFleetsRequest() != null) {
            json_data.put("estimated_distance", DataManager.getServiceParams().getLastFleetsRequest().getEstimatedDistance());
            json_data.put("estimated_duration", DataManager.getServiceParams().getLastFleetsRequest().getEstimatedTime());
            json_data.put("estimated_duration_in_traffic", DataManager.getServiceParams().getLastFleetsRequest().getEstimatedTimeInTraffic());
        }
        // A non-numeric account_id such as "abc" makes parseInt throw, so account_id is sent as 0.
        long accountId = 0;
        try {
            accountId = Integer.parseInt(orderRepo.account_id);
        } catch (NumberFormatException exx) {
            Logger.d(exx.getMessage());
        }

        json_data.put("account_id", accountId);
        json_data.put("chat_enabled", 1);
        json_data.put("enable_multiple_drivers_view", 1);
        json_data.put("register_id", DataManager.getAppParams().getRegisterId());
        // payment and fare estimation
        PaymentDetails.getInstance().setDefaultPaymentDetails();
        json_data.put("payment", PaymentDetails.getInstance().getPaymentDetailsJSON());
        // fare_estimation_id is added only when a fleet is selected, it has an estimated fare and
        // that fare's id is 0 or more.
        if (DataManager.getClientParams().getSelectedFleet() != null
                && DataManager.getClientParams().getSelectedFleet().getEstimatedFare() != null
                && DataManager.getClientParams().getSelectedFleet().getEstimatedFare().getId() > -1) {
            json_data.put("fare_estimation_id", DataManager.getClientParams().getSelectedFleet().getEstimatedFare().getId());
        }
        // Method "cash" sends 0; every other method sends 1.
        if (PaymentDetails.getInstance().getMethod().equals("cash")) {
            json_data.put("preffer_app_payment", 0);
        } else {
            json_data.put("preffer_app_payment", 1);
        }

        supported_features.put("reply_response", 1);
        supported_features.put(KEY_DRIVER_FUO, 1);
        supported_features.put("rich_sys_chat", 1);
        json_data.put("supported_features", supported_features);

        json_data.put("clever_ride_order", 1);
        json_data.put("advertisingid", AdvertiserIds.googleAdvertisingID);
        json_data.put("appsflyer_id", AdvertiserIds.appsFlyerID);
        json_data.put("auth_token", orderRepo.login_token);

        return json_data.toString();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "taxiService";

            String notificationText = ResourceManager.string(R.string.message_foreground_notification);
            // Tapping the ongoing notification reopens the map screen with reconnect and
            // from-notification flags set.
            Intent openAppIntent = MapActivity_.intent(this).should_reconnect(true).from_notification(true).get();
            PendingIntent activity = PendingIntent.getActivity(this, 0, openAppIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            Notification notification =
                    new NotificationCompat.Builder(this, CHANNEL_ID)
                            .setContentTitle(ResourceManager.string(R.string.app_title))
                            .setContentText(notificationText)
                            .setSmallIcon(R.drawable.icon)
                            .setContentIntent(activity)
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setOngoing(true)
                            .build();
            int foregroundNotificationId = 100;

            // Meets the startForegroundService requirement; only after this may a deferred stop go
            // ahead, which is why the flag is cleared and attemptedToStopService checked right
            // here.
            startForeground(foregroundNotificationId, notification);
            waitingForStartForeground = false;
            if (attemptedToStopService) {
                attemptedToStopService = false;
                stopThisService();
            }
        }
        try {
            // Registering twice or other EventBus errors are logged and ignored so the service
            // still starts its threads.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The socket is opened on the read thread, not here, so onCreate returns without waiting
        // on the network.
        startCommunicationThreads();
        setPowerManagementPolicies();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        removeHandlerCallbacksAndTimerTasks();
        disconnect();
        unsetPowerManagementPolicies();
        stopWriteThread();
        ForegroundNotification.cancel_(this);
    }

    @Override
    synchronized public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");
        sendStartCompleteEvent(intent);
        return START_NOT_STICKY;

    }

    private void sendStartCompleteEvent(Intent intent) {
        // A missing ARG_START_TYPE reads as 0 and is mapped by fromInt.
        int action = intent.getIntExtra(ARG_START_TYPE, 0);
        TaxiServiceStartEvent.EventType eventType = TaxiServiceStartEvent.EventType.fromInt(action);
        TaxiServiceStartEvent taxiServiceStartEvent = new TaxiServiceStartEvent(eventType);
        EventBus.getDefault().post(taxiServiceStartEvent);
    }

    /**
     * The read thread owns the whole connection life: connect, start the write thread, then read
     * until the stream ends or the thread is told to stop.
     */
    synchronized private void startCommunicationThreads() {
        readThread = new Thread(new Runnable() {
            @Override
            synchronized public void run() {
                try {
                    connect();


                } catch (Exception e) {
                    Logger.d(e.getMessage());
                    // On a failed connect the UI gets SERVICE_UNAVAILABLE and the service stops;
                    // the write thread is never started.
                    sendEmptyMessageToMainUIHandler(DataRepository.SERVICE_UNAVAILABLE);
                    serverSocket = null;
                    stopThisService();
                    return;
                }
                // Started only after connect, so a message parked in messageToSendToServer is
                // written to a live stream.
                startWriteThread();

                try {
                    while (!readThreadTerminated) {

                        // A timeout of 0 makes the read block with no time limit until data, end
                        // of stream or the socket being closed.
                        String messageFromServer = receiveServerMessage(0);
                        Logger.d("readThread", "messageFromServer: " + messageFromServer);
                        if (messageFromServer != null) {
                            ServerPacket packet = new ServerPacket(messageFromServer);
                            processPacket(packet);
                            Logger.d("readThread", "package:" + packet.toString());
                        } else {
                            // A null result, when the stream ended with nothing read or the socket
                            // is gone, counts as the server closing the connection.
                            throw new TaxiServiceException("disconnected by server on purpose");
                        }
                    }
                    Logger.d("readThread", "read thread terminated");

                } catch (TaxiServiceException ex) {
                    Logger.e("readThreadTerminated", readThreadTerminated);
                    Logger.d(ex.getMessage());
                    readThreadTerminated = true;

                    // After a type 2 or 3 packet the close is expected, so only the flag is reset;
                    // otherwise the UI is told the service is unavailable.
                    if (reallyDisconnected) {
                        reallyDisconnected = false;
                    } else {
                        sendEmptyMessageToMainUIHandler(DataRepository.SERVICE_UNAVAILABLE);
                    }

                } catch (Exception ex) {
                    Logger.e("readThreadTerminated", readThreadTerminated);
                    Logger.d(ex.getMessage());
                    // readThreadTerminated set here means stopReadThread ran first and the socket
                    // close broke the read, so the thread leaves without messaging the UI or
                    // calling disconnect again.
                    if (readThreadTerminated) {
                        return;
                    }

                    sendEmptyMessageToMainUIHandler(DataRepository.SERVICE_UNAVAILABLE);
                }
                // Both the server-close path and an unexpected error end up here: the UI gets code
                // 666, then disconnect closes the socket and stops the service.
                sendEmptyMessageToMainUIHandler(SERVICE_DISCONNECTED_WITHOUT_NOTICE);
                disconnect();
            }
        });
        // Reset before starting so a flag left set by an earlier stopReadThread does not end the
        // new loop at once.
        readThreadTerminated = false;
        readThread.start();
    }

    /**
     * Create a new WriteThread for later use when the socket connection is established by the read thread
     * and transmit any messages that are in the queue
     */
    private void startWriteThread() {
        // A live older write thread is stopped first so only one thread writes to the stream.
        if (writeThread != null && writeThread.isAlive()) {
            stopWriteThread();
        }
        writeThread = new WriteThread();
        writeThread.start();
        // Sends the message parked by sendServerMessage while no write thread was running, then
        // clears it.
        if (messageToSendToServer.length() > 0) {
            try {
                sendServerMessage(messageToSendToServer);
                messageToSendToServer = "";
            } catch (Exception e) {
                Logger.d(e.getMessage());
            }
        }
    }

    /**
     * Interrupting does not unblock a blocking socket read; the flag set here takes effect once
     * the socket is closed, as disconnect and the force-reconnect path do next.
     */
    private void stopReadThread() {
        try {
            if (readThread != null && readThread.isAlive()) {
                readThreadTerminated = true;
                readThread.interrupt();
                readThread = null;
            }
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    /**
     * Waits at most 200 ms for the thread to finish. The field is left set, so sendServerMessage
     * relies on its running flag to tell that it has stopped.
     */
    private void stopWriteThread() {
        try {
            if (writeThread != null && writeThread.isAlive()) {
                writeThread.stopThread();
                writeThread.join(200);
            }
        } catch (InterruptedException e) {
            Logger.d(e.getMessage());
        }
    }

    /**
     * Forwards the packet's JSON to the UI with what set to the packet type for the listed types;
     * any other type returns without a UI message. Some types also act here before forwarding.
     */
    private void processPacket(ServerPacket packet) {
        Message msgToMainUi;
        switch (packet.getType()) {
            case 2:
                // Type 2 marks the coming close as expected and stops the service; the packet is
                // still forwarded afterward.
                reallyDisconnected = true;
                stopThisService();
                msgToMainUi = Message.obtain();
                msgToMainUi.obj = packet.getData();
                msgToMainUi.what = 2;
                break;
            case 3:
                // Type 3 marks the coming close as expected and switches the foreground
                // notification to the found-driver text.
                reallyDisconnected = true;
                msgToMainUi = Message.obtain();
                msgToMainUi.obj = packet.getData();
                msgToMainUi.what = 3;
                ForegroundNotification.changeNotificationText(this, NotificationPool.Type.FOUND_DRIVER, null);
                break;
            case 4:
                msgToMainUi = Message.obtain();
                msgToMainUi.obj = packet.getData();
                msgToMainUi.what = 4;

                try {
                    // Each location is stored with not_started 1 unless the trip state is
                    // TAXI_TRIP_STARTED, so points from before and during the ride can be told
                    // apart.
                    int notStarted = 1;
                    if (RoadTripModel.getInstance().type == RoadTripModel.Type.TAXI_TRIP_STARTED) {
                        notStarted = 0;
                    }

                    ContentValues cv = new ContentValues();
                    cv.put("order_id", orderRepo.order_id);
                    cv.put("lat", packet.getData().getDouble("lat"));
                    cv.put("lng", packet.getData().getDouble("lng"));
                    // Stored in seconds: 1700000000123 ms becomes 1700000000.
                    cv.put("timestamp", System.currentTimeMillis() / 1000L);
                    cv.put("not_started", notStarted);

                    getContentResolver().insert(DbContract.RoadTrip.CONTENT_URI, cv);
                } catch (Exception ex) {
                    Logger.d(ex.getMessage());
                }
                Logger.d("readThread", "send message with type " + SERVICE_ACTION_UPDATE_NOTIFICATION + " to main ui handler");
                break;
            case 5:
                msgToMainUi = Message.obtain();
                msgToMainUi.obj = packet.getData();
                msgToMainUi.what = 5;
                break;
            case 9:
                msgToMainUi = Message.obtain();
                msgToMainUi.obj = packet.getData();
                msgToMainUi.what = 9;
                try {
                    // For a driver_set_destination event a notification shows the new destination
                    // name. Missing nested objects throw inside the try and are ignored, so the UI
                    // message is still sent.
                    if (packet.getData().optString("event").equals("driver_set_destination")) {
                        String name = packet.getData().optJSONObject("data").optJSONObject("destination").optString("name");
                        Intent intent = MapActivity_.intent(this)
                                .from_notification(true).should_reconnect(true).get();
                        UiUtils.showNotification(this, getString(R.string.driver_changed_destination), name,
                                R.drawable.info_icon, intent);
                    }

                } catch (Exception ex) {
                }
                break;
            case 10:
                msgToMainUi = Message.obtain();
                msgToMainUi.obj = packet.getData();
                msgToMainUi.what = 10;
                break;
            case 11:
                msgToMainUi = Message.obtain();
                msgToMainUi.obj = packet.getData();
                msgToMainUi.what = 11;
                break;
            case 12:
                msgToMainUi = Message.obtain();
                msgToMainUi.obj = packet.getData();
                msgToMainUi.what = 12;
                break;
            case 14:
                msgToMainUi = Message.obtain();
                msgToMainUi.obj = packet.getData();
                msgToMainUi.what = 14;
                break;
            case 15:
                msgToMainUi = Message.obtain();
                msgToMainUi.obj = packet.getData();
                msgToMainUi.what = 15;
                break;
            case 16:
                msgToMainUi = Message.obtain();
                msgToMainUi.obj = packet.getData();
                msgToMainUi.what = 16;
                break;
            case 17:
                msgToMainUi = Message.obtain();
                msgToMainUi.obj = packet.getData();
                msgToMainUi.what = 17;
                break;
            default:
                return;
        }
        sendMessageToMainUIHandler(msgToMainUi);
    }

    /**
     * A partial wake lock keeps the CPU running and a full Wi-Fi lock keeps Wi-Fi up so the socket
     * survives screen-off. Both are taken without a timeout and held until onDestroy.
     */
    private void setPowerManagementPolicies() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "TaxiService wake lock");
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "TaxiService WifiLock");
        if (!wifiLock.isHeld()) {
            wifiLock.acquire();
        }
    }

    /**
     * The isHeld checks make this harmless when the locks were never acquired or were already
     * released.
     */
    private void unsetPowerManagementPolicies() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }

        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    private void removeHandlerCallbacksAndTimerTasks() {
        if (mainServiceHandler != null) {
            mainServiceHandler.removeCallbacksAndMessages(null);
        }
    }

    private void sendEmptyMessageToMainUIHandler(int type) {
        // Copied to a local so a concurrent reset of the static field between the null check and
        // the send cannot cause a NullPointerException.
        Handler mainUIHandler = TaxiService.mainUIHandler;
        if (mainUIHandler == null) {
            return;
        }
        mainUIHandler.sendEmptyMessage(type);
    }

    private void sendMessageToMainUIHandler(Message msgToMainUi) {
        Handler mainUIHandler = TaxiService.mainUIHandler;
        if (mainUIHandler == null) {
            Logger.d("mainUIHandler is null");
            return;
        }
        mainUIHandler.sendMessage(msgToMainUi);
    }

    /**
     * Reads one char at a time until a NUL or end of stream, keeping the NUL in the text; an empty
     * read returns null, which the read loop treats as a server close. A read exception is logged
     * and the method goes on with whatever messageFromServer holds.
     */
    public String receiveServerMessage(int timeOut) throws Exception {
        String messageFromServer = "";
        serverSocket.setSoTimeout(timeOut);
        if (serverSocket == null || serverSocket.isClosed()) {
            return null;
        }

        if (bufferedReaderInFromServer == null) {
            return null;
        }


        int c = 0;
        try {
            // Read characters until a NUL terminator or the end of the stream.
            StringBuilder out = new StringBuilder();

            while (c != -1) {
                c = bufferedReaderInFromServer.read();
                if (c != -1) {
                    out.append((char) c);
                }
                if (c == 0) {
                    break;
                }
            }

            if (out.length() > 0) {
                messageFromServer = out.toString();
            }

            if (messageFromServer != null) {
                if (!messageFromServer.equals("")) {
                    messageFromServer = Defines.decode(messageFromServer + "\0");
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }

        try {
            // Location traffic, tagged by the "type":4 substring, is logged under a separate tag
            // from other messages.
            Log.d(messageFromServer.contains("\"type\":4") ? "SERVICE_MES_LOC_IN" : "SERVICE_MES_INFO_IN", messageFromServer);
        } catch (Exception ex) {

        }
        return messageFromServer;
    }

    synchronized public void sendServerMessage(final String messageStr) throws Exception {
        // The message content may carry tokens and device identifiers, so it is not logged.
        Logger.d("sending message to server");
        try {
            Log.d(messageStr.contains("\"type\":4") ? "SERVICE_MES_LOC_OUT" : "SERVICE_MES_INFO_OUT", "message length: " + messageStr.length());
        } catch (Exception ex) {

        }

        // With no running write thread the message is parked and sent by startWriteThread after
        // the next connect; only the most recent such message is kept.
        messageToSendToServer = "";
        if (writeThread == null || !writeThread.running) {
            messageToSendToServer = messageStr;
            return;
        }
        // The write itself runs on the write thread, so callers, which may be on the main thread
        // through EventBus, never do socket I/O.
        writeThread.post(new Runnable() {
            @Override
            public void run() {
                if (serverSocket != null && serverSocket.isConnected() && bufferedWriterOutToServer != null
                        && messageStr == null) {
                    return;
                }
                // A null result from Defines.encode drops the message without any write.
                byte[] bytes = Defines.encode(messageStr);
                if (bytes == null) {
                    return;
                }
                String decoded = null;
                try {
                    decoded = new String(bytes, "UTF-8");
                    char[] cnk = decoded.toCharArray();
                    Logger.d("writeThread write message to socket");
                    bufferedWriterOutToServer.write(cnk);
                    // The writer is buffered, so flush is needed for the bytes to reach the socket
                    // now.
                    bufferedWriterOutToServer.flush();
                    Logger.d("writeThread succesfully written");
                } catch (Exception e) {
                    Logger.d("writeThread writing exception: " + e.toString());
                    Logger.d(e.getMessage());
                }
            }
        });
    }

    @Subscribe
    public void sendMessageEvent(TaxiServiceMessageEvent event) {
        Intent intent = event.getIntent();
        // Any action event clears the pending-foreground flag, so a later stopThisService acts at
        // once.
        waitingForStartForeground = false;

        // Both a null intent and one without "action" lead to a forced reconnect.
        int action = intent != null ? intent.getIntExtra("action", SERVICE_ACTION_FORCE_RECONNECT) : SERVICE_ACTION_FORCE_RECONNECT;
        LAST_SENT_ORDER = action;
        switch (action) {
            case SERVICE_ACTION_FORCE_RECONNECT:
                Log.i(TAG, "SERVICE_ACTION_FORCE_RECONNECT");
                // Tears down without calling disconnect(), since that would stop the service; the
                // old loop sees its flag set after the socket closes and exits quietly, and new
                // threads then connect again.
                removeHandlerCallbacksAndTimerTasks();
                stopReadThread();
                stopWriteThread();
                try {
                    if (serverSocket != null) {
                        serverSocket.close();
                    }
                } catch (IOException e) {
                    Logger.d(e.getMessage());
                }
                serverSocket = null;
                startCommunicationThreads();
                return;

            case SERVICE_ACTION_DISCONNECT:
                removeHandlerCallbacksAndTimerTasks();
                disconnect();
                return;

            case SERVICE_ACTION_UPDATE_NOTIFICATION:
                return;
            case SERVICE_ACTION_SENDMESSAGETOSERVER:
            case SERVICE_ACTION_SENDMESSAGETOSERVER_AND_DISCONNECT:
                // A message with no "data" bundle sends nothing, but the disconnect variant still
                // disconnects.
                Bundle bundle = intent.getBundleExtra("data");
                if (bundle != null) {
                    String messageToServer = bundle.getString("message");
                    try {
                        sendServerMessage(messageToServer);
                    } catch (Exception e) {
                        Logger.d(e.getMessage());
                    }
                }

                if (action == SERVICE_ACTION_SENDMESSAGETOSERVER_AND_DISCONNECT) {
                    Log.i(TAG, "disconnecting");
                    // disconnect waits up to 200 ms on the write thread, whose loop runs queued
                    // writes before rechecking its running flag, so the message just posted gets
                    // that time to be written before the socket closes.
                    disconnect();
                }
                return;

            case SERVICE_ACTION_SEND_NEW_ORDER:
                try {
                    // If building the order throws, nothing is sent and the notification and
                    // analytics steps are skipped.
                    String message = getNewOrderMessage();
                    sendServerMessage(message);
                    ForegroundNotification.changeNotificationText(this, NotificationPool.Type.SEARCHING_FOR_CAR, null);
                    // Analytics record the payment method, fleet type, whether a destination was
                    // given and whether a default voucher exists.
                    SharedAnalyticsUtils.sendOrderEvent(OrderEvent.REQUESTED);
                    AnalyticsWithFirebase.addOrderRequestEvent(PaymentDetails.getInstance().getMethod(),
                            DataManager.getClientParams().getSelectedFleet().getType(),
                            !StringUtils.isNullOrWhitespace(orderRepo.endAddress.toString()),
                            PaymentDetails.getInstance().getDefaultVoucher() != null);
                } catch (Exception e) {
                    Logger.d(e.getMessage());
                }
                return;
            case SERVICE_ACTION_CONFIRM_ORDER:
                try {
                    int driverUid = intent.getIntExtra("driver_uid", 0);
                    sendServerMessage(getACKMessage(driverUid));
                    ForegroundNotification.changeNotificationText(this, NotificationPool.Type.WAIT_FOR_CAR, null);
                } catch (Exception e) {
                    Logger.d(e.getMessage());
                }
                return;
            case SERVICE_ACTION_REJECT_ORDER:
                try {
                    // The cancel is only queued; disconnect then gives it up to 200 ms on the
                    // write thread before closing the socket.
                    sendServerMessage(getCancelMessage());
                    disconnect();
                } catch (Exception e) {
                    Logger.d(e.getMessage());
                }
                return;
            case SERVICE_ACTION_REQUEST_DRIVER_LOCATION:
                try {
                    sendServerMessage(getRequestDriverLocationMessage());
                } catch (Exception e) {
                    Logger.d(e.getMessage());
                }
                return;
            case SERVICE_ACTION_STOP_SERVICE:
                // Goes through the same deferral check as every other stop path.
                stopThisService();
                return;
        }
    }

    @Subscribe
    public void stop(TaxiServiceStopEvent taxiServiceStopEvent) {
        stopThisService();
    }

    /**
     * Before startForeground has run, the stop is only recorded for onCreate to finish. Otherwise
     * it stops the writer, removes the foreground notification and calls stopSelf, which leads to
     * onDestroy.
     */
    public void stopThisService() {
        if (waitingForStartForeground) {
            attemptedToStopService = true;
            return;
        }
        stopWriteThread();
        stopForeground(true);
        stopSelf();
    }

    /**
     * Class used for the client Binder.  Because we know this service always
     * runs in the same process as its clients, we don't need to deal with IPC.
     */
    public class LocalBinder extends Binder {

        /**
         * Package-private, so only classes in this package can get the instance through the
         * binder.
         */
        TaxiService getService() {
            // Return this instance of TaxiService so clients can call public methods
            return TaxiService.this;
        }
    }

    /**
     * Single consumer for all socket writes. Posts add work to a queue and release one semaphore
     * permit; the loop takes a permit and then drains both queues, so spare permits only cause
     * empty passes.
     */
    private class WriteThread extends Thread {

        private boolean running;
        private Semaphore semaphor;
        private ConcurrentLinkedQueue<Runnable> runnableQueue = new ConcurrentLinkedQueue<Runnable>();
        private ConcurrentLinkedQueue<Message> messageQueue = new ConcurrentLinkedQueue<Message>();
        public int CONNECT_MESSAGE = 3257;
        public int DISCONNECT_MESSAGE = 7007;

        public WriteThread() {
            // Starts with one permit, so the first pass goes through at once with empty queues.
            semaphor = new Semaphore(1);
            running = true;
        }

        synchronized public void post(Message msg) {
            messageQueue.add(msg);
            semaphor.release();
        }

        synchronized public void post(Runnable runnable) {
            runnableQueue.add(runnable);
            semaphor.release();
        }

        @Override
        public void run() {
            try {
                while (running) {
                    // Blocks until a post or stopThread releases a permit; an interrupt here ends
                    // the thread through the catch.
                    semaphor.acquire();

                    if (!runnableQueue.isEmpty()) {
                        for (Runnable runnable : runnableQueue) {
                            runnable.run();
                        }
                        runnableQueue.clear();
                    }

                    if (!messageQueue.isEmpty()) {
                        for (Message msg : messageQueue) {
                            handleMessage(msg);
                        }
                        messageQueue.clear();
                    }
                }
            } catch (InterruptedException ie) {
                Logger.d(ie.getMessage());
            }
        }

        public void handleMessage(Message message) {
        }

        /**
         * The release wakes a loop blocked in acquire so it can see running is false and leave;
         * work already queued runs first in that pass.
         */
        public void stopThread() {
            running = false;
            semaphor.release();
        }
    }

    /**
     * Thrown by the read loop when the server closes the stream, which sends it down the
     * expected-close path rather than the general error path.
     */
    public class TaxiServiceException extends Exception {
        public TaxiServiceException(String message) {
            super(message);
        }
    }

}
