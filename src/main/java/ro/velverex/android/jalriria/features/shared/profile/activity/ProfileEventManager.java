/*
 * Broadcasts login and logout as empty marker events on the default EventBus, so any subscriber to
 * LoginEvent or LogoutEvent is notified.
 */
package ro.velverex.android.jalriria.features.shared.profile.activity;

import org.greenrobot.eventbus.EventBus;

public class ProfileEventManager implements ProfileActivityContract.EventManager {

    public class LoginEvent {
    }

    public class LogoutEvent {
    }

    @Override
    public void onLogin() {

        EventBus.getDefault().post(new LoginEvent());

    }

    @Override
    public void onLogout() {

        EventBus.getDefault().post(new LogoutEvent());

    }
}
