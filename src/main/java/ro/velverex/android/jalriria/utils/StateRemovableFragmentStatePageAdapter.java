package ro.velverex.android.jalriria.utils;

import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Fragment pager whose pages keep no state between refreshes: on notifyDataSetChanged every page
 * is built again from the current data, and no saved page state outlives the adapter, so a page
 * for a removed item never comes back.
 */
public abstract class StateRemovableFragmentStatePageAdapter extends FragmentStatePagerAdapter {

    public StateRemovableFragmentStatePageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Every page counts as changed, so a refresh removes the old fragments and asks getItem again.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * The pages' saved states are dropped rather than written into the pager's state.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
