/*
 * Declares the callbacks a drawer host implements: one for each fixed drawer action, plus hiding
 * the menu, logging in, and handling a configurable menu button.
 */
package ro.velverex.android.jalriria.features.shared.navigation_drawer;

import ro.velverex.android.jalriria.features.shared.navigation_drawer.ItemModels.MenuButton;

public interface NavigationDrawerActionListener {

    void onMyAddressesPressed();

    void onPaymentMethodsPressed();

    void onMyDriversPressed();

    void onPrivacySettingsPressed();

    void onPersonalDetailsPressed();

    void onOrderHistoryPressed();

    void onSendFeedbackPressed();

    void onCallACabPressed();

    void onTaxiCompaniesPressed();

    void onNewsPressed();

    void onAboutPressed();

    void onPrivacyPolicyPressed();

    void onTermsAndConditionsPressed();

    void onProfilePressed();

    void hideMenu();

    void onChangeLanguagePressed();

    void onLoginPressed();

    /**
     * Receives the tapped MenuButton built by NavigationDataRepository.getMenuButtons, carrying
     * its URL, title, image URL, append-params and external flag.
     */
    void onMenuButtonPressed(MenuButton button);
}
