/*
 * Central naming for the app's SQLite schema and its content-provider addresses. Each nested class
 * pairs a table name with a content URI built from the provider authority, two type strings built
 * from Defines prefixes, and a Columns holder of column-name strings. CleverSQLiteOpenHelper
 * formats its CREATE and ALTER statements from these names, so a rename here changes the column a
 * fresh install creates but not the column already stored in an upgraded file. Every Columns class
 * extends BaseColumns, which supplies the _id name that each create statement declares as the
 * autoincrement primary key.
 */
package ro.velverex.android.jalriria.db;

import android.net.Uri;
import android.provider.BaseColumns;

import ro.velverex.android.jalriria.core.Defines;

/**
 * Holds only static constants; the private constructor below keeps it from being instantiated.
 */
public class DbContract {
	
	
	 
	
    private DbContract() {
    		 
    }
    
    /**
     * Taken from CleverContentProvider, so every CONTENT_URI here carries the same authority
     * string that class declares.
     */
    public final static String AUTHORITY = CleverContentProvider.AUTHORITY;
    
    public final static class Addresses {
        
        public final static String TABLE_NAME = "addresses"; 
        
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/addresses");


        /**
         * The cursor prefix from Defines followed by the table name; CONTENT_ITEM_TYPE below uses
         * the item prefix with the same suffix.
         */
        public final static String CONTENT_TYPE = 
        		Defines.db_default_cursor 
                + TABLE_NAME;
        
        public final static String CONTENT_ITEM_TYPE =
        		Defines.db_default_item
        		+ TABLE_NAME;
        
         
        /**
         * Implementing BaseColumns adds _ID ("_id") and _COUNT, and the helper uses _ID as the
         * autoincrement key.
         */
        public final static class Columns implements BaseColumns {
        	
            private Columns() {
            }
            
            /**
             * SERVER_ID and ACCOUNT_ID are INTEGER columns that the version-30 upgrade step adds
             * to older files.
             */
            public final static String SERVER_ID = "server_id";
            public final static String ACCOUNT_ID = "account_id";  
            
            public final static String ADDRESS_NAME = "address_name";

            public final static String STREET_NAME = "street_name";
            public final static String STREET_NO = "street_no";
            public final static String DETAILS = "details";
            public final static String BUILDING = "building";
            public final static String ENTRANCE = "entrance";
            
            /**
             * Latitude and longitude are stored as REAL, while use_count is INTEGER.
             */
            public final static String LATITUDE = "latitude";
            public final static String LONGITUDE = "longitude"; 
            
            public final static String USE_COUNT = "use_count";
            
            public final static String LOCALITY = "locality";
        }
    }
    
    
    
    
    
public final static class Orders {
        
        /**
         * The version-58 upgrade step creates this table and fills it from the table named by
         * OLD_TABLE_NAME.
         */
        public final static String TABLE_NAME = "ordersV2"; 
        /**
         * The same string as the table that the migration reads from, but the helper writes the
         * literal "orders" in its SELECT, so changing this constant does not move the migration.
         */
        public final static String OLD_TABLE_NAME = "orders";
      
        /**
         * Unlike the type strings below, the URI path follows TABLE_NAME and ends in "/ordersV2".
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"+TABLE_NAME );


        /**
         * Uses the literal "orders" rather than TABLE_NAME, so both type strings end in "orders"
         * while the table and the URI use "ordersV2".
         */
        public final static String CONTENT_TYPE = 
        		Defines.db_default_cursor 
                + "orders";
        
        public final static String CONTENT_ITEM_TYPE =
        		Defines.db_default_item
                + "orders";
         
        public final static class Columns implements BaseColumns {
        	
            private Columns() {
            }
            
            /**
             * These names are camelCase, unlike the other tables. serverId receives the old
             * order_id_server during migration.
             */
            public final static String SERVER_ID = "serverId";
            /**
             * Declared INTEGER in ordersV2 and not copied by the migration, so migrated rows hold
             * NULL here.
             */
            public final static String DRIVER_UID = "driver_uid"; 
             
