/*
 * Renders receipt rows in a RecyclerView with four layouts: a separator and three kinds of text
 * row. setItemViewType maps each row's type to a number, and setupItemType builds a binder for
 * each number. Each binder fills the row binding with the row's label, value, color and optional
 * icon, and two of them also fill a detail line. The min-fare flag set by setMinFareHasLinkFlag is
 * read when a min-fare row is bound. It decides whether that row's detail line is plain text or a
 * link that opens MinFareDialog.
 */
package ro.velverex.android.jalriria.features.shared.receipt;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.jalriria.sdk.features.recycler.MultiBindingRecyclerAdapter;
import com.jalriria.sdk.utils.ImageUtils;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.databinding.SharedFeatureReceiptRowBinding;
import ro.velverex.android.jalriria.databinding.SharedFeatureReceiptSeparatorBinding;
import ro.velverex.android.jalriria.dialogs.MinFareDialog;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;

public class ReceiptAdapter extends MultiBindingRecyclerAdapter<ReceiptRow> {

  @NonNull
  private Context context;

  /**
   * Read at bind time, so a change affects only rows bound after it.
   */
  private boolean minFareHasLinkFlag = false;

  ReceiptAdapter(@NonNull Context context) {
    this.context = context;
  }

  /**
   * Resolves the color enum to a color resource and applies it to both texts. Any other enum value
   * returns early and leaves the texts' current color unchanged.
   */
  private void setColor(
      @NonNull TextView left,
      @NonNull TextView right,
      @NonNull ReceiptView.ReceiptRowColors type) {
    int color;
    switch (type) {
      case GRAY: {
        color = R.color.clever_text_gray;
        break;
      }
      case BLACK: {
        color = R.color.black;
        break;
      }
      case GREEN: {
        color = R.color.clever_text_green;
        break;
      }
      default: {
        return;
      }
    }
    left.setTextColor(ResourceManager.color(color));
    right.setTextColor(ResourceManager.color(color));
  }

  @Override
  public int setItemViewType(ReceiptRow element) {
    // Any row type not matched below keeps 0 and is drawn with the separator layout. SIMPLE_ROW
    // maps to 1, ROW_WITH_DESCRIPTION to 2 and MIN_FARE_ROW to 3, matching the cases of
    // setupItemType.
    int type = 0;
    switch (element.type) {
      case SIMPLE_ROW: {
        type = 1;
        break;
      }
      case ROW_WITH_DESCRIPTION: {
        type = 2;
        break;
      }
      case MIN_FARE_ROW: {
        type = 3;
        break;
      }
    }
    return type;
  }

  @Override
  public ItemType setupItemType(int viewType) {
    switch (viewType) {
      case 0: {
        // The separator layout takes no data, so both callbacks are empty.
        return new ItemType<SharedFeatureReceiptSeparatorBinding>(R.layout.shared_feature__receipt__separator) {
          @Override
          public void setupView(
              SharedFeatureReceiptSeparatorBinding binding, ReceiptRow object, int position) {

          }

          @Override
          public void onItemSelected(
              SharedFeatureReceiptSeparatorBinding binding, ReceiptRow object, int position) {

          }
        };
      }
      case 1: {
        return new ItemType<SharedFeatureReceiptRowBinding>(R.layout.shared_feature__receipt__row) {
          @Override
          public void setupView(
              SharedFeatureReceiptRowBinding binding, ReceiptRow object, int position) {

            setColor(binding.receiptLeft, binding.receiptRight, object.color);

            binding.receiptLeft.setText(object.left);
            binding.receiptRight.setText(object.right);

            // The icon is hidden first and shown only for a non-empty icon URL, so a recycled view
            // that showed an icon loses it when the new row has none.
            binding.receiptIcon.setVisibility(View.GONE);
            if (object.icon != null && !object.icon.isEmpty()) {
              binding.receiptIcon.setVisibility(View.VISIBLE);
              ImageUtils.picassoLoad(context, object.icon, binding.receiptIcon, R.drawable.wait_placeholder);
            }
          }

          @Override
          public void onItemSelected(SharedFeatureReceiptRowBinding binding, ReceiptRow object, int position) {

          }
        };
      }
      case 2: {
        return new ItemType<SharedFeatureReceiptRowBinding>(R.layout.shared_feature__receipt__row) {
          @Override
          public void setupView(
              SharedFeatureReceiptRowBinding binding, ReceiptRow object, int position) {

            setColor(binding.receiptLeft, binding.receiptRight, object.color);

            binding.receiptLeft.setText(object.left);
            binding.receiptRight.setText(object.right);

            binding.receiptIcon.setVisibility(View.GONE);

            // The description row reuses the text-row layout but shows its details line, filled in
            // gray from the row's description.
            binding.receiptDetails.setVisibility(View.VISIBLE);
            binding.receiptDetails.setText(object.description);
            binding.receiptDetails.setTextColor(ResourceManager.color(R.color.clever_text_gray));


            if (object.icon != null && !object.icon.isEmpty()) {
              binding.receiptIcon.setVisibility(View.VISIBLE);
              ImageUtils.picassoLoad(context, object.icon, binding.receiptIcon, R.drawable.wait_placeholder);
            }

          }

          @Override
          public void onItemSelected(SharedFeatureReceiptRowBinding binding, ReceiptRow object, int position) {

          }
        };
      }
      case 3: {
        return new ItemType<SharedFeatureReceiptRowBinding>(R.layout.shared_feature__receipt__row) {
          @Override
          public void setupView(
              SharedFeatureReceiptRowBinding binding, ReceiptRow object, int position) {

            setColor(binding.receiptLeft, binding.receiptRight, object.color);

            binding.receiptLeft.setText(object.left);
            binding.receiptRight.setText(object.right);

            binding.receiptIcon.setVisibility(View.GONE);

            binding.receiptDetails.setVisibility(View.VISIBLE);
            // With the flag set, the details line reads as a link and a tap opens MinFareDialog;
            // otherwise it shows the fixed min-fare description in gray. In both cases the row's
            // own description is not used.
            if (minFareHasLinkFlag) {
              binding.receiptDetails.setText(ResourceManager.string(R.string.min_fare_receipt_info_more));
              binding.receiptDetails.setTextColor(ResourceManager.color(R.color.clever_text_link));
              binding.receiptDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  new MinFareDialog(context).show();
                }
              });
            } else {
              binding.receiptDetails.setText(ResourceManager.string(R.string.min_fare_description));
              binding.receiptDetails.setTextColor(ResourceManager.color(R.color.clever_text_gray));
            }

            if (object.icon != null && !object.icon.isEmpty()) {
              binding.receiptIcon.setVisibility(View.VISIBLE);
              ImageUtils.picassoLoad(context, object.icon, binding.receiptIcon, R.drawable.wait_placeholder);
            }
          }

          @Override
          public void onItemSelected(SharedFeatureReceiptRowBinding binding, ReceiptRow object, int position) {

          }
        };
      }
    }
    // Returned for any view type outside 0 to 3; setItemViewType produces only those four.
    return null;
  }

  /**
   * Set this before rows are bound; rows already on screen keep their current detail text until
   * they are bound again.
   */
  void setMinFareHasLinkFlag(boolean minFareHasLinkFlag){
    this.minFareHasLinkFlag = minFareHasLinkFlag;
  }

}
