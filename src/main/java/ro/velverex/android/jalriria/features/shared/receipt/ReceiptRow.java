/*
 * Holds one line of the receipt list: its layout type, the left label, the right amount, the
 * colour, the icon, and an optional description.
 */
package ro.velverex.android.jalriria.features.shared.receipt;

import android.support.annotation.NonNull;

class ReceiptRow {

    public ReceiptView.ReceiptRowType type;
    public String left;
    public String right;
    public String icon;
    public String description;
    public ReceiptView.ReceiptRowColors color;

    /**
     * Used for separators, so every field except type stays null.
     */
    ReceiptRow(@NonNull ReceiptView.ReceiptRowType type) {
        this.type = type;
    }

    ReceiptRow(@NonNull ReceiptView.ReceiptRowType type, @NonNull String left, @NonNull String right, @NonNull ReceiptView.ReceiptRowColors color, @NonNull String icon) {
        this.type = type;
        this.left = left;
        this.right = right;
        this.color = color;
        this.icon = icon;
    }
    ReceiptRow(@NonNull ReceiptView.ReceiptRowType type, @NonNull String left, @NonNull String right, @NonNull ReceiptView.ReceiptRowColors color, @NonNull String icon, @NonNull String description) {
        this.type = type;
        this.left = left;
        this.right = right;
        this.color = color;
        this.icon = icon;
        this.description = description;
    }
}
