/*
 * Declares the receipt screen's MVP pieces. The repository delivers the receipt as a list of
 * groups of DynamicAmount entries and has a second getter for a string. The view operations add
 * rows, a total line and the min-fare link flag, and the presenter actions process each kind of
 * data.
 */
package ro.velverex.android.jalriria.features.shared.receipt;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalriria.sdk.dp.mvp.BaseDataRepository;

import java.util.ArrayList;

import ro.velverex.android.jalriria.base.BaseDataRepositoryContract;
import ro.velverex.android.jalriria.base.BasePresenterContract;
import ro.velverex.android.jalriria.base.BaseViewContract;
import ro.velverex.android.jalriria.model_autogenerate.AmountData;
import ro.velverex.android.jalriria.model_autogenerate.DynamicAmount;

public interface ReceiptContract {

    interface Interactor {

    }

    interface DataRepository extends BaseDataRepositoryContract<DataRepositoryListener> {
        void getOtherKindOfData(OtherDataRepositoryListener listener);
    }

    /**
     * Each inner list is one group of amounts, as built by ReceiptDataRepository.setDataSource.
     */
    abstract class DataRepositoryListener extends BaseDataRepository.Listener<ArrayList<ArrayList<DynamicAmount>>> {}
    abstract class OtherDataRepositoryListener extends BaseDataRepository.Listener<String> {}

    interface View extends BaseViewContract {

        void addReceiptContent(@NonNull ArrayList<ReceiptRow> rows);

        /**
         * rightNote is the only parameter allowed to be null.
         */
        void addReceiptTotal(@NonNull String leftLabel, @NonNull AmountData.MethodEnum methodEnum, @NonNull String leftDetail,
                             @NonNull String rightValue, @NonNull String rightDetail, @Nullable String rightNote);

        void setMinFareHasLinkFlag (boolean flag);

    }

    interface Presenter extends BasePresenterContract<ReceiptDataRepository> {

        void processReceiptData();

        void processOtherKindOfData();

    }

}
