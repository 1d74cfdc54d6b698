/*
 * Lists nearby locations by giving ListViewBase a row wrapper that inflates the
 * nearby_location_list_item layout and ties each item's name to the tvNlName view through
 * AttachText.
 */
package ro.velverex.android.jalriria.widgets;

import android.content.Context;
import android.util.AttributeSet;

import net.zenvevik.android.bindings.annotations.attach.AttachText;
import net.zenvevik.android.widget.lists.ListViewBase;
import net.zenvevik.android.widget.viewwrappers.ItemViewWrapper;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.models.NearbyLocation;

public class NearbyLocationsListView extends ListViewBase<NearbyLocation> {

  public NearbyLocationsListView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
  }

  @Override
  public ItemViewWrapper<NearbyLocation> createViewWrapper() {
    return new ThisItemViewWrapper();
  }

  class ThisItemViewWrapper extends ItemViewWrapper<NearbyLocation> {
    @Override public int getLayoutId() {
      return R.layout.nearby_location_list_item;
    }

    /**
     * object is the NearbyLocation this row currently holds, and its name is returned unchanged.
     */
    @AttachText(R.id.tvNlName)
    public String getName(){
      return object.name;
    }
  }
}
