/*
 * Turns the receipt data from the repository into rows for the receipt view and hands them over.
 * The repository is created on first use. On success, each inner list is one group of amounts.
 * Each amount becomes a ReceiptRow, except a TOTAL entry, which goes straight to the view's
 * payment section through addReceiptTotal. A separator row follows every group that has no TOTAL
 * entry. All rows reach the view in one addReceiptContent call once every group is processed.
 */
package ro.velverex.android.jalriria.features.shared.receipt;

import android.support.annotation.NonNull;

import com.jalriria.sdk.dp.mvp.BasePresenter;
import com.jalriria.sdk.utils.MoneyUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.model_autogenerate.DynamicAmount;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;

public class ReceiptPresenter extends BasePresenter<ReceiptContract.View> implements ReceiptContract.Presenter {

    private ReceiptDataRepository receiptDataRepository;

    /**
     * Creates the repository on the first call and returns the same instance on later calls, so
     * every request goes through one repository.
     */
    @Override
    public ReceiptDataRepository dataRepository() {
        if (receiptDataRepository == null) {
            receiptDataRepository = new ReceiptDataRepository();
        }
        return receiptDataRepository;
    }

    @Override
    public void processReceiptData() {

        // Each callback drives the view: loading shows the spinner, an error hides it and shows
        // the empty state (the view hides itself), and success hides it before building the rows.
        dataRepository().getData(new ReceiptContract.DataRepositoryListener() {
            @Override
            public void onLoading() {
                view.get().showLoading();
            }

            @Override
            public void onError(Error error) {
                view.get().hideLoading();

                view.get().showEmptyState();
            }

            @Override
            public void onSuccess(ArrayList<ArrayList<DynamicAmount>> dynamicAmounts) {
                view.get().hideLoading();

                processReceipt(dynamicAmounts);
            }
        });
    }

    @Override
    public void processOtherKindOfData() {

        dataRepository().getOtherKindOfData(new ReceiptContract.OtherDataRepositoryListener() {

            @Override
            public void onLoading() {

            }

            @Override
            public void onError(Error error) {

            }

            @Override
            public void onSuccess(String data) {

            }
        });
    }

