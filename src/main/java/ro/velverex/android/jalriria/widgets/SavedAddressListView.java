/*
 * Lists saved order addresses through ListViewBase, with a row wrapper per OrderAddress that fills
 * the saved_address_list_item layout and declares the commands a row fires.
 */
package ro.velverex.android.jalriria.widgets;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Arrays;
import java.util.List;

import net.zenvevik.android.bindings.annotations.attach.AttachText;
import net.zenvevik.android.widget.lists.ListViewBase;
import net.zenvevik.android.widget.viewwrappers.ItemViewWrapper;
import net.zenvevik.android.widget.viewwrappers.ViewWrapper;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.models.OrderAddress;

public class SavedAddressListView extends ListViewBase<OrderAddress> {

  public SavedAddressListView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
  }

  @Override
  public ItemViewWrapper<OrderAddress> createViewWrapper() {
    return new ThisItemViewWrapper();
  }

  class ThisItemViewWrapper extends ItemViewWrapper<OrderAddress> {
    @Override public int getLayoutId() {
      return R.layout.saved_address_list_item;
    }

    /**
     * The tvOrderCount view gets the street and number joined by a space, so street Main and
     * number 12 give Main 12.
     */
    @AttachText(R.id.tvOrderCount)
    public String getOrderCount(){
      return object.street + " " + object.streetNo;
    }

    @AttachText(R.id.tvAddressName)
    public String getAddressName(){
      // An empty name falls back to the same street and number text, so unnamed rows still get a
      // label.
      return object.name.length() > 0 ? object.name : object.street + " " + object.streetNo;
    }

    /**
     * Both triggers use id -1 and the command SAVED_ADDRESS_SELETED, and differ only in the second
     * passing true as a third argument.
     */
    @Override protected List<ViewWrapper.CommandTrigger> getCommandTriggers() {
      return Arrays.asList(new ViewWrapper.CommandTrigger(-1, "SAVED_ADDRESS_SELETED"),
          new ViewWrapper.CommandTrigger(-1, "SAVED_ADDRESS_SELETED", true));
    }
  }

}
