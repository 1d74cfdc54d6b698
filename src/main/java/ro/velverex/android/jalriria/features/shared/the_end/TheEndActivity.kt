/*
 * Shows a final screen whose one button sends the user to an app store listing, and on which the
 * back button does nothing.
 */
package ro.velverex.android.jalriria.features.shared.the_end

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button
import android.widget.Toast

import ro.velverex.android.jalriria.R

class TheEndActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_the_end)

        findViewById<Button>(R.id.download_free_now).setOnClickListener(View.OnClickListener {
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // market URI. Any exception here is shown as a long toast instead of crashing the
            // screen.
            try {
                val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=taxi.android.client&hl=ro"))
                startActivity(marketIntent)

             } catch (e: Exception) {
                Toast.makeText(applicationContext, "Eroare de conectare...", Toast.LENGTH_LONG).show()
                e.printStackTrace()
            }

        })

    }

    // Back navigation is disabled on this screen
    override fun onBackPressed() {
    }

}
