/*
 * Static entry points that send payment requests for the logged-in user through one
 * PaymentService, created lazily. Each public method returns without calling the callback when
 * DataRepository reports the user as not logged in, or when RequestGenerator yields no request.
 * Otherwise it fills the request, turns it into a map with buildMap and enqueues the call, so the
 * result reaches the callback asynchronously. setDefaultPaymentMethod builds its request from the
 * caller's vouchers and payment methods, and passes the server's JSON reply to its callback as a
 * string.
 */
package ro.velverex.android.jalriria.utils;

import com.google.gson.JsonObject;

import java.util.List;

import ro.velverex.android.jalriria.api_mvp.ApiCallback;
import ro.velverex.android.jalriria.api_mvp.RequestGenerator;
import ro.velverex.android.jalriria.api_mvp.ServiceGenerator;
import ro.velverex.android.jalriria.api_mvp.requests.ActivateVoucherRequest;
import ro.velverex.android.jalriria.api_mvp.requests.DeleteCardRequest;
import ro.velverex.android.jalriria.api_mvp.requests.GetPaymentMethodsRequest;
import ro.velverex.android.jalriria.api_mvp.requests.GetVouchersRequest;
import ro.velverex.android.jalriria.api_mvp.requests.SetDefaultPaymentMethodRequest;
import ro.velverex.android.jalriria.api_mvp.services.PaymentService;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.models.Voucher;
import ro.velverex.android.jalriria.payment.Card;
import ro.velverex.android.jalriria.payment.Corporation;
import ro.velverex.android.jalriria.payment.PaymentMethod;

public class PaymentApiManager {

    /**
     * Shared by all calls once getService has created it.
     */
    private static PaymentService service;

    public static void activateVoucher(final String voucherCode, final ApiCallback<JsonObject> callback) {
        if (!DataRepository.getInstance().loggedIN) {
            return;
        }

        ActivateVoucherRequest request = RequestGenerator.createRequest(ActivateVoucherRequest.class);
        if (request == null) {
            return;
        }

        request.setCode(voucherCode);
        getService().activateVoucher(request.buildMap()).enqueue(callback);

    }

    public static void deleteCard(String cardId, ApiCallback<JsonObject> callback) {
        if (!DataRepository.getInstance().loggedIN) {
            return;
        }

        DeleteCardRequest request = RequestGenerator.createRequest(DeleteCardRequest.class);
        if (request == null) {
            return;
        }

        request.setCardId(cardId);
        getService().deleteCard(request.buildMap()).enqueue(callback);
    }

    public static void getPaymentMethods(final ApiCallback<JsonObject> callback) {
        if (!DataRepository.getInstance().loggedIN) {
            return;
        }

        GetPaymentMethodsRequest request = RequestGenerator.createRequest(GetPaymentMethodsRequest.class);
        if (request == null) {
            return;
        }

        getService().getPaymentMethods(request.buildMap()).enqueue(callback);
    }

    /**
     * Creates the service on first use and returns the same instance afterwards.
     */
    private static PaymentService getService() {
        if (service == null) {
            service = ServiceGenerator.createUserService(PaymentService.class);
        }
        return service;
    }

    public static void getVouchers(final ApiCallback<JsonObject> callback) {
        if (!DataRepository.getInstance().loggedIN) {
            return;
        }

        GetVouchersRequest request = RequestGenerator.createRequest(GetVouchersRequest.class);

        if (request == null) {
            return;
        }

        getService().getVouchers(request.buildMap()).enqueue(callback);
    }

    /**
     * A selectedTip of -1 means no tip is put in the request.
     */
    public static void setDefaultPaymentMethod(List<Voucher> vouchers, List<PaymentMethod> paymentMethods, int selectedTip, final ApiCallback<String> callback) {
        if (DataRepository.getInstance().loggedIN) {

            SetDefaultPaymentMethodRequest request = RequestGenerator.createRequest(SetDefaultPaymentMethodRequest.class);

            if (request == null) {
                return;
            }

            if (selectedTip != -1) {
                request.setSelectedTip(selectedTip);
            }

            //search for default voucher
            for (Voucher voucher : vouchers) {
                if (voucher.isDefault()) {
                    request.setVoucherId(voucher.getStringId());
                    break;
                }
            }

            // There is no break here, so when several methods are default, each one overwrites the
            // type and the last one's type is sent.
            for (PaymentMethod paymentMethod : paymentMethods) {
                if (paymentMethod.isDefault()) {
                    request.setPaymentMethod(paymentMethod.getType());
                    // A "card" method must be a Card and a "corporate" method a Corporation, or
                    // the cast fails. Other types send only the type.
                    switch (paymentMethod.getType()) {
                        case "card":
                            request.setCardId(((Card) paymentMethod).getStringId());
                            break;
                        case "corporate":
                            request.setCorporationId(((Corporation) paymentMethod).getStringId());
                            break;
                    }
                }
            }


            // Wraps the caller's String callback: failures pass through unchanged, and a success
            // hands over the JSON object as text.
            getService().setDefaultPaymentMethod(request.buildMap()).enqueue(new ApiCallback<JsonObject>() {
                @Override
                public void onFailure(Error e) {
                    callback.onFailure(e);
                }

                @Override
                public void onSuccess(JsonObject data) {
                    callback.onSuccess(data.toString());
                }
            });
        }
    }
}
