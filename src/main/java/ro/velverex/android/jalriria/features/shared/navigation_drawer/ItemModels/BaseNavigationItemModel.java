/*
 * Abstract base for navigation drawer entries that the expandable recycler view library can use as
 * parents. Each subclass fixes its ItemType by overriding setItemType. Callers can tag any entry
 * with an ItemAction through a setter that returns the entry for chaining.
 */
package ro.velverex.android.jalriria.features.shared.navigation_drawer.ItemModels;

import com.bignerdranch.expandablerecyclerview.model.Parent;

public abstract class BaseNavigationItemModel implements Parent<BaseNavigationItemModel> {
    /**
     * Set once during construction from the subclass override, and no setter writes it later, so
     * an entry's type never changes.
     */
    private ItemType itemType = setItemType();

    private ItemAction itemAction;

    public ItemAction getItemAction() {
        return itemAction;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public BaseNavigationItemModel setItemAction(ItemAction itemAction) {
        this.itemAction = itemAction;
        return this;
    }

    public abstract ItemType setItemType();

    public enum ItemAction {
        MY_ACCOUNT,
        MY_ADDRESSES,
        PAYMENT_METHODS,
        PREFERRED_DRIVERS,
        CHANGE_LANGUAGE,
        PERSONAL_DETAILS,
        PROFILE,
        PRIVACY_SETTINGS,
        ORDER_HISTORY,
        SEND_FEEDBACK,
        TAXI_COMPANIES,
        NEWS,
        ABOUT,
        PRIVACY_POLICY,
        TERMS_AND_CONDITIONS
    }

    public enum ItemType {
        MENU_BUTTON,
        LIST_HEADER,
        LIST_ITEM,
    }
}
