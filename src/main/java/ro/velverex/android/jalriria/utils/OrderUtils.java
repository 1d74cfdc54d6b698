/*
 * Static helpers that keep the local order history and ratings through the content resolver, and
 * keep the list of deselected taxi companies in shared preferences. An order row can be found by
 * its local _id or by its serverId. addOrderToHistory inserts a row and then stores the order's
 * driver through DriverUtils. updateOrder rewrites every column of the row with the matching local
 * id, while updateOrderState changes only the state of rows with the matching serverId. Ratings
 * sit in a separate table keyed by server order id. Deselected companies are kept as one
 * comma-joined string under "unlikedCompanies", which saveUnlikedCompanies writes and
 * getUnlikedCompanies splits.
 */
package ro.velverex.android.jalriria.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ro.velverex.android.jalriria.DebugApplication;
import ro.velverex.android.jalriria.db.DbContract;
import ro.velverex.android.jalriria.models.OrderAddress;
import ro.velverex.android.jalriria.models.OrderDetails;
import ro.velverex.android.jalriria.models.TaxiCompany;

public class OrderUtils {
    public static ArrayList<String> unselectedCompanies;

    /**
     * Writes the same columns as updateOrder and returns the new row's local id, taken from the
     * URI the provider returns. The driver and both addresses are dereferenced, so none may be
     * null.
     */
    public static long addOrderToHistory(Context context, OrderDetails orderDetails) {
        ContentValues values = new ContentValues();

        values.put("paymentState", orderDetails.getPaymentState());
        values.put("orderState", orderDetails.getOrderState());
        values.put("serverId", orderDetails.getServerId());
        values.put("driver_uid", orderDetails.getDriver().getUid());

        OrderAddress startAddress = orderDetails.getStartAddress();
        values.put("startStreetName", startAddress.street);
        values.put("startStreetNo", startAddress.streetNo);
        values.put("startBuilding", startAddress.building);
        values.put("startEntrance", startAddress.entrance);
        values.put("startLat", startAddress.gps_lat);
        values.put("startLng", startAddress.gps_lng);
        values.put("startDate", orderDetails.getStartDate());

        OrderAddress destinationAddress = orderDetails.getEndAddress();
        values.put("destinationStreetName", destinationAddress.street);
        values.put("destinationStreetNo", destinationAddress.streetNo);
        values.put("destinationBuilding", destinationAddress.building);
        values.put("destinationEntrance", destinationAddress.entrance);
        values.put("destinationLat", destinationAddress.gps_lat);
        values.put("destinationLng", destinationAddress.gps_lng);
        values.put("destinationDate", orderDetails.getEndDate());

        values.put("currency", orderDetails.getCurrency());
        values.put("costTotal", orderDetails.getTotal());
        values.put("paidAmount", orderDetails.getPaidAmount());

        Uri insertUri = context.getContentResolver().insert(DbContract.Orders.CONTENT_URI, values);

        long insertedId = ContentUris.parseId(insertUri);

        // The driver is written after the order row: it is updated when DriverUtils already has
        // it, and inserted otherwise.
        if (DriverUtils.driverExists(orderDetails.getDriver())) {
            DriverUtils.updateDriver(orderDetails.getDriver());
        } else
            DriverUtils.insertDriver(orderDetails.getDriver());

        return insertedId;
    }

    /**
     * Rows are sorted by newest startDate, and every branch returns on the first row, so only the
     * newest order is examined. It counts as in progress only in states 2, 3 or 5, and only while
     * it is recent.
     */
    public static OrderDetails checkForOrderInProgress(Context context) {
        Cursor cursor = context.getContentResolver().query(DbContract.Orders.CONTENT_URI, null, null, null, "startDate" + " DESC");
        if (cursor == null) {
            return null;
        }
        while (cursor.moveToNext()) {
            OrderDetails orderDetails = new OrderDetails(cursor);
            if (orderDetails.getOrderState() == 2 || orderDetails.getOrderState() == 5 || orderDetails.getOrderState() == 3) {
                //ignore orders whose expected arrival is more than an hour in the past
                if (System.currentTimeMillis() / 1000 > orderDetails.getStartDate() / 1000 + orderDetails.getDriver().getEtaInSeconds() + (60 * 60)) {
                    cursor.close();
                    return null;
                }
                cursor.close();
                return orderDetails;
            } else {
                cursor.close();
                return null;
            }
        }
        cursor.close();
        return null;
    }

