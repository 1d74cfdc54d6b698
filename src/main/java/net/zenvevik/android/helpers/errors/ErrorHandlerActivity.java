/*
 * Shows a crash report screen. It takes the Throwable placed in its launching Intent under
 * UncaughtExceptionHelper.EXTRA_EXCEPTION, logs it, and renders the stack trace followed by device
 * and platform details as HTML in a TextView. Three buttons let the user relaunch the app through
 * its launcher intent, close this screen, or hand a plain-text copy of the same report to any app
 * that accepts ACTION_SEND.
 */
package net.zenvevik.android.helpers.errors;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import net.zenvevik.android.R;
import net.zenvevik.android.utils.Logger;
import net.zenvevik.android.utils.PlatformUtils;

public class ErrorHandlerActivity extends Activity {


    /**
     * Builds an HTML fragment of headings and bold labels from PlatformUtils.getPlatformInfo. The
     * max memory value gets its MB suffix appended here.
     */
    public String getFormattedPlatformData() {
        PlatformUtils.PlatformInfo platform = PlatformUtils.getPlatformInfo(ErrorHandlerActivity.this);
        return "<h3>Diagnostic Information</h3>" +
                "<strong>Application version: </strong>" + platform.getApplicationVersion() + "<br/>" +
                "<strong>Device locale: </strong>" + platform.getLocale() + "<br/>" +
                "<strong>Android ID: </strong>" + platform.getAndroidId() + "<br/>" +
                "<h3>Phone Specs</h3>" +
                "<strong>Model: </strong>" + platform.getPhoneModel() + "<br/>" +
                "<strong>Brand: </strong>" + platform.getPhoneBrand() + "<br/>" +
                "<strong>Product: </strong>" + platform.getProduct() + "<br/>" +
                "<strong>Device: </strong>" + platform.getDevice() + "<br/>" +
                "<h3>Platform Info</h3>" +
                "<strong>Android: </strong>" + platform.getAndroidVersion() + "<br/>" +
                "<strong>Build Tags: </strong>" + platform.getBuildTags() + "<br/>" +
                "<strong>Build Type: </strong>" + platform.getBuildType() + "<br/>" +
                "<strong>Max Memory: </strong>" + platform.getMaxMemory() + " MB<br/>" +
                "<h3>System Settings</h3>" +
                "<strong>Network Mode: </strong>" + platform.getNetworkMode() + "<br/>" +
                "<strong>HTTP Proxy: </strong>" + platform.getNetworkProxy() + "<br/>";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.error_handler_activity);
        // The exception arrives in serialized form, since Throwable implements Serializable, and
        // the cast restores its type.
        Throwable exception = (Throwable) getIntent().getSerializableExtra(UncaughtExceptionHelper.EXTRA_EXCEPTION);
        Logger.e(exception);

        // content is final so that the send button's listener can reuse the exact report shown on
        // screen.
        final String content = "<h3>Stack Trace</h3>" + Logger.getFormattedStackTrace(this, exception) + "<br/><br/>" + getFormattedPlatformData();
        ((TextView) findViewById(R.id.txtStackTrace)).setText(Html.fromHtml(content));

        findViewById(R.id.btnRestartApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launcher intent for this package starts the app afresh. The finish call then
                // removes the crash screen, so back navigation does not return to it.
                Intent mStartActivity = getPackageManager().getLaunchIntentForPackage(getPackageName());
                startActivity(mStartActivity);
                finish();
            }
        });

        findViewById(R.id.btnExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Crash report: " + getPackageName());
                // Calling toString on the result of Html.fromHtml strips the tags, so the shared
                // text carries the report without markup.
                intent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(content).toString());
                startActivity(Intent.createChooser(intent, "Send via"));
            }
        });
    }
}
