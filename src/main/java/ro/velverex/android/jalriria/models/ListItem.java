/*
 * Holds one list row: a child id, a display name and an optional icon resource id, where -1 marks
 * "no icon".
 */
package ro.velverex.android.jalriria.models;

public class ListItem {

    public int childId;
    public String name;
    public int iconResId = -1;

    /**
     * Leaves iconResId at -1, so hasIcon returns false for items built with this constructor.
     */
    public ListItem(int childId, String name) {
        this.childId = childId;
        this.name = name;
    }

    public ListItem(int childId, String name, int iconResId) {
        this.childId = childId;
        this.name = name;
        this.iconResId = iconResId;
    }

    public boolean hasIcon() {
        return iconResId != -1;
    }
}
