/*
 * Shows chat messages as list rows through ListViewBase and a per-row view wrapper. On binding,
 * client messages align right on a green bubble and others align left on a black one. New messages
 * fade in once, and system messages are rendered as HTML with clickable links. A tap on one
 * specific registration link logs an analytics event and posts a start event on the default
 * EventBus. After every refresh the list moves to its end, so the newest message is in view.
 */
package ro.velverex.android.jalriria.widgets;

import android.content.Context;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;

import net.zenvevik.android.bindings.annotations.attach.AttachText;
import net.zenvevik.android.bindings.annotations.attach.AttachVisibility;
import net.zenvevik.android.widget.lists.ListViewBase;
import net.zenvevik.android.widget.viewwrappers.ItemViewWrapper;

import org.greenrobot.eventbus.EventBus;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.events.FreeNowStartEvent;
import ro.velverex.android.jalriria.features.shared.analytics.AnalyticsWithFirebase;
import ro.velverex.android.jalriria.models.ChatMessage;
import ro.velverex.android.jalriria.utils.BetterLinkMovementMethod;

public class ChatListView extends ListViewBase<ChatMessage> {


    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public ItemViewWrapper<ChatMessage> createViewWrapper() {
        return new ThisItemViewWrapper();
    }

    @Override
    public void refresh() {
        super.refresh();

        // Selecting the position equal to the item count moves the list to its end after new data
        // is bound.
        setSelection(getData().size());
    }

    class ThisItemViewWrapper extends ItemViewWrapper<ChatMessage> {

        @Override
        public int getLayoutId() {
            return R.layout.chat_message_list_item;
        }

        /**
         * Serves as the row's binding hook: it styles the row and always returns VISIBLE.
         */
        @AttachVisibility(R.id.chat_item_container)
        public int setContainerVisibility() {
            final RelativeLayout container = (RelativeLayout) getBindingHelper().getViewById(R.id.chat_item_container);
            final LinearLayout secondaryContainer = (LinearLayout) getBindingHelper().getViewById(R.id.chat_item_secondary_container);
            final TextView message = (TextView) getBindingHelper().getViewById(R.id.chatMessage);
            // Caps bubble width at 85% of the screen width, for example 918 px on a 1080 px wide
            // display.
            message.setMaxWidth(Math.round(getContext().getResources().getDisplayMetrics().widthPixels * 0.85F));

            if (object.from == ChatMessage.From.CLIENT) {
                container.setGravity(Gravity.RIGHT);
                secondaryContainer.setGravity(Gravity.RIGHT);
                message.setBackgroundResource(R.drawable.bubble_green);
            } else {
                container.setGravity(Gravity.LEFT);
                secondaryContainer.setGravity(Gravity.LEFT);
                message.setBackgroundResource(R.drawable.bubble_black);
            }

            // The flag is set before animating, so rebinding a row for the same message does not
            // fade it in again.
            if (!object.hasbeenread) {
                object.hasbeenread = true;
                getView().setAlpha(0);
                getView().animate().alpha(1);
            }
            // Only messages with systemMessage equal to 1 are parsed as HTML; all others are shown
            // as plain text.
            message.setText(object.systemMessage == 1 ? Html.fromHtml(object.message) : object.message);

            // This check runs on every bind, so the event is logged again each time the row is
            // rebound.
            if (object.message != null && object.message.contains("https://freenow.onelink.me/JGMc/register")) {
                AnalyticsWithFirebase.addEvent("how_many_usrs_hs_chat_fn_banner");
            }

            if (object.systemMessage == 1) {
                BetterLinkMovementMethod linkMovementMethod = BetterLinkMovementMethod.linkifyHtml(message);
                linkMovementMethod.setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                    @Override
                    public boolean onClick(TextView textView, String url) {
                        // Consumes the click only for the registration link; any other URL returns
                        // false, so that click is not reported as handled.
                        if ("https://freenow.onelink.me/JGMc/register".equals(url)) {
                            AnalyticsWithFirebase.addEvent("how_many_usrs_tapped_chat_fn_banner");
                            EventBus.getDefault().post(new FreeNowStartEvent());
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
            }

            return View.VISIBLE;
        }

        @AttachText(R.id.timestamp)
        public String getTimeStamp() {
            // Reads timestamp as milliseconds. "hh" is a 12-hour format without an AM/PM marker,
            // so 14:05 shows as 02:05.
            return DateFormat.format("hh:mm", new Date(object.timestamp)).toString();
        }
    }
}
