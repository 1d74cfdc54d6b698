/*
 * Models a saved payment card as a PaymentMethod of type card, built from JSON, a parcel or
 * explicit values, and serialised back to JSON or a parcel. The base class handles the type and
 * default flag; this class adds card details and reads or writes them after the base fields. The
 * issuer string chooses a drawable for display, and the string id doubles as a numeric id.
 */
package ro.velverex.android.jalriria.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import ro.velverex.android.jalriria.R;

public class Card extends PaymentMethod implements Parcelable {

    public static final String jsonKey = "accountcards";

    @SerializedName("payment_processor")
    private String paymentProcessor;

    @SerializedName("id")
    private String id;

    @SerializedName("expired")
    private int expired;

    @SerializedName("expires")
    private String expiresDate;

    @SerializedName("cardname")
    private String cardName;

    @SerializedName("issuer")
    private String issuer;

    @SerializedName("pin")
    private String pin;

    @SerializedName("expires_ts")
    private long tsExpires;

    @SerializedName("created")
    private String createdDate;

    @SerializedName("cardno")
    private String cardNr;

    @SerializedName("created_ts")
    private long tsCreated;


    /**
     * Fixes the type to card for objects built without explicit values.
     */
    public Card(){
        super(PaymentDefines.TYPE_CARD);
    }

    /**
     * Passes the given type unchanged to the base class. A null tsExpires or tsCreated throws a
     * NullPointerException when it is unboxed.
     */
    public Card(String type, int isDefault, String paymentProcessor, String id, int expired, String expiresDate, String cardName,
                String issuer, String pin, Long tsExpires, String createdDate, String cardNr, Long tsCreated) {
        super(type, isDefault);
        this.paymentProcessor = paymentProcessor;
        this.id = id;
        this.expired = expired;
        this.expiresDate = expiresDate;
        this.cardName = cardName;
        this.issuer = issuer;
        this.pin = pin;
        this.tsExpires = tsExpires;
        this.createdDate = createdDate;
        this.cardNr = cardNr;
        this.tsCreated = tsCreated;
    }

    public Card(JSONObject json) {
        // Runs the no-argument constructor first so the type is set to card before the JSON fields
        // are read; missing keys become empty strings or 0.
        this();
        paymentProcessor = json.optString("payment_processor", "");
        id = json.optString("id", "");
        expired = json.optInt("expired", 0);
        expiresDate = json.optString("expires", "");
        cardName = json.optString("cardname", "");
        issuer = json.optString("issuer", "");
        pin = json.optString("pin", "");
        tsExpires = json.optLong("expires_ts", 0);
        createdDate = json.optString("created", "");
        // Default flag is the inherited field, filled from JSON in the subclass.
        isDefault = json.optInt("is_default", 0);
        cardNr = json.optString("cardno", "");
        tsCreated = json.optLong("created_ts", 0);
    }

    protected Card(Parcel in) {
        // Base fields come first in the parcel, matching super.writeToParcel at the start of
        // writeToParcel.
        super(in);
        paymentProcessor = in.readString();
        id = in.readString();
        expired = in.readInt();
        expiresDate = in.readString();
        cardName = in.readString();
        issuer = in.readString();
        pin = in.readString();
        tsExpires = in.readLong();
        createdDate = in.readString();
        cardNr = in.readString();
        tsCreated = in.readLong();
    }


    @Override
    public Object deepClone() {
        return new Card(type, isDefault, paymentProcessor, id, expired, expiresDate, cardName,
                issuer, pin, tsExpires, createdDate, cardNr, tsCreated);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Cards match on id alone; a Card whose id is null throws a NullPointerException here.
        return o instanceof Card && id.equals(((Card)o).id);
    }

    public int getCardImageResource(){
        // Matching is exact and case-sensitive, so any unlisted spelling falls to the default
        // image; a null issuer throws a NullPointerException, since switching on a null String
        // does.
        switch (issuer){
            case "visa":
                return R.drawable.ic_visa_card;
            case "mastercard":
                return R.drawable.ic_master_card;
            case "amex":
                return R.drawable.ic_amex_card;
            case "diners-club":
                return R.drawable.ic_diners_club_card;
            case "jcb":
                return R.drawable.ic_jcb_card;
            case "discover":
                return R.drawable.ic_discover_card;
            default:
                return R.drawable.ic_default_card;

        }
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardNr() {
        // Drops the first character and then removes every asterisk, for example "#**34" becomes
        // "34"; an empty cardNr throws StringIndexOutOfBoundsException.
        return String.format("%s", cardNr.substring(1).replace("*", ""));
    }

    public int getId() {
        // Throws NumberFormatException when the stored id is not a plain integer, such as an empty
        // string from missing JSON.
        return Integer.parseInt(id);
    }

    public String getIssuer() {
        return issuer;
    }

    public String getStringId() {
        return id;
    }

    public boolean isExpired() {
        return expired == 1;
    }


    /**
     * Writes every field, including the default flag from the base class, under the same keys the
     * JSON constructor reads.
     */
    public String toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("payment_processor", paymentProcessor);
        json.put("id", id);
        json.put("expired", expired);
        json.put("expires", expiresDate);
        json.put("cardname", cardName);
        json.put("issuer", issuer);
        json.put("pin", pin);
        json.put("expires_ts", tsExpires);
        json.put("created", createdDate);
        json.put("is_default", isDefault);
        json.put("cardno", cardNr);
        json.put("created_ts", tsCreated);
        return json.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base class fields are written first; the parcel constructor reads in the same order.
        super.writeToParcel(dest, flags);
        dest.writeString(paymentProcessor);
        dest.writeString(id);
        dest.writeInt(expired);
        dest.writeString(expiresDate);
        dest.writeString(cardName);
        dest.writeString(issuer);
        dest.writeString(pin);
        dest.writeLong(tsExpires);
        dest.writeString(createdDate);
        dest.writeString(cardNr);
        dest.writeLong(tsCreated);
    }

    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };
}
