/*
 * Carries no data; NavigationPresenter subscribes to it to refresh its model and recheck the login
 * state.
 */
package ro.velverex.android.jalriria.features.shared.navigation_drawer.events;

public class RefreshModelEvent {
}
