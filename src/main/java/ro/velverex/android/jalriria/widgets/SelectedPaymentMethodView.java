/*
 * Shows the chosen payment method (cash, corporate account or card) with any active voucher, and
 * opens the payment methods screen when tapped. prepareView finds the child views and takes the
 * method and voucher from DataRepository when neither flag is set, or from PaymentDetails
 * otherwise. It then calls updateView to set visibility and text for the method type. Both flag
 * setters rerun prepareView; until it has run once, the child views are not filled and
 * updateMinFare does nothing. Taps go through MapActivity or PaymentActivity depending on the
 * flags, so the host context must be the matching activity.
 */
package ro.velverex.android.jalriria.widgets;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriria.sdk.utils.ImageUtils;
import com.jalriria.sdk.utils.MoneyUtils;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.activities.MapActivity;
import ro.velverex.android.jalriria.activities.PaymentActivity;
import ro.velverex.android.jalriria.activities.PaymentMethodsActivity_;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.dialogs.InfoDialog;
import ro.velverex.android.jalriria.models.Voucher;
import ro.velverex.android.jalriria.payment.Card;
import ro.velverex.android.jalriria.payment.Corporation;
import ro.velverex.android.jalriria.payment.PaymentDetails;
import ro.velverex.android.jalriria.payment.PaymentMethod;

public class SelectedPaymentMethodView extends FrameLayout implements View.OnClickListener{
  private View paymentMethodView;
  private View onlyCashAvailable;
  private DataRepository dataRepository;
  private PaymentMethod selectedPaymentMethod;
  private Voucher selectedVoucher;
  /**
   * isRoadTrip and isPayment choose both the data source in prepareView and which button or detail
   * panel updateView shows. In onClick, isPayment takes precedence.
   */
  private boolean isRoadTrip = false;
  private boolean isPayment = false;
  /**
   * The minimum fare label, found in prepareView and changed only by updateMinFare; it stays null
   * until prepareView runs.
   */
  private TextView minFare;

