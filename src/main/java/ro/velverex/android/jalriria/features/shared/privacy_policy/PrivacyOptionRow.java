/*
 * Mutable row model holding a label, a checked flag and an int type; each setter returns this so a
 * row can be built in one chained expression.
 */
package ro.velverex.android.jalriria.features.shared.privacy_policy;

public class PrivacyOptionRow {
    private String label;
    private boolean checked;
    private int type;

    public String getLabel() {
        return label;
    }

    public int getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public PrivacyOptionRow setLabel(String label) {
        this.label = label;
        return this;
    }

    public PrivacyOptionRow setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public PrivacyOptionRow setType(int type) {
        this.type = type;
        return this;
    }
}
