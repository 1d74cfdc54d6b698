/*
 * Builds the CREATE TABLE statements for every table named in DbContract and runs the
 * SQLiteOpenHelper lifecycle for one database file. Each statement is a String.format template
 * whose placeholders are filled in order: the table name, then the _id key, then one column name
 * per typed slot. SQLiteOpenHelper calls onCreate for a file with no stored version and onUpgrade
 * when the stored version is below DATABASE_VERSION, each inside one transaction, so an exception
 * thrown there leaves the file at its previous version. onUpgrade replays cumulative steps, and
 * safeDBexecSQL shields the steps that may find their change already in place.
 */
package ro.velverex.android.jalriria.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import ro.velverex.android.jalriria.core.Defines;

/**
 * Opens the single "jalriria" database file and builds or migrates every table listed in
 * DbContract. Any schema change needs a DATABASE_VERSION bump and a matching onUpgrade step.
 */
public class CleverSQLiteOpenHelper extends SQLiteOpenHelper {
	/**
	 * The first two constructors join this file name to a root directory with a slash; the third
	 * constructor takes a full name and does not use it.
	 */
	public static final String DATABASE_NAME = "jalriria";

	/**
	 * These strings equal the values in DbContract.Drivers.Columns, but the create statements
	 * below read DbContract, so editing them here leaves the schema unchanged.
	 */
	public static final String TARIFF = "tariff";
	public static final String PROFILE_PIC_URL = "profile_pic_url";
	public static final String DRIVER_LATITUDE = "latitude";
	public static final String DRIVER_LONGITUDE = "longitude";
	public static final String DRIVER_UID = "driver_uid";
	public static final String DRIVER_TEL = "driver_tel";
	public static final String DRIVER_ID = "driver_id";
	public static final String DRIVER_NAME = "driver_name";
	public static final String COMPANY_TEL = "company_tel";
	public static final String COMPANY_NAME = "company_name";
	public static final String COMPANY_ID = "company_id";

	public static final String CAR_INDICATIVE = "car_indicative";
	public static final String AVG_RATING = "rating";
	public static final String ETA = "eta";
	
	

	/**
	 * Types are tied to placeholders by position: after the table name and _id, the seven TEXT
	 * slots take address_name through details, then use_count is INTEGER, latitude and longitude
	 * are REAL, and account_id and server_id are INTEGER. Adding a column needs a slot and an
	 * argument at the same position; a missing argument makes String.format throw while the class
	 * initialises, and an extra one is silently dropped.
	 */
	public static final String TABLE_ADDRESSES_CREATE = String.format("create table IF NOT EXISTS  %s ( %s  integer PRIMARY KEY autoincrement,%s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT,%s TEXT,%s TEXT, %s INTEGER, %s REAL, %s REAL, %s INTEGER, %s INTEGER);", DbContract.Addresses.TABLE_NAME, BaseColumns._ID, DbContract.Addresses.Columns.ADDRESS_NAME, DbContract.Addresses.Columns.STREET_NAME, DbContract.Addresses.Columns.STREET_NO, DbContract.Addresses.Columns.BUILDING, DbContract.Addresses.Columns.ENTRANCE, DbContract.Addresses.Columns.LOCALITY, DbContract.Addresses.Columns.DETAILS, DbContract.Addresses.Columns.USE_COUNT, DbContract.Addresses.Columns.LATITUDE, DbContract.Addresses.Columns.LONGITUDE, DbContract.Addresses.Columns.ACCOUNT_ID, DbContract.Addresses.Columns.SERVER_ID );
	
	
	/**
	 * Twenty-five placeholders take twenty-five arguments: serverId, driver_uid and both dates are
	 * INTEGER; costTotal, the four coordinates and paidAmount are DOUBLE, which SQLite gives REAL
	 * affinity; orderState and paymentState are INTEGER. The version-58 upgrade step runs this
	 * same string, so a change here also changes what upgraded files get.
	 */
	public static final String TABLE_ORDERS_CREATE = String.format("create table IF NOT EXISTS  %s ( %s  integer PRIMARY KEY autoincrement,%s INTEGER, %s INTEGER, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s INTEGER, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s INTEGER, %s DOUBLE, %s DOUBLE, %s DOUBLE, %s DOUBLE, %s DOUBLE, %s INTEGER, %s INTEGER, %s DOUBLE);", 
	DbContract.Orders.TABLE_NAME,
	BaseColumns._ID,
	DbContract.Orders.Columns.SERVER_ID,
	DbContract.Orders.Columns.DRIVER_UID,
	DbContract.Orders.Columns.CURRENCY,
	DbContract.Orders.Columns.START_STREET_NAME,
	DbContract.Orders.Columns.START_STREET_NO,
	DbContract.Orders.Columns.START_BUILDING,
	DbContract.Orders.Columns.START_ENTRANCE,
	DbContract.Orders.Columns.START_DETAILS,
	DbContract.Orders.Columns.START_DATE,
	DbContract.Orders.Columns.DESTINATION_STREET_NAME,
	DbContract.Orders.Columns.DESTINATION_STREET_NO,
	DbContract.Orders.Columns.DESTINATION_BUILDING,
	DbContract.Orders.Columns.DESTINATION_ENTRANCE,
	DbContract.Orders.Columns.DESTINATION_DETAILS,
	DbContract.Orders.Columns.DESTINATION_DATE,
	DbContract.Orders.Columns.COST_TOTAL,
	DbContract.Orders.Columns.START_LAT,
	DbContract.Orders.Columns.START_LNG,
	DbContract.Orders.Columns.DEST_LAT,
	DbContract.Orders.Columns.DEST_LNG,
	DbContract.Orders.Columns.ORDER_STATE,
	DbContract.Orders.Columns.PAYMENT_STATE,
	DbContract.Orders.Columns.PAID_AMOUNT
	);
	
