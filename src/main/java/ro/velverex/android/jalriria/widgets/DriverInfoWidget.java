/*
 * Shows driver and trip info for a RoadTripModel through a DriverInfoViewWrapper, and forwards
 * taps on the info icon to the listener given at construction. make builds the widget and runs
 * onFinishInflate. updateEta shifts the model's arrival time in place.
 */
package ro.velverex.android.jalriria.widgets;

import android.content.Context;

import net.zenvevik.android.baseclasses.WidgetBase;
import net.zenvevik.android.widget.viewwrappers.ViewWrapper;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.models.RoadTripModel;
import ro.velverex.android.jalriria.widgets.viewwrappers.DriverInfoViewWrapper;

public class DriverInfoWidget extends WidgetBase<RoadTripModel> {


	private DriverInfoWidgetActionListener listener;
	public DriverInfoViewWrapper viewWrapper;
    RoadTripModel widget;

    public DriverInfoWidget(Context context, RoadTripModel widget, DriverInfoWidgetActionListener listener) {
        super(context, null);
        this.listener = listener;
        this.widget = widget;
    }

    public static DriverInfoWidget make(Context pv, RoadTripModel widget, DriverInfoWidgetActionListener listener) {
        DriverInfoWidget driverInfoWidget = new DriverInfoWidget(pv, widget, listener);
        driverInfoWidget.onFinishInflate();
        return driverInfoWidget;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.driver_info_layout;
    }

	@Override
	protected RoadTripModel getAttachedData() {
		return widget;
	}


	// shifts the arrival time by the given number of minutes and refreshes it
	public void updateEta(int duration) {
        // Multiplies the minutes by 60 before adding, so 5 adds 300 and -2 subtracts 120.
        // viewWrapper is assigned only in createViewWrapper, so that must have run first.
        getAttachedData().etaArrival += duration * 60;
        viewWrapper.getArrivalTime();
	}

	@Override
	protected ViewWrapper createViewWrapper() {
		// Keeps the wrapper in a field so that updateEta can reach it.
		viewWrapper = new DriverInfoViewWrapper() {
			@Override
			public void onInfoIconPressed() {
				listener.onInfoIconPressed();
			}
		};
        return viewWrapper;
	}

	public interface DriverInfoWidgetActionListener {
		void onInfoIconPressed();
	}
}