  public SelectedPaymentMethodView(Context context, AttributeSet attrs) {
    super(context, attrs);
    dataRepository = DataRepository.getInstance();
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.selected_payment_method_widget, this, true);
  }

  private void updateView() {
    // When the default tip is -1, trying a new card is enabled and the method is cash, only the
    // cash-only panel is shown. The change button is hidden, the service currency is filled in,
    // and the rest of the method view is skipped.
    if (dataRepository.defaultSelectedTip == -1 && dataRepository.isEnableTryNewCardPayment()
        && selectedPaymentMethod.getType().equals("cash")) {
      onlyCashAvailable.setVisibility(View.VISIBLE);
      paymentMethodView.setVisibility(View.GONE);
      this.findViewById(R.id.btnChangeMethod).setVisibility(View.GONE);
      ((TextView) this.findViewById(R.id.tvCurrency)).setText(DataManager.getServiceParams().getCurrency());
      return;
    }

    onlyCashAvailable.setVisibility(View.GONE);
    paymentMethodView.setVisibility(View.VISIBLE);
    final View iconView = paymentMethodView.findViewById(R.id.iconView);
    final ImageView ivCorporate =
        (ImageView) paymentMethodView.findViewById(R.id.ivCorporate);
    final TextView tvCurrency = (TextView) paymentMethodView.findViewById(R.id.tvCurrency);
    final ImageView ivCard = (ImageView) paymentMethodView.findViewById(R.id.ivCard);
    final TextView tvTitle = (TextView) paymentMethodView.findViewById(R.id.tvTitle);
    tvTitle.setTextSize(0);
    final TextView tvDetails = (TextView) paymentMethodView.findViewById(R.id.tvDetails);
    tvDetails.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_view_large));

    // Pay now asks the MapActivity host for its custom amount dialog; the switch below decides
    // which cases show this button.
    final View btnPayNow = findViewById(R.id.btnPayNow);
    btnPayNow.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        ((MapActivity) getContext()).showCustomAmountDialog();
      }
    });

    final Button button = (Button) findViewById(R.id.btnChangeMethod);
    final View paymentDetailsView = findViewById(R.id.paymentDetailsView);
    final TextView tvFareAmount = (TextView) this.findViewById(R.id.tvFareAmount);
    final TextView tvFareLabel = (TextView) this.findViewById(R.id.tvFareLabel);

    // Button text and color, the no-op detail click and the fare texts are reset on every call,
    // because an earlier call may have left the red expired label, a voucher dialog listener or a
    // fare on them.
    button.setText(getContext().getString(R.string.change));
    button.setTextColor(getResources().getColor(R.color.button_blue));

    paymentDetailsView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        //Do nothing
      }
    });
    tvFareAmount.setText("");
    tvFareLabel.setText("");

    // A type other than cash, corporate or card matches no case, so only the resets above apply.
    final String type = selectedPaymentMethod.getType();
    switch (type) {
      // Cash shows the change button and the currency in place of a card image or logo, with the
      // detail panel and pay now button hidden.
      case "cash":
        button.setVisibility(View.VISIBLE);
        paymentDetailsView.setVisibility(View.INVISIBLE);
        btnPayNow.setVisibility(View.INVISIBLE);
        iconView.setVisibility(View.VISIBLE);
        ivCard.setVisibility(View.GONE);
        ivCorporate.setVisibility(View.GONE);
        tvCurrency.setVisibility(View.VISIBLE);
        tvCurrency.setText(DataManager.getServiceParams().getCurrency());
        tvDetails.setText(getResources().getString(R.string.pay_cash));
        break;
      case "corporate":
        // On a road trip, the service minimum fare is printed with its currency through
        // MoneyUtils, under the min_fare label.
        if (isRoadTrip) {
          tvFareAmount.setText(MoneyUtils.printVal(DataManager.getServiceParams().getMinFare(),
              DataManager.getServiceParams().getCurrency()));
          tvFareLabel.setText(getResources().getString(R.string.min_fare));
        }

        // Payment mode shows only the change button. A road trip whose last order is a client
        // payment in state 1 shows only pay now. Otherwise the details panel is shown and both
        // buttons are hidden.
        if (isPayment) {
          btnPayNow.setVisibility(View.INVISIBLE);
          button.setVisibility(View.VISIBLE);
          paymentDetailsView.setVisibility(View.INVISIBLE);
        } else if (isRoadTrip && dataRepository.lastOrderDetails != null
                && dataRepository.lastOrderDetails.isClientPayment()
                && dataRepository.lastOrderDetails.getOrderState() == 1) {
          button.setVisibility(View.INVISIBLE);
          paymentDetailsView.setVisibility(View.INVISIBLE);
          this.findViewById(R.id.btnPayNow).setVisibility(View.VISIBLE);
        } else {
          btnPayNow.setVisibility(INVISIBLE);
          button.setVisibility(View.INVISIBLE);
          paymentDetailsView.setVisibility(View.VISIBLE);
        }

        iconView.setVisibility(View.VISIBLE);
        ivCard.setVisibility(View.GONE);
        tvDetails.setVisibility(View.VISIBLE);
        ivCorporate.setVisibility(View.VISIBLE);
        // The corporation's logo is loaded from its URL, with ic_corporate passed as the default
        // drawable.
        ImageUtils.picassoLoad(getContext(),
            ((Corporation)selectedPaymentMethod).getLogoUrl(),
            ivCorporate,
            R.drawable.ic_corporate);
        tvCurrency.setVisibility(View.GONE);
        tvDetails.setText(((Corporation) selectedPaymentMethod).getName());
        tvTitle.setText("BUSINESS");
        break;
      case "card":
        if (isRoadTrip) {
          tvFareAmount.setText(MoneyUtils.printVal(DataManager.getServiceParams().getMinFare(),
              DataManager.getServiceParams().getCurrency()));
          tvFareLabel.setText(getResources().getString(R.string.min_fare));
        }
        // An expired card turns the change button into a red expired label and hides the details
        // panel, skipping the voucher and button choice below.
        if (((Card) selectedPaymentMethod).isExpired()) {
          button.setVisibility(View.VISIBLE);
          paymentDetailsView.setVisibility(View.INVISIBLE);
          button.setText(getContext().getString(R.string.expired));
          button.setTextColor(getResources().getColor(R.color.background_color_red));
        } else {

          if(selectedVoucher != null){
            // Tapping the details panel opens an InfoDialog for the voucher, replacing the no-op
            // listener set above.
            paymentDetailsView.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View v) {
                new InfoDialog(getContext(), selectedVoucher).show();
              }
            });
            // The voucher text replaces any road trip minimum fare: an amount of 5 in ron shows -5
            // RON, and a percentage of 12.7 shows -12%. If both kinds are flagged, the percentage
            // text wins because it is written last.
            if (selectedVoucher.isAmountVoucher()) {
              tvFareAmount.setText(String.format("-%s %s", selectedVoucher.getAmount(), selectedVoucher.getCurrency().toUpperCase()));
            }
            if (selectedVoucher.isPercentageVoucher()) {
              tvFareAmount.setText(String.format("-%s%%", (int) selectedVoucher.getPercentage()));
            }
            if(!selectedVoucher.isAmountVoucher() && !selectedVoucher.isPercentageVoucher()){
              tvFareAmount.setText("voucher error");
            }
            tvFareLabel.setText(getResources().getString(R.string.voucher_active));
          }

          // The same three-way choice as for corporate accounts: payment mode, a road trip
          // awaiting client payment in state 1, or the details panel.
          if (isPayment) {
            btnPayNow.setVisibility(View.INVISIBLE);
            button.setVisibility(View.VISIBLE);
            paymentDetailsView.setVisibility(View.INVISIBLE);
          } else if (isRoadTrip && dataRepository.lastOrderDetails != null
                  && dataRepository.lastOrderDetails.isClientPayment()
                  && dataRepository.lastOrderDetails.getOrderState() == 1) {
            button.setVisibility(View.INVISIBLE);
            paymentDetailsView.setVisibility(View.INVISIBLE);
            this.findViewById(R.id.btnPayNow).setVisibility(View.VISIBLE);
          } else {
            btnPayNow.setVisibility(INVISIBLE);
            button.setVisibility(View.INVISIBLE);
            paymentDetailsView.setVisibility(View.VISIBLE);
          }

        }

        // Cards hide the generic icon and show the card's own image resource and number.
        iconView.setVisibility(View.GONE);
        ivCard.setVisibility(View.VISIBLE);
        tvDetails.setVisibility(View.VISIBLE);
        tvDetails.setText(((Card) selectedPaymentMethod).getCardNr());
        tvTitle.setText("PERSONAL");
        ivCard.setImageResource(((Card) selectedPaymentMethod).getCardImageResource());
        break;
    }
  }

  @Override public void onClick(View v) {
    Intent payMethodActivityIntent =
        new Intent(getContext(), PaymentMethodsActivity_.class);
    // Payment mode starts the screen from PaymentActivity with request code 1 and the isPayment
    // extra. Otherwise MapActivity starts it with the isRoadTrip extra, using code 6 for a road
    // trip and 5 without one.
    if (isPayment) {
      payMethodActivityIntent.putExtra("isPayment", isPayment);
      ((PaymentActivity) this.getContext()).startActivityForResult(payMethodActivityIntent, 1);
    } else {
      payMethodActivityIntent.putExtra("isRoadTrip", isRoadTrip);
      if (isRoadTrip) {
        ((MapActivity) this.getContext()).startActivityForResult(payMethodActivityIntent, 6);
      } else {
        ((MapActivity) this.getContext()).startActivityForResult(payMethodActivityIntent, 5);
      }
    }
  }

  public void prepareView() {
    paymentMethodView = this.findViewById(R.id.paymentMethodView);
    onlyCashAvailable = this.findViewById(R.id.onlyCashAvailable);
    minFare = (TextView) paymentMethodView.findViewById(R.id.tvMinFare);

    // The cash-only panel, the method panel and the change button all route to onClick, so any of
    // them opens the payment methods screen.
    this.findViewById(R.id.onlyCashAvailable).setOnClickListener(this);
    this.findViewById(R.id.paymentMethodView).setOnClickListener(this);
    this.findViewById(R.id.btnChangeMethod).setOnClickListener(this);
    View payingBy = this.findViewById(R.id.payingBy);

    // With neither flag set, the method comes from DataRepository defaults and the paying-by row
    // is hidden. A road trip or payment reads PaymentDetails defaults and shows that row.
    if (!isRoadTrip && !isPayment) {
      selectedPaymentMethod = dataRepository.getDefaultPaymentObject();
      selectedVoucher = dataRepository.getDefaultVoucher();
      payingBy.setVisibility(View.GONE);
    } else {
      selectedPaymentMethod = PaymentDetails.getInstance().getDefaultPaymentObject();
      selectedVoucher = PaymentDetails.getInstance().getDefaultVoucher();
      payingBy.setVisibility(View.VISIBLE);
    }
    updateView();
  }

  /**
   * Each setter stores its flag and rebuilds the whole view, so setting both flags runs
   * prepareView twice, and only the later call sees both values.
   */
  public void setPaymentEnabled(boolean isPayment) {
    this.isPayment = isPayment;
    prepareView();
  }

  public void setRoadTripEnabled(boolean isRoadTrip) {
    this.isRoadTrip = isRoadTrip;
    prepareView();
  }

  public void updateMinFare(String fare){
    // Nothing happens before prepareView has found the label; an empty fare hides the label, and a
    // later value sets the text and shows it again.
    if(minFare == null)
      return;
    if(fare == null || fare.length() == 0) {
      minFare.setVisibility(View.GONE);
      return;
    }
    minFare.setVisibility(View.VISIBLE);
    minFare.setText(fare);
  }
}
