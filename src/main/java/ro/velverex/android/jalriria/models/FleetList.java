/*
 * Holds the list of fleets and the position of the selected one. The position lives in an
 * ObservableInt so data-binding observers see changes. Changing the position clears the flag on
 * the old fleet, sets it on the new one, and pushes the new fleet into the client parameters held
 * by DataManager.
 */
package ro.velverex.android.jalriria.models;

import android.databinding.ObservableInt;

import java.util.ArrayList;

import ro.velverex.android.jalriria.data.DataManager;

public class FleetList extends ArrayList<Fleet> {

    /**
     * Overrides set so that each change first updates both fleets' selected flags and records the
     * new fleet. Only then does super.set store the value and notify observers. Both the current
     * and the new position must be valid indexes into the list.
     */
    private ObservableInt selectedPosition = new ObservableInt(0) {
        @Override
        public void set(int value) {
            FleetList.this.get(get()).setSelected(0);
            FleetList.this.get(value).setSelected(1);
            DataManager.getClientParams().setSelectedFleet(FleetList.this.get(value));
            super.set(value);
        }
    };

    /**
     * An empty list returns a fresh default taxi Fleet rather than null.
     */
    public Fleet getSelectedFleet() {
        if (size() == 0) {
            return new Fleet();
        }
        else
            return get(selectedPosition.get());
    }

    public int getSelectedPosition() {
        return selectedPosition.get();
    }

    public void setSelectedFleet(Fleet fleet) {
        // indexOf uses Fleet.equals, so this finds the first fleet with the same type. A fleet
        // with no match gives -1, and the selection stays as it was.
        int pos = indexOf(fleet);
        if(pos >= 0 && pos < size()) {
            setSelectedPosition(pos);
        }
    }

    public void setSelectedPosition(int pos) {
        selectedPosition.set(pos);
    }
}
