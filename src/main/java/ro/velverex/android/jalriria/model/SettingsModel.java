package ro.velverex.android.jalriria.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "settings" part of the location startup settings; the list is null when the key is absent.
 */
public class SettingsModel {

    @SerializedName("menu_buttons")
    private List<MenuButton> menuButtons;

    /**
     * Callers must handle null as well as an empty list.
     */
    public List<MenuButton> getMenuButtons() {
        return menuButtons;
    }
}
