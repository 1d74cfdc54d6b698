/*
 * Expandable drawer header with a title, an icon resource id and a list of child entries.
 * getChildList and getItems return the same list object, so entries added through getItems show up
 * as this header's children. Headers start collapsed.
 */
package ro.velverex.android.jalriria.features.shared.navigation_drawer.ItemModels;

import java.util.ArrayList;
import java.util.List;

public class MenuHeader extends BaseNavigationItemModel {
    private String title;
    private int iconId;
    /**
     * Created eagerly so neither getter returns null; there is no setter, so callers fill the list
     * in place.
     */
    private ArrayList<BaseNavigationItemModel> items = new ArrayList<>();

    @Override
    public List<BaseNavigationItemModel> getChildList() {
        return items;
    }

    public int getIconId() {
        return iconId;
    }

    public ArrayList<BaseNavigationItemModel> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

    public MenuHeader setIconId(int iconId) {
        this.iconId = iconId;
        return this;
    }

    @Override
    public ItemType setItemType() {
        return ItemType.LIST_HEADER;
    }

    public MenuHeader setTitle(String title) {
        this.title = title;
        return this;
    }
}
