/*
 * Lists quick-reply strings, one per row, with the string itself as the row text; each row issues
 * the CHAT_QUICK_MESSAGE_SEND command. After the base binding, each row's root is forced to full
 * width and content height.
 */
package ro.velverex.android.jalriria.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.Arrays;
import java.util.List;

import net.zenvevik.android.bindings.annotations.attach.AttachText;
import net.zenvevik.android.widget.lists.ListViewBase;
import net.zenvevik.android.widget.viewwrappers.ItemViewWrapper;
import net.zenvevik.android.widget.viewwrappers.ViewWrapper;

import ro.velverex.android.jalriria.R;

public class ChatQuickMessagesListView extends ListViewBase<String> {


    public ChatQuickMessagesListView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Creates the view wrapper used to bind each quick message to a list row.
     */
    @Override
    public ItemViewWrapper<String> createViewWrapper() {
        return new ThisItemViewWrapper();
    }

    class ThisItemViewWrapper extends ItemViewWrapper<String> {

        @Override
        protected List<ViewWrapper.CommandTrigger> getCommandTriggers() {
            // The trigger is registered with view id -1 rather than a child view id from the row
            // layout.
            return Arrays.asList(new ViewWrapper.CommandTrigger[]{
                    new ViewWrapper.CommandTrigger(-1, "CHAT_QUICK_MESSAGE_SEND")});
        }

        @Override
        public int getLayoutId() {
            return R.layout._simple_dialog_list_selector_item;
        }

        @AttachText(R.id.name)
        public String getName() {
            return object;
        }

        @Override
        protected void wrapToView() {
            super.wrapToView();
            // The cast requires the root's params to already be AbsListView.LayoutParams,
            // otherwise it throws ClassCastException. super.wrapToView runs first, so the base
            // binding is finished before the size is overridden.
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) bindingHelper.getViewById(R.id.rootView).getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            bindingHelper.getViewById(R.id.rootView).setLayoutParams(layoutParams);
        }
    }
}
