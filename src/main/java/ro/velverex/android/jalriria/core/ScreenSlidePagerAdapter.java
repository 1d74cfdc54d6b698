/*
 * Supplies the driver pager with one DriverCardFragment per entry of the given list. The list is
 * held by reference, so getCount reflects later edits to it.
 */
package ro.velverex.android.jalriria.core;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

import ro.velverex.android.jalriria.features.shared.driver_card.DriverCardFragment;
import ro.velverex.android.jalriria.models.Driver;
import ro.velverex.android.jalriria.utils.StateRemovableFragmentStatePageAdapter;

public class ScreenSlidePagerAdapter extends StateRemovableFragmentStatePageAdapter {

    private ArrayList<Driver> driverList;

    public ScreenSlidePagerAdapter(FragmentManager fm, ArrayList<Driver> driverList) {
        super(fm);
        this.driverList = driverList;
    }

    @Override
    public int getCount() {
        return driverList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a fresh fragment for the driver at this position.
        return DriverCardFragment.newInstance(driverList.get(position));
    }
}
