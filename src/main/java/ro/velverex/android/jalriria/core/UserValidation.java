/*
 * Drives phone-number validation for a new user in two steps. doValidateNumber sends the prefix
 * and number to the server; on success it stores them in the shared DataRepository and swaps the
 * map screen to the code-entry layout. doValidateCode then runs ValidateCode in the background
 * with the stored phone and the typed code. The repository's phone field links the two steps, so
 * the code step relies on a phone saved earlier. Results come back as dialogs on the MapActivity,
 * and a correct code marks the account validated, saves settings and then either shows the home
 * screen or calls doOrder.
 */
package ro.velverex.android.jalriria.core;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;

import net.zenvevik.android.net.webrequest.WebRequest;
import net.zenvevik.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.activities.FeedbackActivity_;
import ro.velverex.android.jalriria.activities.MapActivity;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.marketing.AppsFlyerMK;

public class UserValidation {

    private MapActivity mapPositionFragment;
    private Context mContext = null;
    /**
     * Singleton repository holding phone, prefix, tel, code and the validated flag, which both
     * steps read and write.
     */
    private DataRepository orderRepo = null;
    /**
     * Each doValidateCode call replaces this with a new task, since an AsyncTask instance can be
     * executed only once.
     */
    private ValidateCode validatetask;

    public UserValidation(MapActivity mapPositionFragment) {
        this.mapPositionFragment = mapPositionFragment;
        this.mContext = mapPositionFragment.getContext();
        orderRepo = DataRepository.getInstance();
    }

    /**
     * Keeps one leading plus if the input starts with one, then every decimal digit in order,
     * dropping spaces, dashes, brackets and any later plus. For example "+40 (721) 123-456"
     * becomes "+40721123456" and "0721.123" becomes "0721123". A null input throws at startsWith.
     */
    public String cleanNumber(String prefix_negative_decimal) {
        StringBuilder cleanedStringBuilder = new StringBuilder();
        if(prefix_negative_decimal.startsWith("+")){
            cleanedStringBuilder.append("+");
        }
        cleanedStringBuilder.append(prefix_negative_decimal.replaceAll("[^0-9]", ""));
        return cleanedStringBuilder.toString();
    }

    /**
     * Passes the phone stored by the number step, not a freshly typed one, with the code as the
     * two parameters doInBackground reads.
     */
    public void doValidateCode(String code) {
        validatetask = new ValidateCode();
        validatetask.execute(orderRepo.phone, code);
    }

