/*
 * Keeps the app's saved delivery addresses in step with the server through three asynchronous
 * calls on one lazily built AddressService. updateAddress uploads addresses that have no server id
 * yet and stamps the returned server ids onto the local rows by local _id. It then calls
 * getAddresses, which asks only for addresses the device does not hold and applies the server's
 * additions and deletions to the local database. deleteAddress only tells the server and leaves
 * local rows unchanged. Every failure callback is empty, so a failed request leaves local data as
 * it was.
 */
package ro.velverex.android.jalriria.utils;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

import ro.velverex.android.jalriria.DebugApplication;
import ro.velverex.android.jalriria.api_mvp.ApiCallback;
import ro.velverex.android.jalriria.api_mvp.RequestGenerator;
import ro.velverex.android.jalriria.api_mvp.ServiceGenerator;
import ro.velverex.android.jalriria.api_mvp.requests.DeleteAddressRequest;
import ro.velverex.android.jalriria.api_mvp.requests.GetAddressesRequest;
import ro.velverex.android.jalriria.api_mvp.requests.SyncAddressesRequest;
import ro.velverex.android.jalriria.api_mvp.requests.UpdateAddressesRequest;
import ro.velverex.android.jalriria.api_mvp.response.GetAddressesResponse;
import ro.velverex.android.jalriria.api_mvp.response.UpdateAddressesResponse;
import ro.velverex.android.jalriria.api_mvp.services.AddressService;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.db.DbContract;
import ro.velverex.android.jalriria.model.AddressUpdateModel;
import ro.velverex.android.jalriria.models.OrderAddress;

public class AddressApiManager {
    private static AddressService service;

    /**
     * Builds a DELETE request for one server-side id and sends it without waiting for a result.
     */
    public static void deleteAddress(int serverId) {
        DeleteAddressRequest request = RequestGenerator.createRequest(DeleteAddressRequest.class);
        // Returns without a network call when the request generator gives no request.
        if (request == null)
            return;

        request.setAction(SyncAddressesRequest.Action.DELETE);
        request.setAddressId(serverId);

        getService().deleteAddress(request.buildMap()).enqueue(new ApiCallback<Void>() {
            @Override
            public void onFailure(Error error) {
            }

            @Override
            public void onSuccess(Void aVoid) {
            }
        });

    }

    public static void getAddresses() {

        GetAddressesRequest request = RequestGenerator.createRequest(GetAddressesRequest.class);
        if (request == null)
            return;
        request.setAction(SyncAddressesRequest.Action.GET);

        // Collects the server ids already stored locally so the server can leave them out of its
        // reply. A server_id of 0 marks an address never synced, so it is skipped.
        List<OrderAddress> localAddresses = DataManager.getClientParams().getMyAddressList().getAll();

        final ArrayList<Long> serverIds = new ArrayList<>(localAddresses.size());

        for (OrderAddress address : localAddresses) {
            if (address.server_id != 0)
                serverIds.add(Long.valueOf(address.server_id));
        }

        request.setExclude(serverIds);

        getService().getAddresses(request.buildMap()).enqueue(new ApiCallback<GetAddressesResponse>() {
            @Override
            public void onFailure(Error error) {
            }

            @Override
            public void onSuccess(GetAddressesResponse getAddressesResponse) {

                // Deletes any local row with the same server_id before inserting, so an address
                // sent again replaces the old copy instead of duplicating it.
                for (OrderAddress address : getAddressesResponse.getAddresses()) {

                    DataRepository.getInstance().deleteAddressByServerId(DebugApplication.getAppContext(), address.server_id);

                    address.addToDatabase(DebugApplication.getAppContext(), true);

                }

                // Removes addresses the server reports as deleted, matched by server id.
                for (Integer deletedId : getAddressesResponse.getDeleted()) {

                    DataRepository.getInstance().deleteAddressByServerId(DebugApplication.getAppContext(), deletedId);
                }
            }
        });
    }

    /**
     * Creates the service on first use and reuses it for all later calls.
     */
    private static AddressService getService() {
        if (service == null)
            service = ServiceGenerator.createUserService(AddressService.class);

        return service;
    }

    /**
     * Does nothing unless the user is logged in and a request can be built.
     */
    public static void updateAddress(boolean deleteOtherAddresses) {

        if (!DataRepository.getInstance().loggedIN)
            return;

        UpdateAddressesRequest request = RequestGenerator.createRequest(UpdateAddressesRequest.class);
        if (request == null)
            return;

        DataRepository.getInstance().refreshAddressList(DebugApplication.getAppContext());

        // Deletes rows that already have a server id and belong to a different account. Rows never
        // synced and rows of the current account are kept.
        if(deleteOtherAddresses){
            DebugApplication.getAppContext().getContentResolver().delete(DbContract.Addresses.CONTENT_URI, "server_id != ? AND account_id != ?", new String[] {"0", DataRepository.getInstance().account_id});
        }

        request.setAction(SyncAddressesRequest.Action.UPDATE);

        final ArrayList<OrderAddress> addressesToPush = new ArrayList<>(DataManager.getClientParams().getMyAddressList().getSize());

        // Sends only addresses with server_id 0, meaning not yet on the server.
        for (OrderAddress address : DataManager.getClientParams().getMyAddressList().getAll()) {
            if (address.server_id == 0)
                addressesToPush.add(address);
        }

        request.setAddresses(addressesToPush);

        getService().updateAddresses(request.buildMap()).enqueue(new ApiCallback<UpdateAddressesResponse>() {
            @Override
            public void onFailure(Error error) {
            }

            @Override
            public void onSuccess(UpdateAddressesResponse updateAddressesResponse) {

                for(AddressUpdateModel addressUpdateModel : updateAddressesResponse.getUpdates()){
                    ContentValues values = new ContentValues();
                    int accountId = 0;

                    // If account_id does not parse as an integer, the stack trace is printed and
                    // the row gets account 0.
                    try{
                        accountId = Integer.parseInt(DataRepository.getInstance().account_id);
                    } catch (Exception ex){
                        ex.printStackTrace();
                    }

                    values.put("server_id", addressUpdateModel.getServerId());
                    values.put("account_id", accountId);

                    // Matches the local row by _id from the response and writes its new server id
                    // and account.
                    DebugApplication.getAppContext().getContentResolver().update(DbContract.Addresses.CONTENT_URI, values, "_id = ?", new String[]{addressUpdateModel.getLocalId() + ""});
                }

                DataRepository.getInstance().refreshAddressList(DebugApplication.getAppContext());

                // Runs after the local rows carry their new server ids, so the fetch excludes the
                // addresses just pushed.
                getAddresses();
            }
        });
    }
}
