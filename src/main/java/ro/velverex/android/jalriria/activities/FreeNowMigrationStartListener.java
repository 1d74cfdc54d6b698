/*
 * Dialog button handler that asks the map activity's presenter to migrate data to FreeNow with a
 * new start event, and then dismisses the dialog.
 */
package ro.velverex.android.jalriria.activities;

import android.content.DialogInterface;

import ro.velverex.android.jalriria.events.FreeNowStartEvent;

class FreeNowMigrationStartListener
    implements DialogInterface.OnClickListener
{

    final MapActivity mapActivity;

    FreeNowMigrationStartListener(MapActivity mapactivity)
    {
        mapActivity = mapactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        mapActivity.mapPresenter.migrateDataToFreeNow(new FreeNowStartEvent());
        dialoginterface.dismiss();
    }
}