            /**
             * costTotal is DOUBLE and, like paidAmount, is filled during migration from the old
             * payment columns.
             */
            public final static String COST_TOTAL = "costTotal";
            public final static String CURRENCY = "currency";
            
            
            // start address
            public final static String START_STREET_NAME = "startStreetName";
            public final static String START_STREET_NO = "startStreetNo";
            public final static String START_BUILDING = "startBuilding";
            public final static String START_ENTRANCE = "startEntrance";
            public final static String START_DETAILS = "startDetails";
            /**
             * An INTEGER column that migration fills from the old "date" column.
             */
            public final static String START_DATE = "startDate";
            
            // destination address
            public final static String DESTINATION_STREET_NAME = "destinationStreetName";
            public final static String DESTINATION_STREET_NO = "destinationStreetNo";
            public final static String DESTINATION_BUILDING = "destinationBuilding";
            public final static String DESTINATION_ENTRANCE = "destinationEntrance";
            public final static String DESTINATION_DETAILS = "destinationDetails";
            /**
             * An INTEGER column that migration fills from the old "arrival" column; the
             * destination address fields above have no source and stay NULL.
             */
            public final static String DESTINATION_DATE = "destinationDate"; 
            
            /**
             * All four coordinates are DOUBLE. The start pair comes from gps_lat and gps_lng, and
             * the destination pair has no source in the old table.
             */
            public final static String START_LAT = "startLat";
            public final static String START_LNG = "startLng";
            public final static String DEST_LAT = "destinationLat";
            public final static String DEST_LNG = "destinationLng";
            
            /**
             * orderState and paymentState are INTEGER and come from the old state and
             * payment_status columns.
             */
            public final static String ORDER_STATE = "orderState";
            public final static String PAYMENT_STATE = "paymentState";
            public final static String PAID_AMOUNT = "paidAmount"; 
            
           
        }
    }
    
    
    public final static class Drivers {
        
        public final static String TABLE_NAME = "drivers"; 
        
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/drivers");


        public final static String CONTENT_TYPE = 
        		Defines.db_default_cursor 
                + TABLE_NAME;
        
        public final static String CONTENT_ITEM_TYPE =
        		Defines.db_default_item
        		+ TABLE_NAME;
        
         
        public final static class Columns implements BaseColumns {
        	
            private Columns() {
            }
             
            /**
             * CleverSQLiteOpenHelper repeats these values as top-level constants, but its create
             * statements read from here.
             */
            public final static String DRIVER_UID = "driver_uid";
            public final static String DRIVER_TEL = "driver_tel";
            /**
             * Declared STRING in the drivers table, which SQLite treats with NUMERIC affinity.
             */
            public final static String DRIVER_ID = "driver_id";  
            public final static String DRIVER_NAME = "driver_name";  
            public final static String COMPANY_TEL = "company_tel";
            public final static String COMPANY_NAME = "company_name";
            public final static String COMPANY_ID = "company_id";
            
            public final static String CAR_INDICATIVE = "car_indicative";
            
            /**
             * The column string "rating" matches Ratings.Columns.RATING but names a REAL column in
             * a different table.
             */
            public final static String AVG_RATING = "rating";
            /**
             * "latitude" and "longitude" match the Addresses column names; both are REAL here.
             */
            public final static String DRIVER_LATITUDE = "latitude";
            public final static String DRIVER_LONGITUDE = "longitude";
            public final static String ETA = "eta"; 
            
            public final static String PROFILE_PIC_URL = "profile_pic_url";  
            public final static String TARIFF = "tariff";  
            public final static String CURRENCY = "currency";
            
            public final static String CHAT_ENABLED = "chat_enabled";
            public final static String TRACKING_ENABLED = "tracking_enabled";
        	
            /**
             * The version-56 upgrade step adds CARD_INFO, CAR_MODEL and CAR_LICENSE to older
             * drivers tables as TEXT.
             */
            public final static String CARD_INFO = "card_info";
            
            public final static String CAR_MODEL = "car_model";
            public final static String CAR_LICENSE = "car_license";
            
        	public final static String ORDER_ID = "order_id";
        	
        	/**
        	 * The version-57 step adds this column with DEFAULT 0, while a fresh create gives no
        	 * default.
        	 */
        	public final static String PRO = "pro";
        	
        	public final static String MERCHANT_ID = "merchant_id";
        	