	/**
	 * The template is split over two literals that the compiler joins before formatting, and
	 * together they hold twenty-six placeholders. driver_id is declared STRING, which SQLite's
	 * affinity rules map to NUMERIC rather than TEXT, so text made only of digits is stored as an
	 * integer.
	 */
	public static final String TABLE_DRIVERS_CREATE = String.format("create table IF NOT EXISTS  %s ( %s  integer PRIMARY KEY autoincrement,%s INTEGER, %s TEXT, %s TEXT, %s REAL, %s INTEGER, %s TEXT, %s TEXT, %s STRING, %s TEXT, %s INTEGER, %s REAL,%s REAL,%s INTEGER, %s TEXT, %s TEXT, %s TEXT, %s INTEGER, "
			+ "%s INTEGER, %s TEXT, %s TEXT, %s TEXT, %s INTEGER, %s INTEGER, %s INTEGER);", 
			DbContract.Drivers.TABLE_NAME, 
			BaseColumns._ID, 
			DbContract.Drivers.Columns.ORDER_ID, 
			DbContract.Drivers.Columns.DRIVER_NAME, 
			DbContract.Drivers.Columns.CAR_INDICATIVE, 
			DbContract.Drivers.Columns.AVG_RATING, 
			DbContract.Drivers.Columns.COMPANY_ID, 
			DbContract.Drivers.Columns.COMPANY_NAME, 
			DbContract.Drivers.Columns.COMPANY_TEL, 
			DbContract.Drivers.Columns.DRIVER_ID, 
			DbContract.Drivers.Columns.DRIVER_TEL, 
			DbContract.Drivers.Columns.DRIVER_UID, 
			DbContract.Drivers.Columns.DRIVER_LATITUDE, 
			DbContract.Drivers.Columns.DRIVER_LONGITUDE, 
			DbContract.Drivers.Columns.ETA, 
			DbContract.Drivers.Columns.PROFILE_PIC_URL, 
			DbContract.Drivers.Columns.TARIFF,
			DbContract.Drivers.Columns.CURRENCY,
			DbContract.Drivers.Columns.CHAT_ENABLED,
			DbContract.Drivers.Columns.TRACKING_ENABLED,
			DbContract.Drivers.Columns.CARD_INFO,
			DbContract.Drivers.Columns.CAR_LICENSE,
			DbContract.Drivers.Columns.CAR_MODEL,
			DbContract.Drivers.Columns.PRO,
			DbContract.Drivers.Columns.MERCHANT_ID,
			DbContract.Drivers.Columns.CARD_ONLY				
			);
	
	
	/**
	 * Seven placeholders: the table, _id, then order_id, lat, lng, timestamp and not_started; the
	 * version-29 upgrade step adds that last column to older files.
	 */
	public static final String TABLE_ROADTRIP_CREATE = String.format("create table IF NOT EXISTS  %s ( %s  integer PRIMARY KEY autoincrement,%s INTEGER, %s DOUBLE, %s DOUBLE, %s INTEGER, %s INTEGER);", 
			DbContract.RoadTrip.TABLE_NAME, 
			BaseColumns._ID, 
			DbContract.RoadTrip.Columns.ORDER_ID, 
			DbContract.RoadTrip.Columns.LAT, 
			DbContract.RoadTrip.Columns.LNG, 
			DbContract.RoadTrip.Columns.TIMESTAMP,
			DbContract.RoadTrip.Columns.NOT_STARTED
			);
			