    /**
     * Deletes the row by its local id. A rating of -1 is the value getOrderRating uses for "no
     * rating", so the rating row is removed, by server id, only when the order carries one.
     */
    public static void deleteOrder(Context context, OrderDetails orderDetails) {
        context.getContentResolver().delete(DbContract.Orders.CONTENT_URI, "_id = ?", new String[]{"" + orderDetails.getLocalId()});

        if (orderDetails.getRatingStars() != -1)
            OrderUtils.deleteRating(context, orderDetails.getServerId());
    }

    public static void deleteOrderByLocalId(Context context, long localOrderId) {
        context.getContentResolver().delete(DbContract.Orders.CONTENT_URI, "_id = ?", new String[]{"" + localOrderId});
    }

    /**
     * Matches on serverId, so every row with that server id is removed.
     */
    public static void deleteOrderByServeId(Context context, long serverOrderId) {
        context.getContentResolver().delete(DbContract.Orders.CONTENT_URI, "serverId = ?", new String[]{String.valueOf(serverOrderId)});
    }

    public static void deleteRating(Context context, long serverOrderId) {
        context.getContentResolver().delete(DbContract.Ratings.CONTENT_URI, "server_order_id" + " = ?", new String[]{"" + serverOrderId});
    }

    /**
     * Takes the newest order by startDate and asks the provider for a single row through the
     * "limit" query parameter. It returns null when there are no rows, when the cursor is null or
     * when any exception is thrown.
     */
    public static OrderDetails getLastOrder() {
        try {
            Cursor cursor = DebugApplication.getAppContext().getContentResolver().query(DbContract.Orders.CONTENT_URI.buildUpon().appendQueryParameter("limit", "1").build(), null, null, null, "startDate" + " DESC");
            if (cursor != null) {
                if (cursor.getCount() == 0)
                    return null;
                cursor.moveToFirst();
                OrderDetails orderDetails = new OrderDetails(cursor);
                cursor.close();
                return orderDetails;
            }
        } catch (Exception e) {
            return null;
        }

        return null;
    }

    public static OrderDetails getOrderDetails(Context context, long orderServerId) {
        try {
            // The long id is concatenated straight into the selection. When several rows share the
            // id, only the first one the provider returns is used.
            Cursor cursor = context.getContentResolver().query(DbContract.Orders.CONTENT_URI, null, "serverId=" + orderServerId, null, null);
            if (cursor != null) {
                if (cursor.getCount() == 0)
                    return null;
                cursor.moveToFirst();
                OrderDetails orderDetails = new OrderDetails(cursor);
                cursor.close();
                return orderDetails;
            }
        } catch (Exception e) {
            return null;
        }

        return null;
    }

    /**
     * Orders are listed by descending serverId. An exception is swallowed, so the caller gets
     * whatever rows had been read up to that point, or an empty list.
     */
    public static List<OrderDetails> getOrderHistory() {
        List<OrderDetails> orderDetailsList = new ArrayList<OrderDetails>();

        try {
            Cursor cursor = DebugApplication.getAppContext().getContentResolver().query(DbContract.Orders.CONTENT_URI, null, null, null, "serverId" + " DESC");
            if (cursor != null) {

                while (cursor.moveToNext()) {
                    OrderDetails orderDetails = new OrderDetails(cursor);
                    orderDetailsList.add(orderDetails);
                }
                cursor.close();
            }
        } catch (Exception e) {
            //do nothing
        }

        return orderDetailsList;

    }

    /**
     * Returns -1 when there is no rating row or the query fails. When several rows exist, the loop
     * overwrites the value each time, so the last row's rating wins.
     */
    public static int getOrderRating(Context context, long serverOrderId) {
        int stars = -1;
        try {
            Cursor cursor = context.getContentResolver().query(DbContract.Ratings.CONTENT_URI, null, "server_order_id" + " = ?", new String[]{"" + serverOrderId}, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    stars = cursor.getInt(cursor.getColumnIndexOrThrow("rating"));
                }
                cursor.close();
            }
        } catch (Exception e) {
            //do nothing
        }

