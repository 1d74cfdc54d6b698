package com.jalriria.sdk.features.location;

import com.jalriria.sdk.dp.mvp.BaseDataRepository;
import com.jalriria.sdk.dp.mvp.BaseDataRepositoryContract;

/**
 * This class specifies the contract on how the {@link Service} and the {@link DataRepository} should behave.
 */
public class LocationContract {

    /**
     * {@link DataRepository} listener class.
     */
    public static abstract class DataRepositoryLocationMessageListener extends BaseDataRepository.Listener<LocationMessage> {
    }

    /**
     * {@link DataRepository} listener class.
     */
    public static abstract class DataRepositorySingleLocationMessageListener extends BaseDataRepository.Listener<SingleLocationMessage> {
    }

    /**
     * {@link DataRepository} interface implemented by the {@link LocationDataRepository}.
     */
    public interface DataRepository extends BaseDataRepositoryContract<DataRepositoryLocationMessageListener> {
        /**
         * This method is used to query the location at a specific time.
         *
         * @param listener the listener which we request the data with (see {@link DataRepositorySingleLocationMessageListener}).
         */
        void getSingleUpdate(DataRepositorySingleLocationMessageListener listener);
    }

    /**
     * {@link Service} interface.
     */
    public interface Service {
        /**
         * Receives the error that LocationRequestManager posts when no location can be delivered.
         */
        void showError(LocationErrorMessage error);
    }
}
