/*
 * Fills up to three label/value rows of a driver info card from a RoadTripModel's driver. Each
 * field method asks Driver for the list of fields that have valid values. It writes the value
 * straight into the matching value view and returns the label for the bound text view. The two
 * visibility methods hide rows two and three when that list is too short. Property changes and the
 * POI cache behave as in DriverInfoViewWrapper: "data_update" rebinds, and "refresh_pois" makes
 * the next getPoiList call re-query the content provider.
 */
package ro.velverex.android.jalriria.widgets.viewwrappers;

import android.database.Cursor;
import android.location.Address;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvevik.android.bindings.annotations.attach.AttachText;
import net.zenvevik.android.bindings.annotations.attach.AttachVisibility;
import net.zenvevik.android.components.PropertyChange;
import net.zenvevik.android.utils.Logger;
import net.zenvevik.android.widget.AsyncImage;
import net.zenvevik.android.widget.viewwrappers.ViewWrapper;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.db.DbContract;
import ro.velverex.android.jalriria.models.Driver;
import ro.velverex.android.jalriria.models.RoadTripModel;
import ro.velverex.android.jalriria.models.RoadTripPOI;

public class RoadTripViewWrapper extends ViewWrapper<RoadTripModel> {

    public ArrayAdapter<String> adapter;
    public List<Address> locations;
    public boolean addedTextChangeListener = false;
    /**
     * Cache filled by getPoiList; each refresh replaces it with a new list.
     */
    public List<RoadTripPOI> poiList = new ArrayList<>();
    /**
     * Starts true so the first getPoiList call loads points.
     */
    public boolean refresh_pois = true;
    AsyncImage asyncDriverImage;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private int TOP_DRAWER_HEIGHT_IN_DP = 100;
    private int TOP_DRAWER_HEIGHT = 0;
    private boolean runOnce = true;
    private boolean retractOnce = true;

    @Override
    public void propertyChanged(PropertyChange propertyChange) {
        if (propertyChange.confirmPropertyName("data_update")) {
            // Both branches still reach the base handling below.
            bindingHelper.bind();
        } else if (propertyChange.confirmPropertyName("refresh_pois")) {
            refresh_pois = true;
        }
        super.propertyChanged(propertyChange);
    }



    @AttachText(R.id.infoCardField1)
    public String getinfoCardField1() {
        // The valid-field list is recomputed by every bound method rather than shared between
        // them.
        ArrayList<String> validValuesFields = Driver.getValidValuesFieldsList(object.driver);
        if (validValuesFields.size() >= 1) {
            // The value text is set as a side effect here, only when the field exists; otherwise
            // the label binds to null and the value view keeps whatever text it had.
            TextView infoCardValue = bindingHelper.getViewById(R.id.infoCardValue1);
            infoCardValue.setText(object.driver.getInfoCardValue(validValuesFields.get(0)));
            return object.driver.getInfoCardField(getContext(), validValuesFields.get(0));
        }
        return null;
    }

    @AttachText(R.id.infoCardField2)
    public String getinfoCardField2() {
        // Second row uses index 1, so it needs at least two valid fields.
        ArrayList<String> validValuesFields = Driver.getValidValuesFieldsList(object.driver);
        if (validValuesFields.size() >= 2) {
            TextView infoCardValue = bindingHelper.getViewById(R.id.infoCardValue2);
            infoCardValue.setText(object.driver.getInfoCardValue(validValuesFields.get(1)));
            return object.driver.getInfoCardField(getContext(), validValuesFields.get(1));
        }
        return null;
    }

    @AttachText(R.id.infoCardField3)
    public String getinfoCardField3() {
        // Third row uses index 2 and needs at least three valid fields.
        ArrayList<String> validValuesFields = Driver.getValidValuesFieldsList(object.driver);
        if (validValuesFields.size() >= 3) {
            TextView infoCardValue = bindingHelper.getViewById(R.id.infoCardValue3);
            infoCardValue.setText(object.driver.getInfoCardValue(validValuesFields.get(2)));
            return object.driver.getInfoCardField(getContext(), validValuesFields.get(2));
        }
        return null;
    }

    @AttachVisibility(R.id.infoCardLayout2)
    public int ShowinfoCardLayout2() {
        ArrayList<String> validValuesFields = null;
        // Only the visibility methods guard this call; a failure is logged and the row is hidden.
        try {
            validValuesFields = Driver.getValidValuesFieldsList(object.driver);
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
        // With two valid fields, for example, layout 2 is shown and layout 3 is hidden.
        if ((validValuesFields != null) && (validValuesFields.size() >= 2)) {
            return View.VISIBLE;
        }
        return View.GONE;
    }

    @AttachVisibility(R.id.infoCardLayout3)
    public int ShowinfoCardLayout3() {
        ArrayList<String> validValuesFields = null;
        try {
            validValuesFields = Driver.getValidValuesFieldsList(object.driver);
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
        if ((validValuesFields != null) && (validValuesFields.size() >= 3)) {
            return View.VISIBLE;
        }
        return View.GONE;
    }

    public List<RoadTripPOI> getPoiList() {
        // Clearing the flag first keeps later calls on the cached list until the next
        // "refresh_pois" change.
        if (refresh_pois) {
            refresh_pois = false;
            poiList = new ArrayList<>();
            // All columns for the repository's current order_id are fetched, with the selection
            // built by string concatenation and no sort order given.
            Cursor rtData = getContext().getContentResolver().query(DbContract.RoadTrip.CONTENT_URI,
                    null, "order_id = " + DataRepository.getInstance().order_id, null, null);
            // Each row is read through getColumnIndexOrThrow, so a missing lat, lng or timestamp
            // column throws.
            while (rtData.moveToNext()) {
                poiList.add(new RoadTripPOI(
                        rtData.getDouble(rtData.getColumnIndexOrThrow("lat")),
                        rtData.getDouble(rtData.getColumnIndexOrThrow("lng")),
                        rtData.getLong(rtData.getColumnIndexOrThrow("timestamp"))
                ));
            }
            rtData.close();
        }
        return poiList;
    }


}
