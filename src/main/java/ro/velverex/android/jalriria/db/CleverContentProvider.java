/*
 * Exposes seven SQLite tables (addresses, ordersV2, drivers, roadtrip, ratings, chat_messages and
 * preferred_drivers) through Android's content provider interface. Each call runs the URI through
 * the static UriMatcher to get an int code and picks the table from that code. For single-row
 * codes it narrows the statement with the numeric last path segment as _id. All operations fetch a
 * writable database from the static CleverSQLiteOpenHelper, so onCreate or setmOpenHelper must
 * have run before any other call. Which codes each operation accepts differs: insert takes only
 * whole-table URIs, while delete and update cover only a subset of the tables.
 */
package ro.velverex.android.jalriria.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;

import net.zenvevik.android.utils.Logger;

import ro.velverex.android.jalriria.core.Defines;

public class CleverContentProvider extends ContentProvider {

    /**
     * Codes come in pairs: the odd value stands for a whole table and the next even value for one
     * row picked by its numeric _id. sURIMatcher maps each base path and its "/#" form to these
     * codes.
     */
    private static final int ADDRESSES = 1;
    private static final int ADDRESSES_ID = 2;

    private static final int ORDERS = 3;
    private static final int ORDERS_ID = 4;

    private static final int DRIVERS = 5;
    private static final int DRIVERS_ID = 6;

    private static final int ROADTRIP = 7;
    private static final int ROADTRIP_ID = 8;

    private static final int RATINGS = 9;
    private static final int RATINGS_ID = 10;

    private static final int CHAT_MESSAGES = 11;
    private static final int CHAT_MESSAGES_ID = 12;

    private static final int PREFERRED_DRIVERS = 13;
    private static final int PREFERRED_DRIVERS_ID = 14;

    private static final long BLOCKED_ITEMS_TABLE_MAX_ROWS = 100;

    /**
     * Authority shared by every registered pattern; a URI with a different authority matches
     * nothing and yields NO_MATCH.
     */
    public static final String AUTHORITY = Defines.db_authority;

    /**
     * Each base path equals the table name hardcoded in the switch cases below. insert also builds
     * its returned Uri from these paths, so they double as the URI segments callers see.
     */
    public static final String BASE_PATH_ADDRESSES = "addresses";
    public static final String BASE_PATH_ORDERS = "ordersV2";
    public static final String BASE_PATH_DRIVERS = "drivers";
    public static final String BASE_PATH_ROADTRIP = "roadtrip";
    public static final String BASE_PATH_RATINGS = "ratings";
    public static final String BASE_PATH_CHAT_MESSAGES = "chat_messages";
    public static final String BASE_PATH_PREFERRED_DRIVERS = "preferred_drivers";

    /**
     * NO_MATCH is returned for any URI not added in the static block, which is what sends such
     * URIs to the default branches.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(
            UriMatcher.NO_MATCH);

    //order matching content URI to content provider ids
    static {
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_ADDRESSES, ADDRESSES);
        // '#' matches one segment made only of digits, so addresses/12 maps to ADDRESSES_ID while
        // addresses/abc matches nothing; this keeps the appended _id clauses numeric.
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_ADDRESSES + "/#",
                ADDRESSES_ID);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_ORDERS, ORDERS);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_ORDERS + "/#",
                ORDERS_ID);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_DRIVERS, DRIVERS);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_DRIVERS + "/#",
                DRIVERS_ID);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_ROADTRIP, ROADTRIP);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_ROADTRIP + "/#",
                ROADTRIP_ID);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_RATINGS, RATINGS);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_RATINGS + "/#",
                RATINGS_ID);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_CHAT_MESSAGES, CHAT_MESSAGES);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_CHAT_MESSAGES + "/#",
                CHAT_MESSAGES_ID);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_PREFERRED_DRIVERS, PREFERRED_DRIVERS);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_PREFERRED_DRIVERS + "/#",
                PREFERRED_DRIVERS_ID);
    }

    /**
     * Static, so one helper is shared by every provider instance in the process; onCreate and
     * setmOpenHelper both overwrite it, and whichever ran last serves every later call.
     */
    private static CleverSQLiteOpenHelper mOpenHelper;

    /**
     * Reassigned at the start of each operation rather than opened once; it holds whatever
     * database the helper handed out most recently.
     */
    private SQLiteDatabase db;

