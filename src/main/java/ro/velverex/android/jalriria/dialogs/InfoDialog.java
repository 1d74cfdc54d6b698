/*
 * Shows an info card dialog with two modes chosen by type: minimum-fare details from the service
 * parameters, or a voucher's value, name, image and expiry. A private constructor sets the theme,
 * backdrop and layout, and both public constructors chain to it before storing the type, the
 * context and, for vouchers, the voucher. onCreate fills the views for the chosen type and wires
 * the close button and backdrop to dismiss.
 */
package ro.velverex.android.jalriria.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriria.sdk.utils.ImageUtils;

import net.zenvevik.android.utils.StringUtils;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.models.Voucher;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;

public class InfoDialog extends Dialog {

    /**
     * These are the two values the type switch handles; any other type fills no text but still
     * wires dismissal.
     */
    public static final int TYPE_MIN_FARE = 0;
    public static final int TYPE_VOUCHER = 1;
    /**
     * Joins a count and a unit label, for example 3 and the plural label give "3" followed by that
     * label.
     */
    private static final String FORMAT_EXPIRY_HOURS = "%d %s";
    private int type;
    private TextView expiryLabel;
    private TextView expiryValue;

    /**
     * Every public constructor chains here, so the backdrop and layout are in place before
     * onCreate.
     */
    private InfoDialog(Context context) {
        super(context, R.style.DialogTheme);
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent_black)));
        setContentView(R.layout.info_dialog);
    }
    private Voucher voucher;
    private Context context;
    private DataRepository dataRepository = DataRepository.getInstance();

    public InfoDialog(Context context, int type) {
        this(context);
        this.type = type;
        this.context = context;
    }

    /**
     * Forces TYPE_VOUCHER, and the voucher must be non-null because onCreate reads it without a
     * check.
     */
    public InfoDialog(Context context, Voucher voucher) {
        this(context);
        this.type = TYPE_VOUCHER;
        this.voucher = voucher;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        expiryLabel = (TextView) findViewById(R.id.tvValidityLabel);
        expiryValue = (TextView) findViewById(R.id.tvValidityValue);
        switch (type) {
            // The cancellation time is divided by 60 with integer division, so 150 becomes 2,
            // which picks both the plural form and the number shown. Currency codes are
            // upper-cased.
            case TYPE_MIN_FARE:
                ((TextView) findViewById(R.id.tvTitle)).setText(getContext().getString(R.string.min_fare));
                ((TextView) findViewById(R.id.tvAmount))
                        .setText(String.format("%s %s", String.valueOf(DataManager.getServiceParams().getMinFare()), DataManager.getServiceParams().getCurrency().toUpperCase()));
                ((TextView) findViewById(R.id.tvDescription)).setText(context.getString(R.string.min_fare_description));
                ((TextView) findViewById(R.id.tvCancelationInfo)).setText(context.getString(R.string.cancelation_info,
                        getContext().getResources().getQuantityString(R.plurals.minutes, dataRepository.getMaxFeeCancelationTime()/60, dataRepository.getMaxFeeCancelationTime()/60),
                        String.valueOf(DataManager.getServiceParams().getCancellationFee()),
                        DataManager.getServiceParams().getCurrency().toUpperCase()));
                ((TextView) findViewById(R.id.tvBottomText)).setText(getContext().getString(R.string.service_fee_added, String.valueOf(DataManager.getServiceParams().getServiceFee())));
                // Only the expiry label is hidden; the expiry value view keeps whatever the layout
                // gives it.
                expiryLabel.setVisibility(View.GONE);
                break;
            case TYPE_VOUCHER:
                ((TextView) findViewById(R.id.tvTitle)).setText(getContext().getString(R.string.voucher));
                // The two checks are independent, so if both hold the percentage text, written
                // second, wins.
                if (voucher.isAmountVoucher()) {
                    ((TextView) findViewById(R.id.tvAmount)).setText(String.format("%s %s", voucher.getAmount(), voucher.getCurrency().toUpperCase()));
                }
                // The cast truncates the percentage, so 12.5 shows as "12%".
                if (voucher.isPercentageVoucher()) {
                    ((TextView) findViewById(R.id.tvAmount)).setText(String.format("%s%%", (int) voucher.getPercentage()));
                }
                ((TextView) findViewById(R.id.tvDescription)).setText(voucher.getName());
                // With an image URL the image is shown, with the voucher icon as placeholder, and
                // the description is not set. Without one, the description goes into the
                // cancellation-info view.
                if (!StringUtils.isNullOrEmpty(voucher.getImageUrl())) {
                    findViewById(R.id.ivVoucher).setVisibility(View.VISIBLE);
                    ImageUtils.picassoLoadRounded(context, voucher.getImageUrl(), (ImageView) findViewById(R.id.ivVoucher), R.drawable.icon_vouhcers);
                } else {
                    ((TextView) findViewById(R.id.tvCancelationInfo)).setText(voucher.getDescription());
                }

                // expiresToday chooses an hours count or the expiry date. The singular label is
                // used only at exactly 1, so 1 gives "1" plus the singular label and 5 gives "5"
                // plus the plural.
                expiryLabel.setText(voucher.expiresToday() ? R.string.label_expires_hours : R.string.label_expires_days);
                expiryValue.setText(voucher.expiresToday() ?
                        String.format(FORMAT_EXPIRY_HOURS, voucher.hoursToExpiration(),
                                ResourceManager.string(voucher.hoursToExpiration() == 1 ? R.string.label_hour : R.string.label_hours)) :
                        voucher.getExpiryDate());

                break;
        }

        findViewById(R.id.btnDismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.backgroundView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }



}
