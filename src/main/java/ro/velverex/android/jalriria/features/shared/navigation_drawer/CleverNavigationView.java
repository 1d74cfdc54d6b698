/*
 * Navigation drawer view that inflates nav_drawer through data binding and owns a
 * NavigationPresenter, which it attaches to itself and asks for login and road-trip state during
 * construction. Clicks on the header views, the order button and the menu list are forwarded to an
 * external NavigationDrawerActionListener. That listener stays null until setActionListener is
 * called, so every handler checks it first. The presenter fills the view through the contract
 * setters. Menu buttons replace the list adapter, while menu headers are appended to the existing
 * one.
 */
package ro.velverex.android.jalriria.features.shared.navigation_drawer;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.jalriria.sdk.utils.ImageUtils;

import java.util.ArrayList;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.databinding.ViewNavigationBinding;
import ro.velverex.android.jalriria.features.shared.navigation_drawer.ItemModels.BaseNavigationItemModel;
import ro.velverex.android.jalriria.features.shared.navigation_drawer.ItemModels.MenuButton;
import ro.velverex.android.jalriria.features.shared.navigation_drawer.ItemModels.MenuHeader;

public class CleverNavigationView extends NavigationView implements NavigationContract.View {
    private ViewNavigationBinding binding;
    private NavigationDrawerAdapter adapter;
    private NavigationPresenter presenter;

