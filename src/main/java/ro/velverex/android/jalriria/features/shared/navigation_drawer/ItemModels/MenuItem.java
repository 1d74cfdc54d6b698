/*
 * Leaf drawer entry that holds only a title and reports the LIST_ITEM type.
 */
package ro.velverex.android.jalriria.features.shared.navigation_drawer.ItemModels;

import java.util.List;

public class MenuItem extends BaseNavigationItemModel {
    private String title;

    @Override
    public List<BaseNavigationItemModel> getChildList() {
        // Returns null rather than an empty list, so code walking children must check for null
        // first.
        return null;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

    @Override
    public ItemType setItemType() {
        return ItemType.LIST_ITEM;
    }

    public MenuItem setTitle(String title) {
        this.title = title;
        return this;
    }
}
