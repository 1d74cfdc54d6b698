/*
 * Renders a language picker. Each LanguageModel row shows a flag drawable chosen from its locale,
 * shows the model's name, and registers the LANGUAGE_CHANGE command.
 */
package ro.velverex.android.jalriria.widgets;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Arrays;
import java.util.List;

import net.zenvevik.android.bindings.annotations.attach.AttachImageResource;
import net.zenvevik.android.bindings.annotations.attach.AttachText;
import net.zenvevik.android.widget.lists.ListViewBase;
import net.zenvevik.android.widget.viewwrappers.ItemViewWrapper;
import net.zenvevik.android.widget.viewwrappers.ViewWrapper;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.models.LanguageModel;
import ro.velverex.android.jalriria.utils.Util;

public class LanguageListView extends ListViewBase<LanguageModel>{

    public LanguageListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    @Override
    public ItemViewWrapper<LanguageModel> createViewWrapper() {
        return new ThisItemViewWrapper();
    }
    class ThisItemViewWrapper extends ItemViewWrapper<LanguageModel>{

        @Override
        protected List<ViewWrapper.CommandTrigger> getCommandTriggers() {
            return Arrays.asList(new ViewWrapper.CommandTrigger(-1, "LANGUAGE_CHANGE"));
        }

        @AttachImageResource(R.id.language_flag)
        public int getLanguageFlag(){
            // The drawable is looked up by the locale string for every row. do becomes do_ because
            // do is a Java keyword and cannot be a field of R. Locales with no override below
            // return this id.
            int resid = Util.getDrawableResource(getContext(), object.locale.equals("do")?"do_":object.locale);
            // Five language codes use a flag drawable named differently from the code: en gives
            // us, ar gives arabic_flag, he gives il, sr gives rs, and vi gives vn. For these the
            // lookup above goes unused.
            if(object.locale.equals("en"))
                return R.drawable.us;
            else if(object.locale.equals("ar"))
                return R.drawable.arabic_flag;
            else if(object.locale.equals("he"))
                return R.drawable.il;
            else if(object.locale.equals("sr"))
                return R.drawable.rs;
            else if(object.locale.equals("vi"))
                return R.drawable.vn;
            else
                return resid;
        }
        @AttachText(R.id.language_name)
        public String getLanguageName(){
            return object.name;
        }

        @Override
        public int getLayoutId() {
            return R.layout.language_list_item;
        }

    }
}