	/**
	 * rating is declared INT and comment is declared STRING, which SQLite maps to INTEGER and
	 * NUMERIC affinity.
	 */
	public static final String TABLE_RATINGS_CREATE = String.format("create table IF NOT EXISTS  %s ( %s  integer PRIMARY KEY autoincrement,%s INTEGER, %s INT, %s STRING, %s INTEGER);", 
			DbContract.Ratings.TABLE_NAME, 
			BaseColumns._ID, 
			DbContract.Ratings.Columns.SERVER_ORDER_ID, 
			DbContract.Ratings.Columns.RATING, 
			DbContract.Ratings.Columns.COMMENT, 
			DbContract.Ratings.Columns.TIMESTAMP 
			);
	
	/**
	 * This statement runs on fresh installs and also in the version-31 upgrade step, so the table
	 * it creates already has system_message; that is why the version-59 step that adds
	 * system_message has to tolerate a duplicate column.
	 */
	public static final String TABLE_CHAT_MESSAGES_CREATE = String.format("create table IF NOT EXISTS  %s ( %s integer PRIMARY KEY autoincrement,%s INTEGER, %s INTEGER, %s STRING, %s INTEGER, %s INTEGER, %s INTEGER);", 
			DbContract.ChatMessages.TABLE_NAME, 
			BaseColumns._ID, 
			DbContract.ChatMessages.Columns.SERVER_ORDER_ID, 
			DbContract.ChatMessages.Columns.ORDER_ID, 
			DbContract.ChatMessages.Columns.MESSAGE, 
			DbContract.ChatMessages.Columns.TIMESTAMP,
			DbContract.ChatMessages.Columns.FROM_DRIVER,
			DbContract.ChatMessages.Columns.SYSTEM_MESSAGE
			);
	
	/**
	 * The version-32 upgrade step also runs this statement, with car_model and card_info included,
	 * and the version-56 step then tries to add both columns again through safeDBexecSQL.
	 */
	public static final String TABLE_PREFERRED_DRIVERS_CREATE = String.format("create table IF NOT EXISTS  %s ( %s  integer PRIMARY KEY autoincrement,%s TEXT, %s TEXT, %s TEXT, %s TEXT, %s INTEGER, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s INTEGER); ", 
			DbContract.PreferredDrivers.TABLE_NAME, 
			BaseColumns._ID, 
			DbContract.PreferredDrivers.Columns.DRIVER_NAME,
			DbContract.PreferredDrivers.Columns.CAR_INDICATIVE,
			DbContract.PreferredDrivers.Columns.COMPANY_NAME,
			DbContract.PreferredDrivers.Columns.CAR_LICENSE,
			DbContract.PreferredDrivers.Columns.DRIVER_UID,
			DbContract.PreferredDrivers.Columns.PROFILE_PIC_URL,
			DbContract.PreferredDrivers.Columns.PREFERENCE,
			DbContract.PreferredDrivers.Columns.CARD_INFO,
			DbContract.PreferredDrivers.Columns.CAR_MODEL,
			DbContract.PreferredDrivers.Columns.TIMESTAMP
			);

	
	/**
	 * Any stored version below this value triggers onUpgrade. The highest step there checks
	 * oldVersion <= 59, so raising this to 61 needs a new block for files at 60.
	 */
	public static final int DATABASE_VERSION = 60;


	/**
	 * This field is static, so it holds the root from whichever instance the first two
	 * constructors built last. The third constructor leaves it unchanged, and nothing in this
	 * class reads it.
	 */
	private static String database_root;

	/**
	 * Places the file under the directory that Defines.PATH returns for this context.
	 */
	public CleverSQLiteOpenHelper(Context context) {
		super(context,  
		 Defines.PATH(context) + "/" + DATABASE_NAME,
				  null, DATABASE_VERSION);

		database_root = Defines.PATH(context);
		
	}
	
	/**
	 * Same as the default constructor but rooted at custom_path. The file is custom_path +
	 * "/jalriria".
	 */
	public CleverSQLiteOpenHelper(Context context, String custom_path) {
		super(context,  
		    custom_path + "/" + DATABASE_NAME,
		            null, DATABASE_VERSION);

		database_root = custom_path;
		
	}


