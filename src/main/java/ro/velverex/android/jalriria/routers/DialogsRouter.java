/*
 * Opens the minimum-fare information dialog for a given context.
 */
package ro.velverex.android.jalriria.routers;

import android.content.Context;

import ro.velverex.android.jalriria.dialogs.InfoDialog;

public class DialogsRouter {

    public static void showMinFareInfoDialog(Context context){
        // Shown at once, with no reference kept.
        InfoDialog miniumFareDialog = new InfoDialog(context, 0);
        miniumFareDialog.show();
    }
}
