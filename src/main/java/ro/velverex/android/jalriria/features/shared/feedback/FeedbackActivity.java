/*
 * Shows one feedback form in a translucent screen, with the kind of form picked by an integer type
 * carried in the launching intent. Callers use open, which puts the order id and the type's
 * integer value into the intent as extras. onCreate reads the extras back and tints the container.
 * If the type is unknown it finishes; otherwise it installs FeedbackMessageFragment. The fragment
 * reports back through the listener callbacks: dialing support, cancelling, or a posted message.
 * Cancelling and posting both close the screen through back navigation.
 */
package ro.velverex.android.jalriria.features.shared.feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import com.jalriria.sdk.utils.UiUtils;

import java.util.HashMap;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.databinding.ActivityTranslucentBinding;
import ro.velverex.android.jalriria.features.shared.feedback.message.FeedbackMessageFragment;
import ro.velverex.android.jalriria.features.shared.feedback.message.FeedbackMessageFragmentListener;
import ro.velverex.android.jalriria.features.shared.translucent_activity.TranslucentActivity;
import ro.velverex.android.jalriria.utils.AnalyticsHelper;

public class FeedbackActivity extends TranslucentActivity implements FeedbackMessageFragmentListener {
    private static final String EXTRA_ORDER_ID = "order_id";
    private static final String EXTRA_TYPE = "type";
    private long orderId;

    public static void open(Context context, long orderId, FragmentType type) {

        context.startActivity(intent(context, orderId, type.getValue()));
    }

    private static Intent intent(Context context, long orderId, int type) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        return intent;
    }

    @Override
    public void onCallSupport() {
        // The support string from app params is parsed as a dial URI, and resolveActivity checks
        // that some app can handle it. The analytics event is sent only when the dialer actually
        // opens; with no dialer, a dialog shows the please-call message instead.
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(DataManager.getAppParams().getSupportCallString()));
        if (phoneIntent.resolveActivity(getPackageManager()) != null) {
            AnalyticsHelper.sendEvent("ui_action", "button_press", "callButtonFeedback");
            startActivity(phoneIntent);
        } else {
            UiUtils.showDialogWithMessage(this, getString(R.string.pleasecallus), null);
        }
    }

    @Override
    public void onCancelPressed() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the extra is missing this is -1, and that value travels unchanged into the fragment
        // and then into the request's order_id field.
        orderId = getIntent().getLongExtra(EXTRA_ORDER_ID, -1);

        ((ActivityTranslucentBinding) getBinding()).fragmentContainer.setBackgroundColor(Color.parseColor("#f2f2f6"));
        // A missing type extra defaults to -1, and an out-of-range value such as 5 also maps to
        // null, so the screen closes before any fragment is added. The return stops
        // replaceFragment from running.
        if (FragmentType.fromInt(getIntent().getIntExtra(EXTRA_TYPE, -1)) == null) {
            finish();
            return;
        }
        // Execution reaches here only when the type extra is 0, 1 or 2, so fromInt yields a
        // non-null type for newInstance.
        replaceFragment(FeedbackMessageFragment.newInstance(orderId, FragmentType.fromInt(getIntent().getIntExtra(EXTRA_TYPE, FragmentType.PROBLEM.getValue()))), false);
    }

    @Override
    public void onMessagePosted() {
        onBackPressed();
    }

    /**
     * The integer codes are what travel through intent extras and fragment arguments, and fromInt
     * turns them back into members.
     */
    public enum FragmentType {
        FIND_LOST_ITEM(0),
        PROBLEM(1),
        FEEDBACK(2);

        /**
         * The raw map is keyed by autoboxed Integer values. fromInt boxes its int argument the
         * same way, so lookups match, and any code not listed returns null.
         */
        private static final HashMap map = new HashMap(FragmentType.values().length);

        static {
            for (FragmentType member : FragmentType.values()) {
                map.put(member.value, member);
            }
        }
        private int value;

        FragmentType(int value) {
            this.value = value;
        }

        public static FragmentType fromInt(int value) {
            return (FragmentType) map.get(value);
        }

        public int getValue() {
            return value;
        }
    }
}
