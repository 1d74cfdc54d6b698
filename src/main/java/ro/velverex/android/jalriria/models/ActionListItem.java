/*
 * A list entry for an action that may belong to a group, adding a group id and a group flag to the
 * section and name handled by ListItem.
 */
package ro.velverex.android.jalriria.models;

public class ActionListItem extends ListItem {
    public String name;
    public int groupId = -1;
    public boolean hasGroup = false;

    /**
     * Leaves groupId at -1 and hasGroup false, the defaults for an item outside any group.
     */
    public ActionListItem(int sectionItem, String name) {
        super(sectionItem, name);
    }

    /**
     * Delegates to the four-argument constructor with hasGroup set to false.
     */
    public ActionListItem(int sectionItem, String name, int groupId) {
        this(sectionItem, name, groupId, false);
    }

    public ActionListItem(int sectionItem, String name, int groupId, int level, boolean hasGroup) {
        super(sectionItem, name, level);
        this.groupId = groupId;
        this.hasGroup = hasGroup;
    }

    public ActionListItem(int sectionItem, String name, int groupId, boolean hasGroup) {
        super(sectionItem, name);
        this.groupId = groupId;
        this.hasGroup = hasGroup;
    }

}
