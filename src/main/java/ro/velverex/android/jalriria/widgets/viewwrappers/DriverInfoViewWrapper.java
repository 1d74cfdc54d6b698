/*
 * Binds a RoadTripModel's driver and vehicle details onto a trip card: each annotated method
 * supplies one view's text, visibility, drawable, bitmap or click listener from the current model
 * object. A "data_update" property change rebinds all of them. A "refresh_pois" change only marks
 * the cached point list stale, so the next getPoiList call re-reads it from the content provider
 * for the current order. Subclasses decide what the info icon does. The chat button forwards a
 * command to the tracking view held by the application's map fragment.
 */
package ro.velverex.android.jalriria.widgets.viewwrappers;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalriria.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.zenvevik.android.bindings.annotations.attach.AttachBackgroundDrawable;
import net.zenvevik.android.bindings.annotations.attach.AttachBitmap;
import net.zenvevik.android.bindings.annotations.attach.AttachBitmapAsync;
import net.zenvevik.android.bindings.annotations.attach.AttachOnClickListener;
import net.zenvevik.android.bindings.annotations.attach.AttachText;
import net.zenvevik.android.bindings.annotations.attach.AttachVisibility;
import net.zenvevik.android.components.Command;
import net.zenvevik.android.components.PropertyChange;
import net.zenvevik.android.imagetransformations.RoundedTransformation;
import net.zenvevik.android.widget.AsyncImage;
import net.zenvevik.android.widget.viewwrappers.ViewWrapper;

import ro.velverex.android.jalriria.DebugApplication;
import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.db.DbContract;
import ro.velverex.android.jalriria.models.RoadTripModel;
import ro.velverex.android.jalriria.models.RoadTripPOI;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;
import ro.velverex.android.jalriria.utils.Util;

public abstract class DriverInfoViewWrapper extends ViewWrapper<RoadTripModel> {

    private static final String FORMAT_CAR = "%s %s";
    private static final String FORMAT_COLOR = "phv_%s";
    private static final String DEF_TYPE_STRING = "string";
    private static final String DEF_TYPE_COLOR = "color";


    public ArrayAdapter<String> adapter;
    public List<Address> locations;

    public boolean addedTextChangeListener = false;


    /**
     * Cache filled by getPoiList and replaced by a new list on each refresh, so a reference taken
     * earlier keeps the old points.
     */
    public List<RoadTripPOI> poiList = new ArrayList<>();

    /**
     * Starts true so the first getPoiList call queries the provider.
     */
    public boolean refresh_pois = true;

    AsyncImage asyncDriverImage;

    /**
     * Invoked by the listener attached to the infoDriver view.
     */
    public abstract void onInfoIconPressed();


    @Override
    public void propertyChanged(PropertyChange propertyChange) {
        // Both branches still fall through to the base handling below.
        if (propertyChange.confirmPropertyName("data_update")) {
            bindingHelper.bind();
        } else if (propertyChange.confirmPropertyName("refresh_pois")) {
            // Only flags the cache; no query runs until getPoiList is next called.
            refresh_pois = true;
        }
        super.propertyChanged(propertyChange);
    }

    @Override
    protected void wrapToView() {
        super.wrapToView();
        bindingHelper.getViewById(R.id.openChatView).setOnClickListener( view -> {
            // The click is ignored unless the static map fragment and its tracking view both
            // exist; the CHAT_OPEN command carries no source or payload.
            if (DebugApplication.mapPositionFragment != null && DebugApplication.mapPositionFragment.trackingView != null) {
                DebugApplication.mapPositionFragment.trackingView.commandDispatched(
                        new Command(null, "CHAT_OPEN", null));
            }
        });
    }