        	/**
        	 * CARD_ONLY and CURRENCY are added to older files by the version-58 step through plain
        	 * execSQL.
        	 */
        	public final static String CARD_ONLY = "card_only";
            
        }
    }
    
   

    /**
     * Each row holds an order_id, a lat/lng pair stored as DOUBLE, an INTEGER timestamp and a
     * not_started flag.
     */
    public final static class RoadTrip {
        
        public final static String TABLE_NAME = "roadtrip"; 
        
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/roadtrip");


        public final static String CONTENT_TYPE = 
        		Defines.db_default_cursor 
                + TABLE_NAME;
        
        public final static String CONTENT_ITEM_TYPE =
        		Defines.db_default_item
        		+ TABLE_NAME;
        
         
        public final static class Columns implements BaseColumns {
        	
            private Columns() {
            }
             
            public final static String ORDER_ID = "order_id";
            public final static String LAT = "lat";
            public final static String LNG = "lng";
            
            public final static String TIMESTAMP = "timestamp"; 
            /**
             * The version-29 step adds this column without a default, so rows that existed before
             * it read NULL.
             */
            public final static String NOT_STARTED = "not_started";
        }
    } 
    
    
   

    /**
     * Rows are keyed to orders through server_order_id rather than the local order _id.
     */
    public final static class Ratings {
        
        public final static String TABLE_NAME = "ratings"; 
        
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/ratings");


        public final static String CONTENT_TYPE = 
        		Defines.db_default_cursor 
                + TABLE_NAME;
        
        public final static String CONTENT_ITEM_TYPE =
        		Defines.db_default_item
        		+ TABLE_NAME;
        
         
        public final static class Columns implements BaseColumns {
        	
            private Columns() {
            }
             
            public final static String SERVER_ORDER_ID = "server_order_id";
            public final static String RATING = "rating";
            public final static String COMMENT = "comment"; 
            public final static String TIMESTAMP = "timestamp"; 
        }
    } 
    
    
   

    /**
     * Each message carries both the server and the local order id, plus INTEGER flags from_driver
     * and system_message.
     */
    public final static class ChatMessages {
        
        public final static String TABLE_NAME = "chat_messages"; 
        
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"+TABLE_NAME);


        public final static String CONTENT_TYPE = 
        		Defines.db_default_cursor 
                + TABLE_NAME;
        
        public final static String CONTENT_ITEM_TYPE =
        		Defines.db_default_item
        		+ TABLE_NAME;
        
         
        public final static class Columns implements BaseColumns {
        	
            private Columns() {
            }
             
            public final static String SERVER_ORDER_ID     = "server_order_id";
            public final static String ORDER_ID = "order_id";
            public final static String MESSAGE = "message"; 
            public final static String TIMESTAMP = "timestamp";
            public final static String FROM_DRIVER = "from_driver";
            /**
             * The version-59 step adds this column; on files where the version-31 create already
             * made it, the ALTER fails and is ignored.
             */
            public final static String SYSTEM_MESSAGE = "system_message";
        }
    } 
    
    
    
    /**
     * Files older than version 33 get this table from the version-32 upgrade step.
     */
    public final static class PreferredDrivers {
        
        public final static String TABLE_NAME = "preferred_drivers"; 
        
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"+TABLE_NAME);


        public final static String CONTENT_TYPE = 
        		Defines.db_default_cursor 
                + TABLE_NAME;
        
        public final static String CONTENT_ITEM_TYPE =
        		Defines.db_default_item
        		+ TABLE_NAME;
        
         
        public final static class Columns implements BaseColumns {
        	
            private Columns() {
            }
            
            /**
             * preference is TEXT, while driver_uid and timestamp are the table's only INTEGER
             * columns besides _id.
             */
            public final static String PREFERENCE = "preference";
            public final static String PROFILE_PIC_URL = "profile_pic_url";
            public final static String TIMESTAMP = "timestamp";
            public final static String CAR_INDICATIVE = "car_indicative";
            public final static String CAR_LICENSE = "car_license";
            public final static String CAR_MODEL = "car_model";
            public final static String COMPANY_NAME = "company_name";
            public final static String DRIVER_NAME = "driver_name";
            public final static String CARD_INFO = "card_info";
            public final static String DRIVER_UID = "driver_uid";
        }
    } 
    
    
    
}