    /**
     * Builds one flat row list from the groups, in order. Entry types with no case here add
     * nothing.
     */
    private void processReceipt(ArrayList<ArrayList<DynamicAmount>> dynamicAmounts) {
        boolean hasTotal;

        ReceiptView.ReceiptRowColors color;
        int title;
        ArrayList<ReceiptRow> data = new ArrayList<>();

        ReceiptRow row;

        for (ArrayList<DynamicAmount> group : dynamicAmounts) {

            // Reset for each group, so only a group that holds a TOTAL entry skips its trailing
            // separator.
            hasTotal = false;
            for (DynamicAmount part : group) {
                // Cases that build their own row, or send data to the view, end with continue and
                // skip the shared addSimpleRow call below. Cases that only choose a title and
                // colour end with break and reach that call.
                switch (part.getType()) {
                    case MIN_FARE:
                        row = new ReceiptRow(
                                ReceiptView.ReceiptRowType.MIN_FARE_ROW,
                                interpretName(part.getTitle(), ResourceManager.string(R.string.min_fare)),
                                MoneyUtils.printVal(part.getAmount(), part.getCurrency()),
                                ReceiptView.ReceiptRowColors.BLACK,
                                part.getIcon());
                        data.add(row);
                        continue;

                    case TOTAL:

                        // The total is not added as a row; it fills the view's payment section
                        // directly. Its data object is read with no null check, so a TOTAL entry
                        // must carry data with a status and a method. The currency is passed as
                        // the last argument, which the view shows as the cash text.
                        view.get().addReceiptTotal(
                                part.getData().getStatus().toString(),
                                part.getData().getMethod(),
                                part.getIcon(),
                                part.getTitle(),
                                MoneyUtils.printVal(part.getAmount(), part.getCurrency()),
                                part.getCurrency()
                        );
                        hasTotal = true;

                        continue;

                    case TRIP:
                        title = R.string.trip;
                        color = ReceiptView.ReceiptRowColors.GRAY;
                        break;
                    case FEE:
                        title = R.string.fee;
                        color = ReceiptView.ReceiptRowColors.GRAY;
                        break;
                    case SERVICE_FEE:
                        title = R.string.service_fee;
                        color = ReceiptView.ReceiptRowColors.GRAY;
                        break;
                    case CANCELLATION_FEE:
                        title = R.string.cancelation_fee;
                        color = ReceiptView.ReceiptRowColors.GRAY;
                        break;
                    case VAT:
                        title = R.string.vat;
                        color = ReceiptView.ReceiptRowColors.GRAY;
                        break;
                    case TIP:
                        // intValue truncates, so a selected tip of 0.5 counts as zero and falls to
                        // the plain tip row. A tip of 12.5 shows as "12.5%" and 10 as "10%", since
                        // "0.##" drops trailing zeros. The decimal separator follows the default
                        // locale.
                        if (part.getData() != null && part.getData().getSelectedTip().intValue() != 0) {

                            String percentageTip = new DecimalFormat("0.##").format(part.getData().getSelectedTip()) + "%";

                            row = new ReceiptRow(
                                    ReceiptView.ReceiptRowType.SIMPLE_ROW,
                                    interpretName(part.getTitle(), ResourceManager.string(R.string.tip)) + " " + percentageTip,
                                    MoneyUtils.printVal(part.getAmount(), part.getCurrency()),
                                    ReceiptView.ReceiptRowColors.GRAY,
                                    part.getIcon());
                            data.add(row);

                            continue;
                        } else {
                            addSimpleRow(data, part, R.string.tip, ReceiptView.ReceiptRowColors.GRAY);
                            continue;
                        }

                    case VOUCHER:
                        title = R.string.voucher;
                        color = ReceiptView.ReceiptRowColors.GREEN;

                        break;
                    case CAMPAIGN:
                        // A campaign with a non-empty limit gets a description row: the limit
                        // label followed by the limit, formatted in the part's currency. Without a
                        // limit, it is an ordinary green row.
                        if (part.getData() != null && part.getData().getLimit() != null && !part.getData().getLimit().isEmpty()) {
                            row = new ReceiptRow(
                                    ReceiptView.ReceiptRowType.ROW_WITH_DESCRIPTION,
                                    interpretName(part.getTitle(), ResourceManager.string(R.string.campaign)),
                                    MoneyUtils.printVal(part.getAmount(), part.getCurrency()),
                                    ReceiptView.ReceiptRowColors.GREEN,
                                    part.getIcon(),
                                    String.format("%s %s", ResourceManager.string(R.string.limit), MoneyUtils.printVal(part.getData().getLimit() ,part.getCurrency())));

                            data.add(row);

                            continue;
                        } else {
                            addSimpleRow(data, part, R.string.campaign, ReceiptView.ReceiptRowColors.GREEN);

                            continue;
                        }
                    case SUBTOTAL:
                        title = R.string.subtotal;
                        color = ReceiptView.ReceiptRowColors.BLACK;

                        break;
                    case SURGE:
                        title = R.string.surge;
                        color = ReceiptView.ReceiptRowColors.GRAY;

                        break;
                    case FARE_DETAIL:
                        title = R.string.fare_details;
                        color = ReceiptView.ReceiptRowColors.GRAY;

                        break;
                    // Unknown types are skipped without a row.
                    default:
                        // unsupported receipt element
                        continue;
                }

                // Reached only by cases that set both title and color, so both are always assigned
                // here.
                addSimpleRow(data, part, title, color);

            }

            // Separators go between groups and after the last group too, unless that group had a
            // total.
            if (!hasTotal) {
                data.add(new ReceiptRow(ReceiptView.ReceiptRowType.SEPARATOR));
            }
        }

        // Called even when there are no rows, which still makes the view visible with an empty
        // list.
        view.get().addReceiptContent(data);

    }

    /**
     * Uses the description variant when the part has a non-empty description, and the plain row
     * otherwise. Both take the part's title, falling back to the given string resource.
     */
    private void addSimpleRow(@NonNull ArrayList<ReceiptRow> data, @NonNull DynamicAmount part, int title, @NonNull ReceiptView.ReceiptRowColors color) {
        ReceiptRow row;
        if (part.getDescription() != null && !part.getDescription().isEmpty()) {
            row = new ReceiptRow(
                    ReceiptView.ReceiptRowType.ROW_WITH_DESCRIPTION,
                    interpretName(part.getTitle(), ResourceManager.string(title)),
                    MoneyUtils.printVal(part.getAmount(), part.getCurrency()),
                    color,
                    part.getIcon(),
                    part.getDescription());

        } else {
            row = new ReceiptRow(
                    ReceiptView.ReceiptRowType.SIMPLE_ROW,
                    interpretName(part.getTitle(), ResourceManager.string(title)),
                    MoneyUtils.printVal(part.getAmount(), part.getCurrency()),
                    color,
                    part.getIcon());
        }

        data.add(row);
    }

    /**
     * Returns the server title unless it is null or empty. For example, "" gives defVal, while " "
     * is returned as is, since isEmpty only checks length.
     */
    private String interpretName(String ele, @NonNull String defVal) {
        if (ele != null) {
            if (ele.isEmpty()) {
                return defVal;
            } else {
                return ele;
            }
        } else {
            return defVal;
        }
    }

}
