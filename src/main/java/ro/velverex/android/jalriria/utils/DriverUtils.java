/*
 * Maps Driver objects to rows of the drivers and preferred-drivers tables through the app's
 * content provider. Rows are matched on the driver_uid column: driverExists counts matches, and
 * updateDriver rewrites every matching row, while insertDriver adds a row without checking.
 * Booleans are stored as 1 or 0 and the card list is flattened with Util.arrayListToString.
 * insertDriver and updateDriver write the same column set, so keep the two lists in step when
 * adding a column; preferred-driver rows carry a smaller set plus preference and timestamp.
 */
package ro.velverex.android.jalriria.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.zenvevik.android.utils.Logger;

import ro.velverex.android.jalriria.DebugApplication;
import ro.velverex.android.jalriria.db.DbContract;
import ro.velverex.android.jalriria.models.Driver;

public class DriverUtils {

    /**
     * Returns true when at least one drivers row has this driver's uid, and false when none does
     * or the query returns a null cursor; the uid is turned into a string for the selection
     * argument.
     */
    public static boolean driverExists(Driver driver) {
        boolean exists = false;

        Cursor c = DebugApplication.getAppContext().getContentResolver().query(
                DbContract.Drivers.CONTENT_URI,
                null,
                "driver_uid" + " = ? ",
                new String[]{"" + driver.getUid()},
                null

        );
        if (c != null) {
            if (c.getCount() > 0) {
                exists = true;
            }
            // Closed inside the null check, since a null cursor has nothing to close.
            c.close();
        }
        return exists;
    }

    /**
     * Does not call driverExists first, so callers that want a single row per uid must check
     * before inserting.
     */
    public static void insertDriver(Driver driver) {
        ContentValues cv = new ContentValues();
        cv.put("driver_id", driver.getDriverId());
        cv.put("rating", driver.getAvgRating());
        cv.put("car_indicative", driver.getCarIndicative());
        cv.put("company_id", driver.getCompanyId());
        cv.put("company_name", driver.getCompanyName());
        cv.put("company_tel", driver.getCompanyTel());
        cv.put("latitude", driver.getLat());
        cv.put("longitude", driver.getLng());
        cv.put("driver_name", driver.getDriverName());
        cv.put("driver_tel", driver.getDriverTel());
        cv.put("driver_uid", driver.getUid());
        cv.put("eta", driver.getEta());
        cv.put("profile_pic_url", driver.getProfilePicUrl());
        cv.put("tariff", driver.getTariff());
        cv.put("currency", driver.getCurrency());
        // Booleans are stored as the integers 1 or 0.
        cv.put("chat_enabled", driver.isChatEnabled() ? 1 : 0);
        cv.put("tracking_enabled", driver.isTrackingEnabled() ? 1 : 0);
        cv.put("merchant_id", driver.getMerchantId());
        cv.put("card_only", driver.isCardOnly() ? 1 : 0);
        cv.put("car_license", driver.getCarLicense());
        cv.put("car_model", driver.getCarModel());
        // The card list is stored as one string built by Util.arrayListToString.
        cv.put("card_info", Util.arrayListToString(driver.getCardInfo()));

        // Uses the application context instead of a caller-supplied one, so this can be called
        // without a Context.
        DebugApplication.getAppContext().getContentResolver().insert(DbContract.Drivers.CONTENT_URI, cv);
        Logger.d("insert_driver_into_db", cv.toString());
    }

    /**
     * Writes one preferred-drivers row per driver in a single bulkInsert; a null list returns
     * without touching the provider, while an empty list still calls bulkInsert with a zero-length
     * array.
     */
    public static void savePreferredDrivers(Context context, List<Driver> drivers) {
        List<ContentValues> driversCv = new ArrayList<>();

        if (drivers == null) {
            return;
        }

        for (Driver driver : drivers) {
            ContentValues cv1 = new ContentValues();

            cv1.put("driver_name", driver.getDriverName());
            cv1.put("driver_uid", driver.getUid());
            cv1.put("car_indicative", driver.getCarIndicative());
            cv1.put("preference", driver.getPreference());
            cv1.put("car_license", driver.getCarLicense());
            cv1.put("company_name", driver.getCompanyName());
            cv1.put("profile_pic_url", driver.getProfilePicUrl());
            // Unlike drivers rows, these store preference and timestamp and leave out ids,
            // location, tariff and the boolean flags.
            cv1.put("timestamp", driver.getTimestamp());
            cv1.put("car_model", driver.getCarModel());
            cv1.put("card_info", Util.arrayListToString(driver.getCardInfo()));

            driversCv.add(cv1);
        }

        context.getContentResolver().bulkInsert(DbContract.PreferredDrivers.CONTENT_URI,
                driversCv.toArray(new ContentValues[driversCv.size()]));
    }

    /**
     * Overwrites every drivers row whose driver_uid equals this driver's uid with the full column
     * set used by insertDriver; if no row matches, nothing is written and no row is created.
     */
    public static void updateDriver(Driver driver) {
        ContentValues values = new ContentValues();
        values.put("driver_id", driver.getDriverId());
        values.put("rating", driver.getAvgRating());
        values.put("car_indicative", driver.getCarIndicative());
        values.put("company_id", driver.getCompanyId());
        values.put("company_name", driver.getCompanyName());
        values.put("company_tel", driver.getCompanyTel());
        values.put("latitude", driver.getLat());
        values.put("longitude", driver.getLng());
        values.put("driver_name", driver.getDriverName());
        values.put("driver_tel", driver.getDriverTel());
        values.put("driver_uid", driver.getUid());
        values.put("eta", driver.getEta());
        values.put("profile_pic_url", driver.getProfilePicUrl());
        values.put("tariff", driver.getTariff());
        values.put("currency", driver.getCurrency());
        values.put("chat_enabled", driver.isChatEnabled() ? 1 : 0);
        values.put("tracking_enabled", driver.isTrackingEnabled() ? 1 : 0);
        values.put("merchant_id", driver.getMerchantId());
        values.put("card_only", driver.isCardOnly() ? 1 : 0);
        values.put("car_license", driver.getCarLicense());
        values.put("car_model", driver.getCarModel());
        values.put("card_info", Util.arrayListToString(driver.getCardInfo()));

        DebugApplication.getAppContext().getContentResolver().update(DbContract.Drivers.CONTENT_URI, values,
                "driver_uid" + " = ?",
                new String[]{"" + driver.getUid()});
    }
}
