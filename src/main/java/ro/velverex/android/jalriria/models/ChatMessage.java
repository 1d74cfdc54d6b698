/*
 * Represents one chat message of an order, sent by the driver or the client, and stores it through
 * the app's content provider. getMessagesByServerOrderId reads the messages of one server order id
 * back in timestamp order. insertIntoDb writes a message, mapping From to a 0 or 1 from_driver
 * column and keeping the row id the provider returns. toString renders the fields as JSON.
 */
package ro.velverex.android.jalriria.models;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import net.zenvevik.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import ro.velverex.android.jalriria.db.DbContract;

public class ChatMessage {
    public long id;
    public long order_id;
    /**
     * Id retrieved from the server by sending an order
     */
    public long server_order_id;
    public long timestamp;
    public String message;
    public From from;
    public boolean hasbeenread = false;
    public int systemMessage = 0;

    /**
     * Used when rebuilding a message from a database row, so any fromDriver other than 1 counts as
     * the client.
     */
    public ChatMessage(String message, int fromDriver, long order_id, long server_order_id, long timestamp, int systemMessage) {
        this.message = message;
        this.from = fromDriver == 1 ? From.DRIVER : From.CLIENT;
        this.order_id = order_id;
        this.server_order_id = server_order_id;
        this.timestamp = timestamp;
        this.systemMessage = systemMessage;
    }

    /**
     * Used for new messages, taking the timestamp from the device clock at construction.
     */
    public ChatMessage(String message, From from, long order_id, long server_order_id, int systemMessage) {
        this.message = message;
        this.from = from;
        this.order_id = order_id;
        this.server_order_id = server_order_id;
        this.timestamp = System.currentTimeMillis();
        this.systemMessage = systemMessage;
    }


    /**
     * Return all the messages retrieved by a server order id
     */
    public static List<ChatMessage> getMessagesByServerOrderId(final Context context, final long server_order_id) {
        // The id is joined straight into the selection string, and rows are sorted by the stored
        // timestamps, oldest first.
        Cursor cursor = context.getContentResolver().query(DbContract.ChatMessages.CONTENT_URI, null, "server_order_id=" + server_order_id, null, "timestamp ASC");
        List<ChatMessage> list = new ArrayList<ChatMessage>();
        // The cursor starts before the first row, so an empty result gives an empty list.
        while (cursor.moveToNext()) {
            // The row's own id column is not read, so id stays 0 on loaded messages.
            list.add(new ChatMessage(
                    cursor.getString(cursor.getColumnIndex("message")),
                    cursor.getInt(cursor.getColumnIndex("from_driver")),
                    cursor.getLong(cursor.getColumnIndex("order_id")),
                    cursor.getLong(cursor.getColumnIndex("server_order_id")),
                    cursor.getLong(cursor.getColumnIndex("timestamp")),
                    cursor.getInt(cursor.getColumnIndex("system_message"))
            ));
        }
        cursor.close();
        return list;
    }

    /**
     * Inserts the message into the database
     */
    public void insertIntoDb(Context context) {
        ContentValues cv = new ContentValues();
        cv.put("message", this.message);
        cv.put("order_id", this.order_id);
        cv.put("server_order_id", this.server_order_id);
        // The reverse of the fromDriver mapping in the first constructor.
        cv.put("from_driver", from.equals(From.CLIENT) ? 0 : 1);
        cv.put("system_message", this.systemMessage);
        cv.put("timestamp", this.timestamp);
        Uri resultUri = null;
        // Any failure, including a null URI that parseId rejects, is caught and printed, and id
        // keeps its earlier value.
        try {
            resultUri = context.getContentResolver().insert(DbContract.ChatMessages.CONTENT_URI, cv);
            this.id = ContentUris.parseId(resultUri);
            System.out.println(this.id);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public String toString() {

        JSONObject jsonObject = new JSONObject();
        try {
            // Both id and order_id carry the order id, not the row id.
            jsonObject.put("id", this.order_id);
            jsonObject.put("order_id", this.order_id);
            jsonObject.put("server_order_id", this.server_order_id);
            jsonObject.put("timestamp", this.timestamp);
            jsonObject.put("message", this.message);
            // The key names the sender and the value is the enum constant itself.
            jsonObject.put(this.from.equals(From.CLIENT) ? "client" : "driver", this.from);
            jsonObject.put("system_message", this.systemMessage);
        } catch (JSONException e) {
            // A JSON error is only logged, and the partly filled object is still returned.
            Logger.d(e.getMessage());
        }

        return jsonObject.toString();
    }

    public static enum From {
        DRIVER, CLIENT
    }

}
