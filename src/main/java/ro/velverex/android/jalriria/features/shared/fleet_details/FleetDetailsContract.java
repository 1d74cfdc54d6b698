/*
 * Declares the MVP contract for the fleet details screen, built on FaresInfoContract. The three
 * interfaces run in parallel, one entry each for the minimum fare, fare text, cancellation fee,
 * subtitle, service fee and cancellation text. For each of these, the view has a show method, the
 * presenter a get method, and the repository a get method that reports a String through
 * FaresInfoContract.DataRepositoryStringListener.
 */
package ro.velverex.android.jalriria.features.shared.fleet_details;

import ro.velverex.android.jalriria.features.shared.phv_fares.FaresInfoContract;

public interface FleetDetailsContract {

    interface View extends FaresInfoContract.View {

        void showMinFare(String minFare);

        void showFareText(String fareText);

        void showCancellationFee(String fee);

        void showFleetSubtitle(String status);

        void showServiceFee(String serviceFee);

        void showCancellationText(String cancellationText);

    }

    interface Presenter extends FaresInfoContract.Presenter {

        void getMinFare();

        void getFareText();

        void getCancellationFee();

        void getFleetSubtitle();

        void getServiceFee();

        void getCancellationText();

    }


    interface DataRepository extends FaresInfoContract.DataRepository {

        void getMinFare(FaresInfoContract.DataRepositoryStringListener listener);

        void getFareText(FaresInfoContract.DataRepositoryStringListener listener);

        void getCancellationFee(FaresInfoContract.DataRepositoryStringListener listener);

        void getFleetSubtitle(FaresInfoContract.DataRepositoryStringListener listener);

        void getServiceFee(FaresInfoContract.DataRepositoryStringListener listener);

        void getCancellationText(FaresInfoContract.DataRepositoryStringListener listener);

    }
}
