/*
 * Shows a NearbyLocationWidgetModel's items as a list inside a WidgetBase view, with a cancel
 * button and item selection reported as named commands. getLayoutId, getAttachedData and
 * createViewWrapper hand WidgetBase the layout, the model and the inner wrapper. The wrapper binds
 * the list items through @AttachList and, after the first layout, caps the list's height.
 */
package ro.velverex.android.jalriria.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.Arrays;
import java.util.List;

import net.zenvevik.android.baseclasses.WidgetBase;
import net.zenvevik.android.bindings.annotations.attach.AttachList;
import net.zenvevik.android.widget.lists.ObservableList;
import net.zenvevik.android.widget.viewwrappers.ViewWrapper;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.models.NearbyLocation;
import ro.velverex.android.jalriria.models.NearbyLocationWidgetModel;

public class WidgetNearbyLocations extends WidgetBase<NearbyLocationWidgetModel> {
    NearbyLocationWidgetModel widget;

    public WidgetNearbyLocations(Context context, NearbyLocationWidgetModel widget) {
        super(context, null);
        this.widget = widget;
    }

    public static WidgetNearbyLocations make(Context context, NearbyLocationWidgetModel model) {
        WidgetNearbyLocations widgetView = new WidgetNearbyLocations(context, model);
        // The view is not inflated from XML, so no LayoutInflater will call onFinishInflate; make
        // calls it by hand, and a widget built with the constructor alone skips that step.
        widgetView.onFinishInflate();
        return widgetView;
    }

    @Override
    protected ViewWrapper<NearbyLocationWidgetModel> createViewWrapper() {
        return new ThisViewWrapper();
    }

    @Override
    protected NearbyLocationWidgetModel getAttachedData() {
        return widget;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nearby_location_list;
    }

    private class ThisViewWrapper extends ViewWrapper<NearbyLocationWidgetModel> {
        @Override
        protected List<CommandTrigger> getCommandTriggers() {
            // The cancel button's id is paired with NEARBY_LOCATIONS_CANCEL, and View.NO_ID, which
            // names no view, is paired with NEARBY_LOCATIONS_SELECT.
            return Arrays.asList(new CommandTrigger(R.id.cancelButton, "NEARBY_LOCATIONS_CANCEL"),
                    new CommandTrigger(View.NO_ID, "NEARBY_LOCATIONS_SELECT"));
        }

        @AttachList(R.id.itemList)
        public ObservableList<NearbyLocation> getItems() {
            return object.getItems();
        }

        @Override
        protected void wrapToView() {
            final View list = WidgetNearbyLocations.this.findViewById(R.id.itemList);
            final ViewTreeObserver vto = list.getViewTreeObserver();
            // The height is checked in a global layout listener because getHeight returns 0 until
            // the list has been measured and laid out.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Limit the list height to 80% of the screen height
                    ViewGroup.LayoutParams params = list.getLayoutParams();
                    // For example, a 1920 px tall screen gives a cap of 1536 px: a list laid out
                    // at 2000 px is set to 1536, while one at 1200 px keeps its params. The int
                    // cast truncates, so the float always holds a whole number.
                    float maxHeight = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.8);
                    if (list.getHeight() > maxHeight) {
                        params.height = (int) maxHeight;
                        list.setLayoutParams(params);
                    }
                    // The listener removes itself after its first call, so the cap is applied
                    // once, and a list that grows taller later is not capped again. The isAlive
                    // check matters because calls on a dead observer throw IllegalStateException.
                    if (vto.isAlive()) {
                        vto.removeGlobalOnLayoutListener(this);
                    }
                }

            });
        }
    }
}
