package ro.velverex.android.jalriria.utils;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * A {@link FragmentStatePagerAdapter} whose saved state leaves out the pages' own saved states:
 * the pages are built again from the adapter's data instead of being restored.
 */
public abstract class StateRemovableFragmentStatePageAdapter extends FragmentStatePagerAdapter {

    /**
     * The key under which FragmentStatePagerAdapter saves the states of its pages.
     */
    private static final String KEY_STATES = "states";

    public StateRemovableFragmentStatePageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Parcelable saveState() {
        Bundle state = (Bundle) super.saveState();
        // super.saveState returns null when there is nothing to save.
        if (state != null) {
            // Only the page states are removed. Every other entry of the bundle is kept.
            state.remove(KEY_STATES);
        }
        return state;
    }
}