	/**
	 * Passes name, factory and version straight through, so the caller picks the file and the
	 * target version, and onUpgrade compares against that version; database_root is not set.
	 */
	public CleverSQLiteOpenHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		// onCreate runs only when the file has no stored version, yet it may still contain tables,
		// so each table is dropped first and rebuilt from the current statement, losing its rows.
		// For orders only ordersV2 is dropped, so a leftover "orders" table stays.
		db.execSQL("DROP TABLE IF EXISTS "+DbContract.Addresses.TABLE_NAME);
		db.execSQL(TABLE_ADDRESSES_CREATE);
		 
		db.execSQL("DROP TABLE IF EXISTS "+DbContract.Orders.TABLE_NAME);
		db.execSQL(TABLE_ORDERS_CREATE);
		
		db.execSQL("DROP TABLE IF EXISTS "+DbContract.Drivers.TABLE_NAME);
		db.execSQL(TABLE_DRIVERS_CREATE);
		
		db.execSQL("DROP TABLE IF EXISTS "+DbContract.RoadTrip.TABLE_NAME);
		db.execSQL(TABLE_ROADTRIP_CREATE);
		
		db.execSQL("DROP TABLE IF EXISTS "+DbContract.Ratings.TABLE_NAME);
		db.execSQL(TABLE_RATINGS_CREATE);
		
		db.execSQL("DROP TABLE IF EXISTS "+DbContract.ChatMessages.TABLE_NAME);
		db.execSQL(TABLE_CHAT_MESSAGES_CREATE);

