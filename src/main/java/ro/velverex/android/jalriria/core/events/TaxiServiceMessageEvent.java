/*
 * Wraps one Intent so it can travel as a typed event and be read back as the same reference.
 */
package ro.velverex.android.jalriria.core.events;

import android.content.Intent;

public class TaxiServiceMessageEvent {

    private Intent intent;

    public TaxiServiceMessageEvent(Intent intent){
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }

}
