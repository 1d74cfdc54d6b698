/*
 * Shows the user's saved addresses in a list and returns the chosen one to the caller through the
 * activity result. The list is bound from DataManager's client params, refreshed through
 * orderRepo, and rebound through bindingHelper after each rename or delete. A tap returns the
 * address id and finishes the activity. A long press remembers the address's local and server ids
 * and opens an edit dialog whose rename, delete and shortcut buttons act on those ids. The add
 * button returns a flag asking the caller to add an address.
 */
package ro.velverex.android.jalriria.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.zenvevik.android.bindings.annotations.attach.AttachListClone;
import net.zenvevik.android.bindings.annotations.attach.AttachText;
import net.zenvevik.android.components.Command;
import net.zenvevik.android.utils.Logger;
import net.zenvevik.android.utils.StringUtils;
import net.zenvevik.android.widget.lists.ListViewBase;
import net.zenvevik.android.widget.viewwrappers.ItemViewWrapper;
import net.zenvevik.android.widget.viewwrappers.ViewWrapper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.greenrobot.eventbus.EventBus;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.baseclasses.ActivityBase;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.db.DbContract;
import ro.velverex.android.jalriria.features.shared.map.DeleteAddressMessage;
import ro.velverex.android.jalriria.marketing.AppsFlyerMK;
import ro.velverex.android.jalriria.models.OrderAddress;
import ro.velverex.android.jalriria.utils.AddressApiManager;
import ro.velverex.android.jalriria.utils.Util;

