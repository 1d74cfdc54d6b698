package ro.velverex.android.jalriria.model;

import android.os.Parcel;

/**
 * The voucher of an order history entry. It is the same voucher the payment screens use; this
 * subclass only gives HistoryItemData a Creator that rebuilds this type from a parcel.
 */
public class Voucher extends ro.velverex.android.jalriria.models.Voucher {

    public Voucher() {
    }

    protected Voucher(Parcel in) {
        // The parent reads its own fields in the order its writeToParcel writes them.
        super(in);
    }

    /**
     * Needed so a parcel read through this type gives this subclass; the inherited Creator would
     * build the parent type.
     */
    public static final Creator<Voucher> CREATOR = new Creator<Voucher>() {
        @Override
        public Voucher createFromParcel(Parcel in) {
            return new Voucher(in);
        }

        @Override
        public Voucher[] newArray(int size) {
            return new Voucher[size];
        }
    };
}
