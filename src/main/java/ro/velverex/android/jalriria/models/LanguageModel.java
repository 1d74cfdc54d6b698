package ro.velverex.android.jalriria.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A language the user can switch the app to: its locale code, as DataRepository.getCurrentLocale
 * reports it, and its name in that language. LanguageListView shows each with a flag found by the
 * locale code.
 */
public class LanguageModel {

    public String locale;
    public String name;

    public LanguageModel(String locale, String name) {
        this.locale = locale;
        this.name = name;
    }

    /**
     * The languages that have a flag in LanguageListView, in code order.
     */
    public static List<LanguageModel> getAvailableLanguages() {
        // Builds a new list on each call, so a caller may change it.
        List<LanguageModel> languages = new ArrayList<>();
        // Each code is compared with what getCurrentLocale reports and with the flag lookup of
        // LanguageListView, so it must be written exactly as those use it.
        languages.add(new LanguageModel("ar", "العربية"));
        languages.add(new LanguageModel("en", "English"));
        languages.add(new LanguageModel("he", "עברית"));
        languages.add(new LanguageModel("ro", "Română"));
        languages.add(new LanguageModel("sr", "Српски"));
        languages.add(new LanguageModel("vi", "Tiếng Việt"));
        return languages;
    }
}