    /**
     * Shows a blocking spinner, then asks the server to send a validation code. The listener
     * dismisses the spinner on either outcome and posts dialogs and layout changes through
     * uiHandler, so they run on that handler's thread.
     */
    public void doValidateNumber(final String prefix, final String tel, final String phone, final Handler uiHandler) {

        ProgressDialog progress = null;
        // A failure to show the dialog is only logged, so finalProgress can be null; each dismiss
        // below is wrapped in a try for that reason.
        try {
            progress = ProgressDialog.show(mContext, mContext.getResources().getString(R.string.pleaseWait), "", true, false);
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
        final ProgressDialog finalProgress = progress;
        CleverApi.getValidationCode(mContext, DataManager.getAppParams().getCompanyID(), DataManager.getAppParams().getDeviceID(), prefix, tel, phone, new WebRequest.WebRequestListener() {
            @Override
            public void onError(WebRequest.Response.Status status, WebRequest.Response response) {
                try {
                    finalProgress.dismiss();
                } catch (Exception e) {
                    Logger.d(e.getMessage());
                }
                showError(mContext.getResources().getString(R.string.errorOccured));
            }

            @Override
            public void onRequestSuccessful(WebRequest.Response response) {
                try {
                    finalProgress.dismiss();
                } catch (Exception e) {
                    Logger.d(e.getMessage());
                }
                try {
                    JSONObject object = new JSONObject(response.getContent());

                    Logger.d("UserValidation: ", object.toString());

                    // A nonzero ERROR means the server refused the number: the account is saved as
                    // not validated, and the server's MSG (or the generic error text) is shown.
                    if (object.getInt("ERROR") != 0) {
                        orderRepo.validated = false;
                        orderRepo.saveSettings(mapPositionFragment);
                        showError(object.optString("MSG", mContext.getResources().getString(R.string.errorOccured)));
                    } else {
                        orderRepo.tel = tel;
                        orderRepo.prefix = prefix;
                        orderRepo.phone = object.optString("TEL", phone);
                        orderRepo.validated = false;

                        orderRepo.accountValidated(orderRepo.phone, orderRepo.validated);

                        orderRepo.saveSettings(mapPositionFragment);

                        // The layout switch runs on uiHandler, after the settings are saved.
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mapPositionFragment.hideNewUserLayout();
                                mapPositionFragment.showNewUserValidateLayout();
                            }
                        });
                    }
                } catch (Exception e) {
                    Logger.d(e.getMessage());
                    showError(mContext.getResources().getString(R.string.errorOccured));
                }
            }

            // Posts a dismiss-only alert to uiHandler. The OK listener is empty because an
            // AlertDialog closes itself when a button is pressed.
            public void showError(final String message) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage(message);
                        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.show();
                    }
                });

            }
        });
    }

    /**
     * Background check of the entered code. doInBackground returns 0 for an empty code, 1 when the
     * request or parsing throws, and null after a reply was parsed into answer. onPostExecute
     * turns null into 1000 and chooses the dialog from that value and the reply's ERROR field.
     */
    class ValidateCode extends AsyncTask<String, Object, Integer> {

        ProgressDialog pdialog;
        /**
         * Phone from the first parameter; on success it is the key for recording the validated
         * state and the code.
         */
        String cleantel;
        String code;
        JSONObject answer = null;

        /**
         * Runs on the UI thread before the request. When the user cancels the spinner, the task is
         * cancelled, and AsyncTask then calls onCancelled instead of onPostExecute.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = ProgressDialog.show(mapPositionFragment, DataManager.getAppParams().getCompanyName(), mContext.getResources().getString(R.string.validation_code_loading),
                    true);
            pdialog.setCancelable(true);
            pdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                }
            });

        }

        protected Integer doInBackground(String... params) {
            cleantel = params[0];
            code = params[1];
            try {
                // A null or empty code skips the network call and returns 0, which shows the
                // failure text with no server message.
                if (code != null && code.length() > 0) {
                    WebRequest.Response res = CleverApi.validateCode(mContext, 0, DataManager.getAppParams().getDeviceID(), cleantel, orderRepo.getCurrentLocale(mContext), code);
                    answer = new JSONObject(res.getContent());
                } else {
                    return 0;
                }
            } catch (Exception e) {
                Logger.d(e.getMessage());
                return 1;
            }
            return null;
        }

        /**
         * Worked cases: a parsed reply gives sc null, so sc2 becomes 1000 and the ERROR field
         * decides. An empty code gives 0 and the plain failure dialog. An exception gives 1, and
         * because answer is still null it also gets the plain failure dialog.
         */
        protected void onPostExecute(Integer sc) {
            try {
                // A failed dismiss is only logged, so the result is still handled.
                pdialog.dismiss();
            } catch (Exception e) {
                Logger.d(e.getMessage());
            }
            int sc2 = 1000;
            if (sc != null)
                sc2 = sc;
            if (sc2 == 0) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mapPositionFragment);
                    builder.setMessage(
                            String.format(mContext.getString(R.string.validation_code_fail), ""))
                            .setCancelable(true)
                            .setPositiveButton(mContext.getString(R.string.dialog_ok),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } catch (Exception e) {
                    Logger.d(e.getMessage());
                }
            } else {
                AlertDialog.Builder builder;
                // Reached with sc2 equal to 1 after any exception in doInBackground, because
                // answer is assigned only once the reply parses.
                if (answer == null) {
                    try {
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(
                                mapPositionFragment);
                        builder2.setMessage(String.format(mContext.getString(R.string.validation_code_fail), "")).setCancelable(true)
                                .setNegativeButton(mContext.getString(R.string.dialog_ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                try {
                                                    dialog.dismiss();
                                                } catch (Exception e) {
                                                    Logger.d(e.getMessage());
                                                }
                                            }
                                        });
                        builder2.create().show();
                        return;
                    } catch (Exception e) {
                        Logger.d(e.getMessage());
                        return;
                    }
                }

                // A reply without an integer ERROR field sets sc2 to 1 and takes the next branch.
                int sererr = 0;
                try {
                    sererr = answer.getInt("ERROR");
                } catch (JSONException e) {
                    Logger.d(e.getMessage());
                    sc2 = 1;
                }
                if (sc2 == 1) {
                    builder = new AlertDialog.Builder(
                            mapPositionFragment);
                    builder.setMessage("old SendErr")
                            .setCancelable(true)
                            .setNegativeButton("old SendErr",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {

                                        }
                                    });
                } else if (sererr == 0) {
                    // Success: the code and validated flag go into the repository, a
                    // registration-completed marketing event is sent, the validated state and code
                    // are recorded for this phone, and settings are saved before any screen
                    // change.
                    orderRepo.code = code;
                    orderRepo.validated = true;
                    AppsFlyerMK.sendEvent(mContext, "phone-registration-completed");
                    orderRepo.accountValidated(cleantel, true);
                    orderRepo.accountCode(cleantel, orderRepo.code);
                    orderRepo.saveSettings(mapPositionFragment);
                    // When the user was editing existing data, a success dialog waits for
                    // confirmation before clearing that mode and showing the home screen.
                    // Otherwise the code-entry layout is hidden and doOrder runs at once.
                    if (mapPositionFragment.change_user_data_layout) {
                        new AlertDialog.Builder(mapPositionFragment)
                                .setMessage(mapPositionFragment.getResources().getString(R.string.validation_code_success))
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mapPositionFragment.change_user_data_layout = false;
                                        mapPositionFragment.hideNewUserValidateLayout();
                                        mapPositionFragment.showHomeScreen();
                                    }
                                })
                                .show();

                    } else {
                        mapPositionFragment.hideNewUserValidateLayout();
                        mapPositionFragment.doOrder();
                    }
                    // This return is required: builder is not assigned on this path, so the shared
                    // show call at the end must not be reached.
                    return;
                } else {
                    // Any other ERROR value puts the server's MSG into the failure text and adds a
                    // Report button that opens the feedback screen with request code 999.
                    builder = new AlertDialog.Builder(
                            mapPositionFragment);
                    // If MSG is missing, String.format throws before setMessage, and the exception
                    // is only logged. The builder is then shown with no message or buttons.
                    try {
                        builder.setMessage(
                                String.format(mContext.getString(R.string.validation_code_fail),
                                        answer.getString("MSG"))).setCancelable(true)
                                .setNegativeButton(mContext.getString(R.string.dialog_ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                try {
                                                    dialog.dismiss();
                                                } catch (Exception e) {
                                                    Logger.d(e.getMessage());
                                                }
                                            }
                                        }).setPositiveButton("Report", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FeedbackActivity_.intent(mContext).startForResult(999);
                            }
                        });
                    } catch (Exception e) {
                        Logger.d(e.getMessage());
                    }
                }
                // Shows whichever dialog the sc2-equals-1 branch or the server-error branch built.
                builder.create().show();
            }

        }
    }
}