		db.execSQL("DROP TABLE IF EXISTS "+DbContract.PreferredDrivers.TABLE_NAME);
		db.execSQL(TABLE_PREFERRED_DRIVERS_CREATE);
	}
 

	@Override
	public void onUpgrade(final SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// The blocks are separate ifs, not else-ifs, so a file runs every step from its own
		// version up; for example oldVersion 57 runs the 57, 58 and 59 blocks, which add pro,
		// rebuild orders and add system_message. Statements not passed through safeDBexecSQL throw
		// on error, which rolls back the whole upgrade and keeps the stored version, so the next
		// open retries from the same point.
		if (oldVersion <= 29) {  
			// Added columns have no default, so rows already in roadtrip read not_started as NULL.
			db.execSQL("ALTER TABLE "+DbContract.RoadTrip.TABLE_NAME + " ADD COLUMN " + DbContract.RoadTrip.Columns.NOT_STARTED + " INTEGER;");
		}
		
		if (oldVersion <= 30) {		
			db.execSQL("ALTER TABLE "+DbContract.Addresses.TABLE_NAME + " ADD COLUMN " + DbContract.Addresses.Columns.ACCOUNT_ID + " INTEGER;");
			db.execSQL("ALTER TABLE "+DbContract.Addresses.TABLE_NAME + " ADD COLUMN " + DbContract.Addresses.Columns.SERVER_ID + " INTEGER;");
		}
		
		// The statement uses IF NOT EXISTS, so it does nothing for a file that already has
		// chat_messages.
		if (oldVersion <= 31) {		
			db.execSQL(TABLE_CHAT_MESSAGES_CREATE);
		} 
		
		if (oldVersion <= 32) {		
			db.execSQL(TABLE_PREFERRED_DRIVERS_CREATE);
		} 
		
		// These adds can hit columns that the version-32 step already created: a file at version
		// 31 gets preferred_drivers with car_model from TABLE_PREFERRED_DRIVERS_CREATE, so the
		// ALTER below fails and safeDBexecSQL swallows the error.
		if (oldVersion <= 56) {		
			 
			safeDBexecSQL(db,"ALTER TABLE "+DbContract.Drivers.TABLE_NAME + " ADD COLUMN " + DbContract.Drivers.Columns.CAR_MODEL + " TEXT;");
			safeDBexecSQL(db,"ALTER TABLE "+DbContract.Drivers.TABLE_NAME + " ADD COLUMN " + DbContract.Drivers.Columns.CAR_LICENSE + " TEXT;");
			safeDBexecSQL(db,"ALTER TABLE "+DbContract.Drivers.TABLE_NAME + " ADD COLUMN " + DbContract.Drivers.Columns.CARD_INFO + " TEXT;");
			
			safeDBexecSQL(db,"ALTER TABLE "+DbContract.PreferredDrivers.TABLE_NAME + " ADD COLUMN " + DbContract.PreferredDrivers.Columns.CAR_MODEL + " TEXT;");
			safeDBexecSQL(db,"ALTER TABLE "+DbContract.PreferredDrivers.TABLE_NAME + " ADD COLUMN " + DbContract.PreferredDrivers.Columns.CARD_INFO + " TEXT;");
		} 
		
		if (oldVersion <= 57) {		
			// DEFAULT 0 fills existing driver rows with 0, while a fresh create declares pro with
			// no default.
			safeDBexecSQL(db,"ALTER TABLE "+DbContract.Drivers.TABLE_NAME + " ADD COLUMN " + DbContract.Drivers.Columns.PRO + " INTEGER DEFAULT 0;");
		}
		
		// new order db
		if (oldVersion <= 58) {					
			// Builds ordersV2 empty, then copies rows from the old orders table under new names:
			// date becomes startDate, arrival becomes destinationDate, order_id_server becomes
			// serverId and state becomes orderState. gps_lat and gps_lng become the start
			// coordinates, and payment_status, payment_ammount and payment_total become
			// paymentState, paidAmount and costTotal.
			db.execSQL("DROP TABLE IF EXISTS "+DbContract.Orders.TABLE_NAME);
			db.execSQL(TABLE_ORDERS_CREATE);
			
			// _id is copied, so each row keeps its local id. If the old table is missing or lacks
			// a listed column, the whole INSERT fails and is ignored, leaving ordersV2 empty.
			// Columns not listed, such as currency and the destination address, stay NULL, and the
			// old orders table is left in place.
			safeDBexecSQL(db,
					  "INSERT INTO "+DbContract.Orders.TABLE_NAME + "(" +
					  DbContract.Orders.Columns._ID + ", " +
					  DbContract.Orders.Columns.START_DATE  + ", " +  
					  DbContract.Orders.Columns.DESTINATION_DATE  + ", " +
					  DbContract.Orders.Columns.SERVER_ID + ", " +
					  DbContract.Orders.Columns.ORDER_STATE + ", " +
					  
					  DbContract.Orders.Columns.START_STREET_NAME + ", " +
					  DbContract.Orders.Columns.START_STREET_NO + ", " +
					  DbContract.Orders.Columns.START_BUILDING + ", " +
					  DbContract.Orders.Columns.START_ENTRANCE + ", " +
					  DbContract.Orders.Columns.START_DETAILS + ", " +
					  
					  DbContract.Orders.Columns.START_LAT + ", " +
					  DbContract.Orders.Columns.START_LNG + ", " +
					  DbContract.Orders.Columns.PAYMENT_STATE + ", " +
					  DbContract.Orders.Columns.PAID_AMOUNT + ", " +
					  DbContract.Orders.Columns.COST_TOTAL + 
					  ") SELECT _id, date, arrival, order_id_server, state, " +
					  											"street_name, street_no, building, entrance, details, " + 
					  											"gps_lat, gps_lng, payment_status, payment_ammount, payment_total " +
					  											"FROM orders"+
					  											";");
			
			
			// This runs through plain execSQL, so if either column already exists the exception
			// aborts and rolls back the whole upgrade, including the orders copy above.
			db.execSQL("ALTER TABLE "+DbContract.Drivers.TABLE_NAME + " ADD COLUMN " + DbContract.Drivers.Columns.CARD_ONLY + " INTEGER;");
			db.execSQL("ALTER TABLE "+DbContract.Drivers.TABLE_NAME + " ADD COLUMN " + DbContract.Drivers.Columns.CURRENCY + " TEXT;");
			
			
		}
		
		if(oldVersion <= 59){
			// Tolerates the duplicate column left by the version-31 step, which already created
			// chat_messages with system_message.
			safeDBexecSQL(db,"ALTER TABLE "+DbContract.ChatMessages.TABLE_NAME + " ADD COLUMN " + DbContract.ChatMessages.Columns.SYSTEM_MESSAGE + " INTEGER;");
		}
		
	}
	
	
	// Runs the statement and ignores failures, e.g. a column that already exists
	private static void safeDBexecSQL(SQLiteDatabase db, String statement){
		// Catches every Exception, not only duplicate-column errors, and discards it; the
		// surrounding upgrade transaction stays open, and later statements still run and commit.
		try{
			db.execSQL(statement);
		}catch(Exception e){
			
			Log.d("", "");
		}
	}

}
