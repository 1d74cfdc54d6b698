/*
 * Builds a road trip widget in code around a given RoadTripModel, using RoadTripViewWrapper and
 * the road_trip_widget layout; getAttachedData hands that model to WidgetBase.
 */
package ro.velverex.android.jalriria.widgets;

import android.content.Context;

import net.zenvevik.android.baseclasses.WidgetBase;
import net.zenvevik.android.widget.viewwrappers.ViewWrapper;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.models.RoadTripModel;
import ro.velverex.android.jalriria.widgets.viewwrappers.RoadTripViewWrapper;

public class RoadTripWidget extends WidgetBase<RoadTripModel> {

  RoadTripModel widget;

  public RoadTripWidget(Context context, RoadTripModel attrs) {
    super(context, null);
    widget = attrs;
  }

  @Override
  protected ViewWrapper createViewWrapper() {
    return new RoadTripViewWrapper();
  }

  @Override protected int getLayoutId() {
    return R.layout.road_trip_widget;
  }

  @Override protected RoadTripModel getAttachedData() {
    return widget;
  }

  public static RoadTripWidget make(Context context, RoadTripModel roadTripModel){
    RoadTripWidget roadTripWidget = new RoadTripWidget(context, roadTripModel);
    // The widget is created in code rather than inflated from XML, so the framework never calls
    // onFinishInflate; make calls it directly.
    roadTripWidget.onFinishInflate();
    return roadTripWidget;
  }
}
