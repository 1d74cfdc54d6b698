/*
 * Drawer entry for a button that stores a title, an image URL, a target URL and two int values,
 * each set through a setter that returns this for chaining. It never has children: getChildList
 * hands back a fresh empty list on each call, and the entry never starts expanded, so the
 * expandable adapter treats it as a parent with nothing to show.
 */
package ro.velverex.android.jalriria.features.shared.navigation_drawer.ItemModels;

import java.util.ArrayList;
import java.util.List;

public class MenuButton extends BaseNavigationItemModel {

    private String title;
    private String imageUrl;
    private String url;
    /**
     * Plain int kept as given; this class only stores and returns it, as with external below.
     */
    private int appendParams;
    private int external;

    public int getAppendParams() {
        return appendParams;
    }

    @Override
    public List<BaseNavigationItemModel> getChildList() {
        // A new list on every call, so anything added to the returned list is not kept as a child.
        return new ArrayList<>();
    }

    public int getExternal() {
        return external;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

    public MenuButton setAppendParams(int appendParams) {
        this.appendParams = appendParams;
        return this;
    }

    public MenuButton setExternal(int external) {
        this.external = external;
        return this;
    }

    public MenuButton setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    @Override
    public ItemType setItemType() {
        return ItemType.MENU_BUTTON;
    }

    public MenuButton setTitle(String title) {
        this.title = title;
        return this;
    }

    public MenuButton setUrl(String url) {
        this.url = url;
        return this;
    }
}
