/*
 * Shows the minimum fare, the cancellation terms and the service fee in a floating dialog built on
 * a data-binding layout. All text is filled in the constructor from the service parameters and
 * DataRepository, so the values are those at the time of construction, not at the time of showing.
 */
package ro.velverex.android.jalriria.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;

import com.jalriria.sdk.utils.MoneyUtils;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.base.BaseFloatingDialog;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.databinding.DialogMinFareBinding;

public class MinFareDialog extends BaseFloatingDialog<DialogMinFareBinding> {
    public MinFareDialog(@NonNull Context context) {
        super(context, R.layout.dialog__min_fare, true);

        DialogMinFareBinding binding = getContentViewBinder();
        DataRepository dataRepository = DataRepository.getInstance();
        binding.title.setText(getContext().getString(R.string.min_fare));
        // MoneyUtils.printVal formats the amount together with its currency, unlike the plain
        // string join in InfoDialog.
        binding.amount.setText(MoneyUtils.printVal(DataManager.getServiceParams().getMinFare(),
                DataManager.getServiceParams().getCurrency()));
        binding.description.setText(context.getString(R.string.min_fare_description));
        // Integer division by 60, so 90 gives 1, which picks the singular plural form and the
        // number 1.
        binding.info.setText(context.getString(R.string.cancelation_info,
                getContext().getResources().getQuantityString(R.plurals.minutes, dataRepository.getMaxFeeCancelationTime()/60, dataRepository.getMaxFeeCancelationTime()/60),
                String.valueOf(DataManager.getServiceParams().getCancellationFee()),
                DataManager.getServiceParams().getCurrency().toUpperCase()));
        binding.footer.setText(getContext().getString(R.string.service_fee_added, String.valueOf(DataManager.getServiceParams().getServiceFee())));
    }
}