    /**
     * Only ORDERS and PREFERRED_DRIVERS get a single transaction around the whole batch; every
     * other code goes to the base ContentProvider, which calls insert once per value. The count
     * includes only inserts whose id was not -1, so three values with one rejected row return 2.
     * Observers are notified only when that count is above zero.
     */
    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values){
        db = mOpenHelper.getWritableDatabase();

        int uriType = sURIMatcher.match(uri);
        switch (uriType) {
            case ORDERS:
                db.beginTransaction();
                long id;
                int rowsAdded = 0;
                try {
                    for (ContentValues v : values){
                        // db.insert reports a failed row as -1 rather than throwing, so such rows
                        // are left out of the count while the loop continues.
                        id = db.insert("ordersV2", null, v);
                        if(id != -1){
                            rowsAdded++;
                        }
                    }
                    // Marked successful only after the loop finishes; an SQLiteException jumps
                    // past this line, so endTransaction in the finally block rolls the batch back.
                    db.setTransactionSuccessful();
                }catch (SQLiteException e){
                    e.printStackTrace();
                }finally {
                    db.endTransaction();
                }

                if(rowsAdded > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return rowsAdded;
            case PREFERRED_DRIVERS:
                db.beginTransaction();
                // id and rowsAdded are declared in the ORDERS case but share the switch's scope;
                // jumping straight to this case leaves rowsAdded unassigned, so it must be set
                // again before use.
                rowsAdded = 0;
                try {
                    for (ContentValues v : values){
                        id = db.insert("preferred_drivers", null, v);
                        if(id != -1){
                            rowsAdded++;
                        }
                    }
                    db.setTransactionSuccessful();
                }catch (SQLiteException e){
                    e.printStackTrace();
                    // Unlike the ORDERS branch, failures here are also reported to Crashlytics.
                    Crashlytics.logException(e);
                }finally {
                    db.endTransaction();
                }

                if(rowsAdded > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return rowsAdded;
            default:
                return super.bulkInsert(uri, values);
        }
    }

    /**
     * Table-wide codes delete with the caller's selection unchanged, while the _ID forms prefix an
     * _id clause. ROADTRIP, ROADTRIP_ID, RATINGS_ID, CHAT_MESSAGES and CHAT_MESSAGES_ID fall to
     * default and are rejected. A database exception is only logged, leaving rowsDeleted at 0.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int uriType = sURIMatcher.match(uri);
        String idstr;
        int rowsDeleted = 0;
        // unknown URIs are rejected after the try, so the error is not swallowed
        boolean knownUri = true;
        db = mOpenHelper.getWritableDatabase();
        try {
            switch (uriType) {
                case ADDRESSES:
                    rowsDeleted = db.delete("addresses",
                            selection, selectionArgs);
                    break;
                case ADDRESSES_ID:
                    idstr = uri.getLastPathSegment();
                    // With no caller selection the id alone is the WHERE clause and selectionArgs
                    // are dropped; otherwise both are joined, e.g. addresses/7 with selection
                    // "type=?" becomes "_id =7 and type=?" bound to the caller's args.
                    if (TextUtils.isEmpty(selection)) {
                        rowsDeleted = db.delete("addresses",
                                "_id =" + idstr, null);
                    } else {
                        rowsDeleted = db.delete("addresses",
                                "_id =" + idstr
                                        + " and " + selection,
                                selectionArgs);
                    }
                    break;
                case ORDERS:
                    rowsDeleted = db.delete("ordersV2",
                            selection, selectionArgs);
                    break;
                case ORDERS_ID:
                    idstr = uri.getLastPathSegment();
                    if (TextUtils.isEmpty(selection)) {
                        rowsDeleted = db.delete("ordersV2",
                                "_id =" + idstr, null);
                    } else {
                        rowsDeleted = db.delete("ordersV2",
                                "_id =" + idstr
                                        + " and " + selection,
                                selectionArgs);
                    }
                    break;
                case DRIVERS:
                    rowsDeleted = db.delete("drivers",
                            selection, selectionArgs);
                    break;
                case DRIVERS_ID:
                    idstr = uri.getLastPathSegment();
                    if (TextUtils.isEmpty(selection)) {
                        rowsDeleted = db.delete("drivers",
                                "_id =" + idstr, null);
                    } else {
                        rowsDeleted = db.delete("drivers",
                                "_id =" + idstr
                                        + " and " + selection,
                                selectionArgs);
                    }
                    break;
                case RATINGS:
                    rowsDeleted = db.delete("ratings",
                            selection, selectionArgs);
                    break;
                case PREFERRED_DRIVERS:
                    rowsDeleted = db.delete("preferred_drivers",
                            selection, selectionArgs);
                    break;
                case PREFERRED_DRIVERS_ID:
                    idstr = uri.getLastPathSegment();
                    if (TextUtils.isEmpty(selection)) {
                        rowsDeleted = db.delete("preferred_drivers",
                                "_id =" + idstr, null);
                    } else {
                        rowsDeleted = db.delete("preferred_drivers",
                                "_id =" + idstr
                                        + " and " + selection,
                                selectionArgs);
                    }
                    break;
                default:
                    knownUri = false;
                    break;
            }
        }
        catch (Exception e){
            Logger.d(e.getMessage());
        }
        if (!knownUri) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // Reached for every known URI, including when the delete threw, so observers may be told
        // of a change while zero rows were deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Accepts only the seven whole-table codes; any _ID form or unmatched URI throws. The returned
     * Uri is the base path plus the new row id, with no scheme or authority, so an order stored as
     * row 42 returns "ordersV2/42". db.insert signals failure with -1 rather than throwing; the
     * path then ends in -1 and observers are still notified.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = 0;
        int uriType = sURIMatcher.match(uri);
        db = mOpenHelper.getWritableDatabase();
        switch (uriType) {
            case ADDRESSES:
                id = db.insert("addresses", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return Uri.parse(BASE_PATH_ADDRESSES + "/" + id);
            case ORDERS:
                id = db.insert("ordersV2", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return Uri.parse(BASE_PATH_ORDERS + "/" + id);
            case DRIVERS:
                id = db.insert("drivers", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return Uri.parse(BASE_PATH_DRIVERS + "/" + id);
            case ROADTRIP:
                id = db.insert("roadtrip", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return Uri.parse(BASE_PATH_ROADTRIP + "/" + id);
            case RATINGS:
                id = db.insert("ratings", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return Uri.parse(BASE_PATH_RATINGS + "/" + id);
            case CHAT_MESSAGES:
                id = db.insert("chat_messages", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return Uri.parse(BASE_PATH_CHAT_MESSAGES + "/" + id);
            case PREFERRED_DRIVERS:
                id = db.insert("preferred_drivers", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return Uri.parse(BASE_PATH_PREFERRED_DRIVERS + "/" + id);
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public boolean onCreate() {
        // Only builds the helper; no database is opened until the first operation calls
        // getWritableDatabase. Returning true reports the provider as loaded.
        mOpenHelper = new CleverSQLiteOpenHelper(getContext());
        return true;
    }

    /**
     * Runs in two guarded stages. The switch selects the table and any _id restriction, then the
     * builder executes with the caller's projection, selection, arguments and sort order. Any
     * exception in the second stage is logged and the method returns null, so callers must handle
     * a null cursor.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // Optional row cap passed as a query parameter, e.g. ordersV2?limit=20 adds LIMIT 20.
        // UriMatcher looks only at path segments, so the parameter does not affect matching, and
        // when it is absent the value is null, meaning no limit.
        String limit = uri.getQueryParameter("limit");
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        int uriType = sURIMatcher.match(uri);
        try {
            switch (uriType) {
                case ADDRESSES:
                    queryBuilder.setTables("addresses");
                    break;
                case ADDRESSES_ID:
                    queryBuilder.setTables("addresses");
                    // The builder combines appendWhere with the caller's selection, so the row
                    // restriction applies on top of any selection given.
                    queryBuilder.appendWhere("_id ="
                            + uri.getLastPathSegment());
                    break;
                case ORDERS:
                    queryBuilder.setTables("ordersV2");
                    break;
                case ORDERS_ID:
                    queryBuilder.setTables("ordersV2");
                    queryBuilder.appendWhere("_id ="
                            + uri.getLastPathSegment());
                    break;
                case DRIVERS:
                    queryBuilder.setTables("drivers");
                    break;
                case DRIVERS_ID:
                    queryBuilder.setTables("drivers");
                    queryBuilder.appendWhere("_id ="
                            + uri.getLastPathSegment());
                    break;
                case ROADTRIP:
                    queryBuilder.setTables("roadtrip");
                    break;
                case ROADTRIP_ID:
                    queryBuilder.setTables("roadtrip");
                    queryBuilder.appendWhere("_id ="
                            + uri.getLastPathSegment());
                    break;
                case RATINGS:
                    queryBuilder.setTables("ratings");
                    break;
                case RATINGS_ID:
                    queryBuilder.setTables("ratings");
                    queryBuilder.appendWhere("_id ="
                            + uri.getLastPathSegment());
                    break;
                case CHAT_MESSAGES:
                    queryBuilder.setTables("chat_messages");
                    break;
                case CHAT_MESSAGES_ID:
                    queryBuilder.setTables("chat_messages");
                    queryBuilder.appendWhere("_id ="
                            + uri.getLastPathSegment());
                    break;
                case PREFERRED_DRIVERS:
                    queryBuilder.setTables("preferred_drivers");
                    break;
                case PREFERRED_DRIVERS_ID:
                    queryBuilder.setTables("preferred_drivers");
                    queryBuilder.appendWhere("_id ="
                            + uri.getLastPathSegment());
                    break;
                default:
                    // This exception is thrown inside the try, so the catch below only logs it and
                    // execution continues into the second stage with no table set.
                    throw new IllegalArgumentException("Unknown URI: " + uri);
            }
        }catch (Exception e){
            Logger.d(e.getMessage());
        }

        try {
            // Queries also go through the writable database, just as the write operations do.
            db = mOpenHelper.getWritableDatabase();
            Cursor cursor = queryBuilder.query(db, projection, selection,
                    selectionArgs, null, null, sortOrder, limit);
            // make sure that potential listeners are getting notified
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        }catch (Exception e){
            Logger.d(e.getMessage());
        }
        return null;
    }

    /**
     * Replaces the static helper for every instance, so the next operation on any provider uses
     * this helper's database. Passing null makes each later call to getWritableDatabase throw a
     * NullPointerException.
     */
    public void setmOpenHelper(CleverSQLiteOpenHelper helper){
        mOpenHelper = helper;
    }

    /**
     * Supports addresses, ordersV2, drivers and preferred_drivers in both forms; the ROADTRIP,
     * RATINGS and CHAT_MESSAGES codes throw. Unlike delete there is no catch, so a database
     * exception reaches the caller before any notification.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {

        int uriType = sURIMatcher.match(uri);
        int rowsUpdated = 0;
        db = mOpenHelper.getWritableDatabase();
        switch (uriType) {
            case ADDRESSES:
                rowsUpdated = db.update("addresses",
                        values,
                        selection,
                        selectionArgs);
                break;
            case ADDRESSES_ID:
                String id = uri.getLastPathSegment();
                // Builds the clause the same way delete does: the bare id when selection is empty,
                // otherwise "_id =" + id + " and " + selection with the caller's args.
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = db.update("addresses",
                            values,
                            "_id =" + id,
                            null);
                } else {
                    rowsUpdated = db.update("addresses",
                            values,
                            "_id =" + id
                                    + " and "
                                    + selection,
                            selectionArgs);
                }
                break;
            case ORDERS:
                rowsUpdated = db.update("ordersV2",
                        values,
                        selection,
                        selectionArgs);
                break;
            case ORDERS_ID:
                // id is the String declared in the ADDRESSES_ID case; it stays in scope across the
                // switch and is simply reassigned here.
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = db.update("ordersV2",
                            values,
                            "_id =" + id,
                            null);
                } else {
                    rowsUpdated = db.update("ordersV2",
                            values,
                            "_id =" + id
                                    + " and "
                                    + selection,
                            selectionArgs);
                }
                break;
            case DRIVERS:
                rowsUpdated = db.update("drivers",
                        values,
                        selection,
                        selectionArgs);
                break;
            case DRIVERS_ID:
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = db.update("drivers",
                            values,
                            "_id =" + id,
                            null);
                } else {
                    rowsUpdated = db.update("drivers",
                            values,
                            "_id =" + id
                                    + " and "
                                    + selection,
                            selectionArgs);
                }
                break;
            case PREFERRED_DRIVERS:
                rowsUpdated = db.update("preferred_drivers",
                        values,
                        selection,
                        selectionArgs);
                break;
            case PREFERRED_DRIVERS_ID:
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = db.update("preferred_drivers",
                            values,
                            "_id =" + id,
                            null);
                } else {
                    rowsUpdated = db.update("preferred_drivers",
                            values,
                            "_id =" + id
                                    + " and "
                                    + selection,
                            selectionArgs);
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        // Called whenever the switch finishes, even when zero rows matched, so observers of uri
        // are notified after every accepted update.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }
}
