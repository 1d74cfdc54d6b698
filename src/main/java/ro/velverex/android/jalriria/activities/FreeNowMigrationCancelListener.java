/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the stored MapActivity
 * reference is not used here.
 */
package ro.velverex.android.jalriria.activities;

import android.content.DialogInterface;

class FreeNowMigrationCancelListener
    implements DialogInterface.OnClickListener
{

    final MapActivity mapActivity;

    FreeNowMigrationCancelListener(MapActivity mapactivity)
    {
        mapActivity = mapactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