        return stars;
    }

    /**
     * Reads the same "Preferences" file and key that Preferences_ exposes.
     */
    public static ArrayList<String> getUnlikedCompanies(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        ArrayList<String> unlikedList = new ArrayList<String>();
        String unlikedString = preferences.getString("unlikedCompanies", "");

        String[] split = unlikedString.split(",");
        // Splitting an empty string yields a single empty element, so this check turns the stored
        // "" into an empty list rather than [""]. For example, "3,7" yields ["3", "7"].
        if (split.length == 1 && split[0].equals(""))
            return unlikedList;

        Collections.addAll(unlikedList, split);
        return unlikedList;
    }

    public static void insertRating(Context context, long serverOrderId, int ratingStars, String feedbackMessage, long time) {
        ContentValues values = new ContentValues();
        values.put("server_order_id", serverOrderId);
        values.put("rating", ratingStars);
        values.put("comment", feedbackMessage);
        values.put("timestamp", time);

        context.getContentResolver().insert(DbContract.Ratings.CONTENT_URI, values);
    }

    /**
     * Stores the ids of the companies that are not selected, joined by commas. The stored value
     * replaces the old one completely, and apply() commits it asynchronously.
     */
    public static void saveUnlikedCompanies(Context context, List<TaxiCompany> taxiCompanies) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit();
        String companiesId = "";
        for (TaxiCompany company : taxiCompanies) {
            if (!company.isSelected())
                companiesId += company.getId() + ",";
        }
        // Drops the trailing comma: unselected ids 3 and 7 build "3,7," and store "3,7". With none
        // unselected the value stays "", which getUnlikedCompanies reads back as an empty list.
        companiesId = companiesId.length() > 0 ? companiesId.substring(0, companiesId.length() - 1) : companiesId;
        editor.putString("unlikedCompanies", companiesId);
        editor.apply();
    }

    /**
     * Matches by local id, so getLocalId must be the row's _id. serverId is overwritten too, and
     * unlike addOrderToHistory the driver is not written.
     */
    public static void updateOrder(Context context, OrderDetails orderDetails) {
        ContentValues values = new ContentValues();

        values.put("paymentState", orderDetails.getPaymentState());
        values.put("orderState", orderDetails.getOrderState());
        values.put("serverId", orderDetails.getServerId());
        values.put("driver_uid", orderDetails.getDriver().getUid());

        OrderAddress startAddress = orderDetails.getStartAddress();
        values.put("startStreetName", startAddress.street);
        values.put("startStreetNo", startAddress.streetNo);
        values.put("startBuilding", startAddress.building);
        values.put("startEntrance", startAddress.entrance);
        values.put("startLat", startAddress.gps_lat);
        values.put("startLng", startAddress.gps_lng);
        values.put("startDate", orderDetails.getStartDate());

        OrderAddress destinationAddress = orderDetails.getEndAddress();
        values.put("destinationStreetName", destinationAddress.street);
        values.put("destinationStreetNo", destinationAddress.streetNo);
        values.put("destinationBuilding", destinationAddress.building);
        values.put("destinationEntrance", destinationAddress.entrance);
        values.put("destinationLat", destinationAddress.gps_lat);
        values.put("destinationLng", destinationAddress.gps_lng);
        values.put("destinationDate", orderDetails.getEndDate());

        values.put("currency", orderDetails.getCurrency());
        values.put("costTotal", orderDetails.getTotal());
        values.put("paidAmount", orderDetails.getPaidAmount());

        context.getContentResolver().update(DbContract.Orders.CONTENT_URI, values, "_id = ?", new String[]{"" + orderDetails.getLocalId()});
    }

    /**
     * Changes only orderState, in every row whose serverId matches.
     */
    public static void updateOrderState(Context context, long serverOrderId, int orderState) {
        ContentValues values = new ContentValues();
        values.put("orderState", orderState);

        context.getContentResolver().update(DbContract.Orders.CONTENT_URI, values, "serverId = ?", new String[]{"" + serverOrderId});
    }
}