    @AttachOnClickListener(R.id.infoDriver)
    public View.OnClickListener setOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInfoIconPressed();
            }
        };
    }

    @AttachBitmapAsync(R.id.driverImageView)
    public AsyncImage getDriverImage() {
        // A new rounded AsyncImage is built on every bind from the driver's picture URL, with a
        // bundled profile drawable also passed in; the field keeps the latest one.
        asyncDriverImage = new AsyncImage(object.driver.getProfilePicUrl(),
                R.drawable.menu_generic_profile_pic3).transform(new RoundedTransformation());
        return asyncDriverImage;
    }

    @AttachVisibility(R.id.fleetInfoRatingIcon)
    public int showRatingIcon() {
        // An average rating of exactly zero counts as unrated, which hides this icon, the right
        // separator and the rating text together.
        return (object.driver.getAvgRating() == 0) ? View.GONE : View.VISIBLE;
    }

    @AttachVisibility(R.id.fleetInfoRatingSeparatorRight)
    public int showSeparatorRight() {
        return (object.driver.getAvgRating() == 0) ? View.GONE : View.VISIBLE;
    }

    @AttachText(R.id.arrivesTv)
    public String getArrivalTime() {
        TextView arrivesTv = bindingHelper.getViewById(R.id.arrivesTv);
        if (object.type == RoadTripModel.Type.WAITING_FOR_TAXI) {
            if (object.driverArrived) {
                return ResourceManager.string(R.string.driver_has_arrived);
            } else {
                // Integer division truncates: an etaArrival of 150 gives 2, shown as 3 by the +1
                // below, while 59 gives 0 and takes the "arrives soon" text.
                int arrivesInMin = object.etaArrival / 60;
                // The <= test also routes a negative etaArrival to the "soon" text.
                if (arrivesInMin <= 0) {
                    return String.format(ResourceManager.string(R.string.format_arrives_soon),
                            object.driver.getVehicle().getFleet().getLabel());
                } else {
                    return String.format(ResourceManager.string(R.string.format_arrives),
                            object.driver.getVehicle().getFleet().getLabel(), arrivesInMin + 1);
                }
            }
        } else if (object.type == RoadTripModel.Type.WAITING_FOR_PAYMENT) {
            return ResourceManager.string(R.string.waiting_for_payment);
        } else
            return ResourceManager.string(R.string.boarded);
    }

    @AttachText(R.id.carPlate)
    public String getCarPlate() {
        return object.driver.getVehicle().getLicense();
    }

    @AttachText(R.id.colorModel)
    public String getColorModel() {
        // Taxi fleets get an empty string here, matching the hidden colour bullet below.
        if (!object.driver.getVehicle().getFleet().isTaxi()) {
            return object.driver.getVehicle().getColor().getLabel().toLowerCase();
        } else
            return "";
    }

    @AttachText(R.id.carModel)
    public String getCarModel() {
        return StringUtils.toTitleCase(object.driver.getVehicle().getModel());
    }

    @AttachText(R.id.driverFare)
    public String getDriverFare() {
        return object.driver.getFareString();
    }

    @AttachText(R.id.driverName)
    public String getDriverName() {
        return object.driver.getDriverName();
    }

    @AttachText(R.id.driverRating)
    public String getDriverRating() {
        // An unrated driver gets an empty string rather than a formatted zero.
        return object.driver.getAvgRating() == 0 ? "" : object.driver.getRatingString();
    }


    @AttachBackgroundDrawable(R.id.arrivesTv)
    public Drawable setArrivesBackground() {
        // Started and waiting-for-payment trips use the fixed boarded background; every other type
        // gets the fleet-tinted one.
        if (object.type == RoadTripModel.Type.TAXI_TRIP_STARTED ||
                object.type == RoadTripModel.Type.WAITING_FOR_PAYMENT) {
            return ResourceManager.drawable(R.drawable.background_fleet_boarded);
        }

        Drawable bgDrawable = ContextCompat.getDrawable(getContext(), R.drawable.background_fleet_type);
        // MULTIPLY blends the fleet's background RGB into the drawable's pixels; Color.parseColor
        // throws IllegalArgumentException if that string cannot be parsed.
        bgDrawable.setColorFilter(Color.parseColor(object
                        .driver.getVehicle().getFleet().getBgColor().getRgb()),
                PorterDuff.Mode.MULTIPLY);
        return bgDrawable;
    }

    @AttachVisibility(R.id.bulletColor)
    public int setBulletVisibility() {
        return object.driver.getVehicle().getFleet().isTaxi() ? View.GONE : View.VISIBLE;
    }

    @AttachBitmap(R.id.bulletColor)
    public Bitmap setBulletColor() {
        // An 8dp square ARGB bitmap starts fully transparent, and stays so if neither colour
        // string parses.
        Bitmap bitmap = Bitmap.createBitmap(Util.dpToPx(8), Util.dpToPx(8), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Falls back to the color label when the RGB value can't be parsed
        try {
            canvas.drawColor(Color.parseColor(object.driver.getVehicle().getColor().getRgb()));
        } catch (Exception e) {
            try {
                // The label is tried as a colour name, which works for names parseColor knows,
                // such as "red".
                canvas.drawColor(Color.parseColor(object.driver.getVehicle().getColor().getLabel()));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }

        return bitmap;
    }

    public List<RoadTripPOI> getPoiList() {
        // Clearing the flag first means that, without a new "refresh_pois" change, later calls
        // return the cached list untouched.
        if (refresh_pois) {
            refresh_pois = false;
            poiList = new ArrayList<>();
            // The selection is built by concatenating the repository's current order_id; all
            // columns are requested and no sort order is given, so rows come in the provider's
            // default order.
            Cursor rtData = getContext().getContentResolver().query(DbContract.RoadTrip.CONTENT_URI,
                    null, "order_id = " + DataRepository.getInstance().order_id, null, null);
            // Each row becomes one RoadTripPOI; getColumnIndexOrThrow fails if lat, lng or
            // timestamp is missing.
            while (rtData.moveToNext()) {
                poiList.add(new RoadTripPOI(
                        rtData.getDouble(rtData.getColumnIndexOrThrow("lat")),
                        rtData.getDouble(rtData.getColumnIndexOrThrow("lng")),
                        rtData.getLong(rtData.getColumnIndexOrThrow("timestamp"))
                ));
            }
            // The cursor is closed once every row has been read.
            rtData.close();
        }
        return poiList;
    }
}