@EActivity
public class MyAddressesActivity
        extends ActivityBase {

    /**
     * Kept so the edit dialog's buttons can close it after they act.
     */
    private AlertDialog optionDialog;
    /**
     * Local and server ids of the long-pressed address, -1 until a long press sets them; the
     * dialog buttons read them later, so they always refer to the last long-pressed address.
     */
    private int selectedAddressId = -1;
    private int selectedAddressServerId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the base class flags the repository for re-initialisation, no layout is set, so the
        // @AfterViews setup does not run in this pass.
        if (shouldInitRepo) {
            return;
        }
        setContentView(R.layout.my_saved_addresses);

    }

    @AttachListClone(R.id.addressList)
    public List<OrderAddress> getAddressList() {
        // Supplies the addresses bound to addressList from DataManager's client params.
        return DataManager.getClientParams().getMyAddressList().getAll();
    }

    @AfterViews
    public void doAfterViews() {
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.my_addresses_acitivty_title).toUpperCase());
        orderRepo.refreshAddressList(this);
        ((ListViewBase) findViewById(R.id.addressList)).setEmptyListLayout(R.layout.my_addresses_empty_list);
        // The empty-list layout is set before binding, so an empty address list shows that
        // placeholder.
        attachData();
        SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        int numToast = settings.getInt("numToastMyAddresses", 0);

        // The delete hint toast is shown on at most three visits: stored counts 0, 1 and 2 show it
        // and store 1, 2 and 3; from 3 on it is skipped.
        if (numToast < 3) {
            Toast.makeText(this, R.string.myAddressesDeleteToast, Toast.LENGTH_LONG).show();
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("numToastMyAddresses", numToast + 1);
            // commit writes synchronously, so the new count is stored before the screen continues.
            editor.commit();
        }

    }

    @Click
    public void addAddress() {

        // Returns RESULT_OK with add_address=true instead of an address id, so the caller knows to
        // start adding one.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("add_address", true);
        setResult(RESULT_OK, returnIntent);

        finish();
    }

    @Override
    public void commandDispatched(Command command) {
        if (command.checkName("SAVED_ADDRESS_SELETED")) {
            // While the repository holds a nonzero order_id, selections are ignored entirely, both
            // taps and long presses.
            if (DataRepository.getInstance().order_id != 0L)
                return;
            if (command.wasLongPress()) {
                // Both ids are stored for the dialog buttons: ID for the local row, server_id for
                // the remote delete.
                selectedAddressId = command.extractPayload(OrderAddress.class).ID;
                selectedAddressServerId = command.extractPayload(OrderAddress.class).server_id;
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.edit_address_shortcut);

                ArrayList<String> items = new ArrayList<>();
                items.add(getResources().getString(R.string.delete));
                items.add(getResources().getString(R.string.shortcut));
                View createLayout = getLayoutInflater().inflate(R.layout.edit_shortcut_dialog, null);
                builder.setView(createLayout);
                setdialogListners(createLayout);

                // Keeps the shown dialog so each button can dismiss it; the return stops the long
                // press from also selecting the address.
                optionDialog = builder.show();
                return;
            }

            Intent returnIntent = new Intent();
            // A plain tap returns the local ID as address_id with RESULT_OK and closes the screen.
            returnIntent.putExtra("address_id", command.extractPayload(OrderAddress.class).ID);
            setResult(RESULT_OK, returnIntent);

            finish();
            return;
        }
        super.commandDispatched(command);
    }

    /**
     * Attaches handlers to the edit dialog's three buttons; each acts on selectedAddressId as set
     * by the last long press.
     */
    public void setdialogListners(final View createLayout) {
        ((Button) createLayout.findViewById(R.id.bRenameAddress)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A failed dismiss is logged and ignored, so the rename dialog still opens.
                try {
                    optionDialog.dismiss();
                } catch (Exception e) {
                    Logger.d(e.getMessage());
                }
                Context context = getContext();
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.rename_address);

                OrderAddress shortcutAddress = null;
                for (OrderAddress address : DataManager.getClientParams().getMyAddressList().getAll()) {
                    if (address.ID == selectedAddressId) {
                        shortcutAddress = address;
                        break;
                    }
                }
                ((EditText) dialog.findViewById(R.id.etAddressName)).setText(shortcutAddress.name);
                ((Button) dialog.findViewById(R.id.bRenameAddress)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The name is trimmed, so input made only of whitespace counts as empty.
                        String name = ((EditText) dialog.findViewById(R.id.etAddressName)).getEditableText().toString().trim();
                        OrderAddress renamed_address = null;
                        for (OrderAddress address : DataManager.getClientParams().getMyAddressList().getAll()) {
                            if (address.ID == selectedAddressId) {
                                renamed_address = address;
                                break;
                            }
                        }
                        if (renamed_address == null)
                            return;
                        // An empty name falls back to street, number and locality joined by
                        // spaces; for example, street "Main", number "5" and locality "Town" give
                        // "Main 5 Town".
                        if (name.equals(""))
                            name = renamed_address.street + " " + renamed_address.streetNo + " " + renamed_address.localityName;
                        renamed_address.name = name;
                        ContentValues updateValues = new ContentValues();
                        updateValues.put("address_name", name);
                        // The in-memory address is renamed first, then the address_name column is
                        // updated for the row whose _id matches its ID.
                        getContentResolver().update(DbContract.Addresses.CONTENT_URI, updateValues, "_id = " + renamed_address.ID, null);
                        // Refresh and rebind so the list shows the new name.
                        orderRepo.refreshAddressList(MyAddressesActivity.this);
                        bindingHelper.bind();
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            Logger.d(e.getMessage());
                        }
                    }
                });
                dialog.show();
            }
        });
        ((Button) createLayout.findViewById(R.id.bdeleteAdress)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    optionDialog.dismiss();
                } catch (Exception e) {
                    Logger.d(e.getMessage());
                }
                final Context context = getContext();
                // The local row is always deleted; the server copy is deleted only when the user
                // is logged in with a non-empty account_id, using the stored server id.
                orderRepo.deleteAddress(context, selectedAddressId);
                if (orderRepo.loggedIN && !StringUtils.isNullOrEmpty(orderRepo.account_id))
                    AddressApiManager.deleteAddress(selectedAddressServerId);
                // Other listeners are told through EventBus that an address was removed, and then
                // the list is rebound.
                EventBus.getDefault().post(new DeleteAddressMessage());
                bindingHelper.bind();
            }
        });
        ((Button) createLayout.findViewById(R.id.cbSaveShortcut)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = getContext();
                OrderAddress shortcutAddress = null;
                for (OrderAddress address : DataManager.getClientParams().getMyAddressList().getAll()) {
                    if (address.ID == selectedAddressId) {
                        shortcutAddress = address;
                        break;
                    }
                }
                // If the selected address is no longer in the list, nothing happens and the dialog
                // stays open.
                if (shortcutAddress == null)
                    return;
                Util.createShortcut(context, shortcutAddress);
                try {
                    optionDialog.dismiss();
                    // The analytics event is sent only if the dismiss succeeds; a failure in
                    // either is logged and ignored, and by then the shortcut has already been
                    // created.
                    AppsFlyerMK.sendEvent(getContext(), "fav-address");
                } catch (Exception e) {
                    Logger.d(e.getMessage());
                }
            }
        });

    }

    /**
     * List view for (label, value) option pairs whose rows come from RowViewWrapper.
     */
    private class OptionsList
            extends ListViewBase<Pair<String, Integer>> {


        public OptionsList(Context context) {
            super(context, null, android.R.attr.listViewStyle);
        }

        @Override
        public RowViewWrapper createViewWrapper() {
            return new RowViewWrapper();
        }
    }

    private class RowViewWrapper
            extends ItemViewWrapper<Pair<String, Integer>> {

        @AttachText(R.id.textView)
        public String setItemText() {
            // The row label is the pair's first element; the second element is not shown.
            return object.first;
        }

        @Override
        protected List<ViewWrapper.CommandTrigger> getCommandTriggers() {
            // Tapping the row's text view fires the option_item_clicked command.
            return Arrays.asList(new ViewWrapper.CommandTrigger(R.id.textView, "option_item_clicked"));
        }

        @Override
        public int getLayoutId() {
            return R.layout._simple_dialog_list_selector_item;
        }
    }


}
