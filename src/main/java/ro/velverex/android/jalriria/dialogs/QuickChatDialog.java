/*
 * Dialog listing five quick-reply strings from resources in a ChatQuickMessagesListView and
 * registering the parent activity as that list's command listener. setParent must be called before
 * the dialog is first created, since onCreate casts parent to CommandListener at that point, and
 * the activity must implement CommandListener or the cast throws.
 */
package ro.velverex.android.jalriria.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import net.zenvevik.android.components.CommandListener;
import net.zenvevik.android.widget.lists.ObservableList;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.widgets.ChatQuickMessagesListView;

public class QuickChatDialog extends Dialog {
	private Activity parent = null;
	private Context mContext;
	
	public QuickChatDialog(Context context) {
		super(context);
		mContext = context;
	}
	
	public QuickChatDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}
	
	protected QuickChatDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);		
		mContext = context;
	}
	
	/**
	 * Resolves through the constructor's context, keeping string lookups independent of the
	 * dialog's own context.
	 */
	private String getString(int id){
		return mContext.getResources().getString(id);
	}
	
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.quick_chat_dialog);

			// Starts empty; the five messages are appended in resource order, which is the order
			// they are listed.
			ObservableList<String> oblist = new ObservableList<String>(new String[0]);

			oblist.add(getString(R.string.quickMessage1));
			oblist.add(getString(R.string.quickMessage2));
			oblist.add(getString(R.string.quickMessage3));
			oblist.add(getString(R.string.quickMessage4));
			oblist.add(getString(R.string.quickMessage5));
			((ChatQuickMessagesListView)findViewById(R.id.quickChatList)).attachData(oblist);
			((ChatQuickMessagesListView)findViewById(R.id.quickChatList)).addListener((CommandListener)parent);
	 }

    /**
     * Must come before the first show, because onCreate reads parent only once.
     */
    public void setParent(Activity parent){
    	this.parent = parent;
    }
}