    /**
     * Instance field initializers run after the NavigationView super constructor and before
     * inflate(), so this listener already exists when inflate wires it to the four header views.
     */
    private View.OnClickListener loginClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks made before setActionListener is called are ignored. Otherwise login is
            // requested and the drawer is closed.
            if (actionListener == null) return;
            actionListener.onLoginPressed();
            actionListener.hideMenu();
        }
    };

    private NavigationDrawerActionListener actionListener;

    public CleverNavigationView(Context context) {
        super(context);
        inflate();
    }

    public CleverNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public CleverNavigationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate();
    }

    private void inflate() {
        // attachToRoot is true, so the layout becomes this view's child. Every binding field used
        // below comes from that layout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.nav_drawer, this, true);
        presenter = new NavigationPresenter();
        binding.loginButton.setOnClickListener(loginClickListener);
        binding.profilePicture.setOnClickListener(loginClickListener);
        binding.phoneNumber.setOnClickListener(loginClickListener);
        binding.userName.setOnClickListener(loginClickListener);
        binding.order.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onCallACabPressed();
                }
            }
        });
        binding.itemsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The presenter is attached before the two checks, so any answer it sends back can reach
        // this view.
        attach();
        getPresenter().checkLoginState();
        getPresenter().checkRoadTripViewState();
    }

    /**
     * If an adapter already exists the items are appended to it. Otherwise a new adapter is built
     * that forwards its clicks to actionListener. Only setMenuButtons puts the adapter on
     * itemsList.
     */
    private void initAdapter(ArrayList<BaseNavigationItemModel> items) {
        if (adapter != null) {
            adapter.addData(items);
            return;
        }

        adapter = new NavigationDrawerAdapter(items, getContext()) {
            @Override
            public void onMenuButtonPressed(MenuButton menuButton) {
                if (actionListener != null) {
                    actionListener.onMenuButtonPressed(menuButton);
                }
            }

            @Override
            public void onMenuItemPressed(BaseNavigationItemModel itemModel) {
                if (actionListener == null) return;

                // Each listed action maps to one listener callback. Any other action falls to
                // default and does nothing, but the drawer is still closed below.
                switch (itemModel.getItemAction()) {
                    case MY_ADDRESSES:
                        actionListener.onMyAddressesPressed();
                        break;
                    case PAYMENT_METHODS:
                        actionListener.onPaymentMethodsPressed();
                        break;
                    case PREFERRED_DRIVERS:
                        actionListener.onMyDriversPressed();
                        break;
                    case CHANGE_LANGUAGE:
                        actionListener.onChangeLanguagePressed();
                        break;
                    case PERSONAL_DETAILS:
                        actionListener.onPersonalDetailsPressed();
                        break;
                    case PROFILE:
                        actionListener.onProfilePressed();
                        break;
                    case PRIVACY_SETTINGS:
                        actionListener.onPrivacySettingsPressed();
                        break;
                    case ORDER_HISTORY:
                        actionListener.onOrderHistoryPressed();
                        break;
                    case SEND_FEEDBACK:
                        actionListener.onSendFeedbackPressed();
                        break;
                    case TAXI_COMPANIES:
                        actionListener.onTaxiCompaniesPressed();
                        break;
                    case NEWS:
                        actionListener.onNewsPressed();
                        break;
                    case ABOUT:
                        actionListener.onAboutPressed();
                        break;
                    case PRIVACY_POLICY:
                        actionListener.onPrivacyPolicyPressed();
                        break;
                    case TERMS_AND_CONDITIONS:
                        actionListener.onTermsAndConditionsPressed();
                        break;
                    default:
                        break;
                }
                actionListener.hideMenu();
            }
        };
    }

    /**
     * Binds the presenter to this view and registers it. detach undoes both steps, and nothing in
     * this class calls detach.
     */
    public void attach() {
        getPresenter().attachView(this);
        getPresenter().register();
    }

    public void detach() {
        getPresenter().detachView();
        getPresenter().unregister();
    }

    /**
     * inflate already sets presenter, so this branch runs only if it is null; in that case it also
     * attaches the new presenter.
     */
    public NavigationPresenter getPresenter() {
        if (presenter == null) {
            presenter = new NavigationPresenter();
            attach();
        }
        return presenter;
    }

    /**
     * This view shows no loading or empty state, so the three contract methods for those are
     * empty.
     */
    @Override
    public void hideLoading() {

    }

    public void setActionListener(NavigationDrawerActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void setCarLicensePlate(String licensePlate) {
        binding.roadTripView.licensePlate.setText(licensePlate);
    }

    @Override
    public void setCarModel(String carModel) {
        binding.roadTripView.carModel.setText(carModel);
    }

    @Override
    public void setMenuButtons(ArrayList<MenuButton> menuButtons) {
        ArrayList<BaseNavigationItemModel> items = new ArrayList<>();

        items.addAll(menuButtons);

        // The adapter is dropped so initAdapter builds a new one holding only these buttons
        // instead of appending to the old list. The new adapter is then set on itemsList.
        adapter = null;
        initAdapter(items);
        binding.itemsList.setAdapter(adapter);
    }

    @Override
    public void setMenuItems(ArrayList<MenuHeader> menuItems) {
        ArrayList<BaseNavigationItemModel> items = new ArrayList<>();

        items.addAll(menuItems);

        // Headers are appended to the current adapter. If no adapter exists yet, the new one is
        // not set on itemsList here.
        initAdapter(items);
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        binding.phoneNumber.setText(phoneNumber);
    }

    @Override
    public void setProfilePicture(String profilePictureUrl) {
        ImageUtils.picassoLoadRounded(getContext(), profilePictureUrl, binding.profilePicture, R.drawable.menu_generic_profile_pic_2);
    }

    @Override
    public void setUserName(String userName) {
        binding.userName.setText(userName);
    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void updateLoginState(boolean isLoggedIn) {
        // When logged in, the name and phone are shown and the login button is hidden. When logged
        // out it is the reverse, and the picture is reset to the generic profile drawable.
        binding.loginButton.setVisibility(isLoggedIn ? GONE : VISIBLE);
        binding.userName.setVisibility(isLoggedIn ? VISIBLE : GONE);
        binding.phoneNumber.setVisibility(isLoggedIn ? VISIBLE : GONE);

        if (!isLoggedIn) {
            binding.profilePicture.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.menu_generic_profile_pic_2));
        }
    }

    @Override
    public void updateRoadTripViewState(boolean isCurrentlyInRoadArea) {
        // The road-trip panel and the order button are never visible together.
        binding.roadTripView.getRoot().setVisibility(isCurrentlyInRoadArea ? VISIBLE : GONE);
        binding.order.setVisibility(!isCurrentlyInRoadArea ? VISIBLE : GONE);
    }
}
