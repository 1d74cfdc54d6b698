package ro.velverex.android.jalriria.features.shared.expense_codes;

import com.google.gson.annotations.SerializedName;

/**
 * A corporate expense code as getExpenseCodes.php lists it. A code only typed by the user has no
 * id until it is matched against the server's list.
 */
public class ExpenseCode {

    /**
     * The serialized names are the keys Gson reads from the server's list.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("expense_code")
    private String expenseCode;

    @SerializedName("name")
    private String name;

    /**
     * Used when Gson reads the list; a key missing from the answer leaves its field null.
     */
    public ExpenseCode() {
    }

    /**
     * A code as typed, without id or name.
     */
    public ExpenseCode(String expenseCode) {
        this.expenseCode = expenseCode;
    }

    public String getExpenseCode() {
        return expenseCode;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
