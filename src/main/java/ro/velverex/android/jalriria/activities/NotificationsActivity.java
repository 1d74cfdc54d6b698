package ro.velverex.android.jalriria.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the map screen when this is the task root, then closes itself.
 */
public class NotificationsActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this is the only activity in the task, the map screen is opened, clearing
        // activities above it; otherwise this just closes to reveal the existing screen.
        if (isTaskRoot()) {
            Intent intent = new Intent(this, MapActivity_.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }
}
