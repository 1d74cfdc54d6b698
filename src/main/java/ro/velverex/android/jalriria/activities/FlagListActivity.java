/*
 * Shows a dialog-style screen for picking a country flag and returns the choice to the caller. A
 * "FLAG_SELETED" command arriving through commandDispatched carries a NumberFlag. Its image
 * resource, short name and prefix are put into the result intent with RESULT_OK, and the screen
 * finishes. Other commands go to ActivityBase.
 */
package ro.velverex.android.jalriria.activities;

import android.content.Intent;
import android.os.Bundle;

import net.zenvevik.android.components.Command;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.baseclasses.ActivityBase;
import ro.velverex.android.jalriria.models.NumberFlag;

@EActivity
public class FlagListActivity extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skips inflating the layout when shouldInitRepo is set.
        if(shouldInitRepo)
            return;

        setContentView(R.layout.flag_list_activity_dialog);


    }


    @Override
    public boolean hasMRActionBar() {
        return false;
    }

    @Override
    public void commandDispatched(Command command) {
        // The name is matched exactly as spelled, so the sender must use this same string.
        if (command.checkName("FLAG_SELETED")) {
            NumberFlag numberFlag = command.extractPayload(NumberFlag.class);
            Bundle bundle = new Bundle();
            int flagResource = numberFlag.imageResource;
            // A zero resource id means no image, so R.drawable.ro is used and the caller always
            // receives a usable drawable id.
            if (flagResource == 0)
                flagResource = R.drawable.ro;
            bundle.putInt("flag_resource",flagResource);
            bundle.putString("flag_name", numberFlag.shortName);
            bundle.putString("flag_prefix", numberFlag.prefix);

            Intent returnIntent = new Intent();
            returnIntent.putExtras(bundle);

            // The result must be set before finish() for the caller to receive it.
            setResult(RESULT_OK, returnIntent);
            finish();

        } else
            super.commandDispatched(command);
    }

    /**
     * Empty hook that runs after each setContentView.
     */
    @AfterViews
    public void doAfter(){

    }

}
