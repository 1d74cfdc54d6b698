/*
 * Builds a list of countries for choosing a dialing prefix. Constructing the view calls
 * generateNumberFlagList, which creates one NumberFlag for each ISO code and prefix pair through
 * getNumberFlag, sorts the entries by longName, and passes the result to cloneData. Each row
 * wrapper shows the flag drawable, falling back to R.drawable.ro when the id is 0, and a label of
 * the form "(prefix) name". Each row also registers the FLAG_SELETED command.
 * generateNumberFlagList is public and static, so other code can build the same sorted list
 * without a view.
 */
package ro.velverex.android.jalriria.widgets;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.zenvevik.android.bindings.annotations.attach.AttachImageResource;
import net.zenvevik.android.bindings.annotations.attach.AttachText;
import net.zenvevik.android.widget.lists.ListViewBase;
import net.zenvevik.android.widget.viewwrappers.ItemViewWrapper;
import net.zenvevik.android.widget.viewwrappers.ViewWrapper;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.models.NumberFlag;
import ro.velverex.android.jalriria.utils.Util;

public class FlagListView extends ListViewBase<NumberFlag> {

    public FlagListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // The full list is rebuilt, sorted and stored on every construction. This runs after
        // super, because the base View constructor is what makes getContext() return the context
        // passed in.
        cloneData(generateNumberFlagList(getContext()));
    }


    /**
     * Each call returns a new ArrayList with 205 entries, so a caller may change its copy without
     * affecting another list.
     */
    public static List<NumberFlag> generateNumberFlagList(Context context) {
        List<NumberFlag> numberFlagList = new ArrayList<NumberFlag>();
        // Each entry pairs a lowercase two-letter ISO code with a prefix string that keeps its
        // leading plus. The code is also the name used for the drawable lookup. The order written
        // here does not set the display order, because the list is sorted at the end.
        numberFlagList.add(getNumberFlag(context, "af", "+93"));
        numberFlagList.add(getNumberFlag(context, "al", "+355"));
        numberFlagList.add(getNumberFlag(context, "dz", "+213"));
        numberFlagList.add(getNumberFlag(context, "ad", "+376"));
        numberFlagList.add(getNumberFlag(context, "ao", "+244"));
        numberFlagList.add(getNumberFlag(context, "ar", "+54"));
        numberFlagList.add(getNumberFlag(context, "am", "+374"));
        numberFlagList.add(getNumberFlag(context, "aw", "+297"));
        // Prefixes repeat: +61 appears for au, cx and cc, so a prefix alone does not pick out one
        // row.
        numberFlagList.add(getNumberFlag(context, "au", "+61"));
        numberFlagList.add(getNumberFlag(context, "at", "+43"));
        numberFlagList.add(getNumberFlag(context, "az", "+994"));
        numberFlagList.add(getNumberFlag(context, "bh", "+973"));
        numberFlagList.add(getNumberFlag(context, "bd", "+880"));
        numberFlagList.add(getNumberFlag(context, "by", "+375"));
        numberFlagList.add(getNumberFlag(context, "be", "+32"));
        numberFlagList.add(getNumberFlag(context, "bz", "+501"));
        numberFlagList.add(getNumberFlag(context, "bj", "+229"));
        numberFlagList.add(getNumberFlag(context, "bt", "+975"));
        numberFlagList.add(getNumberFlag(context, "bo", "+591"));
        numberFlagList.add(getNumberFlag(context, "ba", "+387"));
        numberFlagList.add(getNumberFlag(context, "bw", "+267"));
        numberFlagList.add(getNumberFlag(context, "br", "+55"));
        numberFlagList.add(getNumberFlag(context, "bn", "+673"));
        numberFlagList.add(getNumberFlag(context, "bg", "+359"));
        numberFlagList.add(getNumberFlag(context, "bf", "+226"));
        numberFlagList.add(getNumberFlag(context, "mm", "+95"));
        numberFlagList.add(getNumberFlag(context, "bi", "+257"));
        numberFlagList.add(getNumberFlag(context, "kh", "+855"));
        numberFlagList.add(getNumberFlag(context, "cm", "+237"));
        // +1 is shared by ca, pr and us.
        numberFlagList.add(getNumberFlag(context, "ca", "+1"));
        numberFlagList.add(getNumberFlag(context, "cv", "+238"));
        numberFlagList.add(getNumberFlag(context, "cf", "+236"));
        numberFlagList.add(getNumberFlag(context, "td", "+235"));
        numberFlagList.add(getNumberFlag(context, "cl", "+56"));
        numberFlagList.add(getNumberFlag(context, "cn", "+86"));
        numberFlagList.add(getNumberFlag(context, "cx", "+61"));
        numberFlagList.add(getNumberFlag(context, "cc", "+61"));
        numberFlagList.add(getNumberFlag(context, "co", "+57"));
        numberFlagList.add(getNumberFlag(context, "km", "+269"));
        numberFlagList.add(getNumberFlag(context, "cg", "+242"));
        numberFlagList.add(getNumberFlag(context, "cd", "+243"));
        numberFlagList.add(getNumberFlag(context, "ck", "+682"));
        numberFlagList.add(getNumberFlag(context, "cr", "+506"));
        numberFlagList.add(getNumberFlag(context, "hr", "+385"));
        numberFlagList.add(getNumberFlag(context, "cu", "+53"));
        numberFlagList.add(getNumberFlag(context, "cy", "+357"));
        numberFlagList.add(getNumberFlag(context, "cz", "+420"));
        numberFlagList.add(getNumberFlag(context, "dk", "+45"));
        numberFlagList.add(getNumberFlag(context, "dj", "+253"));
        numberFlagList.add(getNumberFlag(context, "tl", "+670"));
        numberFlagList.add(getNumberFlag(context, "ec", "+593"));
        numberFlagList.add(getNumberFlag(context, "eg", "+20"));
        numberFlagList.add(getNumberFlag(context, "sv", "+503"));
        numberFlagList.add(getNumberFlag(context, "gq", "+240"));
        numberFlagList.add(getNumberFlag(context, "er", "+291"));
        numberFlagList.add(getNumberFlag(context, "ee", "+372"));
        numberFlagList.add(getNumberFlag(context, "et", "+251"));
        numberFlagList.add(getNumberFlag(context, "fk", "+500"));
        numberFlagList.add(getNumberFlag(context, "fo", "+298"));
        numberFlagList.add(getNumberFlag(context, "fj", "+679"));
        numberFlagList.add(getNumberFlag(context, "fi", "+358"));
        numberFlagList.add(getNumberFlag(context, "fr", "+33"));
        numberFlagList.add(getNumberFlag(context, "pf", "+689"));
        numberFlagList.add(getNumberFlag(context, "ga", "+241"));
        numberFlagList.add(getNumberFlag(context, "gm", "+220"));
        numberFlagList.add(getNumberFlag(context, "ge", "+995"));
        numberFlagList.add(getNumberFlag(context, "de", "+49"));
        numberFlagList.add(getNumberFlag(context, "gh", "+233"));
        numberFlagList.add(getNumberFlag(context, "gi", "+350"));
        numberFlagList.add(getNumberFlag(context, "gr", "+30"));
        numberFlagList.add(getNumberFlag(context, "gl", "+299"));
        numberFlagList.add(getNumberFlag(context, "gt", "+502"));
        numberFlagList.add(getNumberFlag(context, "gn", "+224"));
        numberFlagList.add(getNumberFlag(context, "gw", "+245"));
        numberFlagList.add(getNumberFlag(context, "gy", "+592"));
        numberFlagList.add(getNumberFlag(context, "ht", "+509"));
        numberFlagList.add(getNumberFlag(context, "hn", "+504"));
        numberFlagList.add(getNumberFlag(context, "hk", "+852"));
        numberFlagList.add(getNumberFlag(context, "hu", "+36"));
        numberFlagList.add(getNumberFlag(context, "in", "+91"));
        numberFlagList.add(getNumberFlag(context, "id", "+62"));
        numberFlagList.add(getNumberFlag(context, "ir", "+98"));
        numberFlagList.add(getNumberFlag(context, "iq", "+964"));
        numberFlagList.add(getNumberFlag(context, "ie", "+353"));
        // im and gb both use +44.
        numberFlagList.add(getNumberFlag(context, "im", "+44"));
        numberFlagList.add(getNumberFlag(context, "il", "+972"));
        // it and va both use +39.
        numberFlagList.add(getNumberFlag(context, "it", "+39"));
        numberFlagList.add(getNumberFlag(context, "ci", "+225"));
        numberFlagList.add(getNumberFlag(context, "jp", "+81"));
        numberFlagList.add(getNumberFlag(context, "jo", "+962"));
        // kz and ru both use +7. With the other repeats this means a lookup by prefix can match
        // several rows, so code that needs the country should keep the selected NumberFlag rather
        // than just its prefix string.
        numberFlagList.add(getNumberFlag(context, "kz", "+7"));
        numberFlagList.add(getNumberFlag(context, "ke", "+254"));
        numberFlagList.add(getNumberFlag(context, "ki", "+686"));
        numberFlagList.add(getNumberFlag(context, "kw", "+965"));
        numberFlagList.add(getNumberFlag(context, "kg", "+996"));
        numberFlagList.add(getNumberFlag(context, "la", "+856"));
        numberFlagList.add(getNumberFlag(context, "lv", "+371"));
        numberFlagList.add(getNumberFlag(context, "lb", "+961"));
        numberFlagList.add(getNumberFlag(context, "ls", "+266"));
        numberFlagList.add(getNumberFlag(context, "lr", "+231"));
        numberFlagList.add(getNumberFlag(context, "ly", "+218"));
        numberFlagList.add(getNumberFlag(context, "li", "+423"));
        numberFlagList.add(getNumberFlag(context, "lt", "+370"));
        numberFlagList.add(getNumberFlag(context, "lu", "+352"));
        numberFlagList.add(getNumberFlag(context, "mo", "+853"));
        numberFlagList.add(getNumberFlag(context, "mk", "+389"));
        numberFlagList.add(getNumberFlag(context, "mg", "+261"));
        numberFlagList.add(getNumberFlag(context, "mw", "+265"));
        numberFlagList.add(getNumberFlag(context, "my", "+60"));
        numberFlagList.add(getNumberFlag(context, "mv", "+960"));
        numberFlagList.add(getNumberFlag(context, "ml", "+223"));
        numberFlagList.add(getNumberFlag(context, "mt", "+356"));
        numberFlagList.add(getNumberFlag(context, "mh", "+692"));
        numberFlagList.add(getNumberFlag(context, "mr", "+222"));
        numberFlagList.add(getNumberFlag(context, "mu", "+230"));
        numberFlagList.add(getNumberFlag(context, "yt", "+262"));
        numberFlagList.add(getNumberFlag(context, "mx", "+52"));
        numberFlagList.add(getNumberFlag(context, "fm", "+691"));
        numberFlagList.add(getNumberFlag(context, "md", "+373"));
        numberFlagList.add(getNumberFlag(context, "mc", "+377"));
        numberFlagList.add(getNumberFlag(context, "mn", "+976"));
        numberFlagList.add(getNumberFlag(context, "me", "+382"));
        numberFlagList.add(getNumberFlag(context, "ma", "+212"));
        numberFlagList.add(getNumberFlag(context, "mz", "+258"));
        numberFlagList.add(getNumberFlag(context, "na", "+264"));
        numberFlagList.add(getNumberFlag(context, "nr", "+674"));
        numberFlagList.add(getNumberFlag(context, "np", "+977"));
        numberFlagList.add(getNumberFlag(context, "nl", "+31"));
        numberFlagList.add(getNumberFlag(context, "an", "+599"));
        numberFlagList.add(getNumberFlag(context, "nc", "+687"));
        numberFlagList.add(getNumberFlag(context, "nz", "+64"));
        numberFlagList.add(getNumberFlag(context, "ni", "+505"));
        numberFlagList.add(getNumberFlag(context, "ne", "+227"));
        numberFlagList.add(getNumberFlag(context, "ng", "+234"));
        numberFlagList.add(getNumberFlag(context, "nu", "+683"));
        numberFlagList.add(getNumberFlag(context, "kp", "+850"));
        numberFlagList.add(getNumberFlag(context, "no", "+47"));
        numberFlagList.add(getNumberFlag(context, "om", "+968"));
        numberFlagList.add(getNumberFlag(context, "pk", "+92"));
        numberFlagList.add(getNumberFlag(context, "pw", "+680"));
        numberFlagList.add(getNumberFlag(context, "pa", "+507"));
        numberFlagList.add(getNumberFlag(context, "pg", "+675"));
        numberFlagList.add(getNumberFlag(context, "py", "+595"));
        numberFlagList.add(getNumberFlag(context, "pe", "+51"));
        numberFlagList.add(getNumberFlag(context, "ph", "+63"));
        numberFlagList.add(getNumberFlag(context, "pn", "+870"));
        numberFlagList.add(getNumberFlag(context, "pl", "+48"));
        numberFlagList.add(getNumberFlag(context, "pt", "+351"));
        numberFlagList.add(getNumberFlag(context, "pr", "+1"));
        numberFlagList.add(getNumberFlag(context, "qa", "+974"));
        // R.drawable.ro also serves as the fallback image in getFlagImage when an entry's drawable
        // id is 0.
        numberFlagList.add(getNumberFlag(context, "ro", "+40"));
        numberFlagList.add(getNumberFlag(context, "ru", "+7"));
        numberFlagList.add(getNumberFlag(context, "rw", "+250"));
        numberFlagList.add(getNumberFlag(context, "bl", "+590"));
        numberFlagList.add(getNumberFlag(context, "ws", "+685"));
        numberFlagList.add(getNumberFlag(context, "sm", "+378"));
        numberFlagList.add(getNumberFlag(context, "st", "+239"));
        numberFlagList.add(getNumberFlag(context, "sa", "+966"));
        numberFlagList.add(getNumberFlag(context, "sn", "+221"));
        numberFlagList.add(getNumberFlag(context, "rs", "+381"));
        numberFlagList.add(getNumberFlag(context, "sc", "+248"));
        numberFlagList.add(getNumberFlag(context, "sl", "+232"));
        numberFlagList.add(getNumberFlag(context, "sg", "+65"));
        numberFlagList.add(getNumberFlag(context, "sk", "+421"));
        numberFlagList.add(getNumberFlag(context, "si", "+386"));
        numberFlagList.add(getNumberFlag(context, "sb", "+677"));
        numberFlagList.add(getNumberFlag(context, "so", "+252"));
        numberFlagList.add(getNumberFlag(context, "za", "+27"));
        numberFlagList.add(getNumberFlag(context, "kr", "+82"));
        numberFlagList.add(getNumberFlag(context, "es", "+34"));
        numberFlagList.add(getNumberFlag(context, "lk", "+94"));
        numberFlagList.add(getNumberFlag(context, "sh", "+290"));
        numberFlagList.add(getNumberFlag(context, "pm", "+508"));
        numberFlagList.add(getNumberFlag(context, "sd", "+249"));
        numberFlagList.add(getNumberFlag(context, "sr", "+597"));
        numberFlagList.add(getNumberFlag(context, "sz", "+268"));
        numberFlagList.add(getNumberFlag(context, "se", "+46"));
        numberFlagList.add(getNumberFlag(context, "ch", "+41"));
        numberFlagList.add(getNumberFlag(context, "sy", "+963"));
        numberFlagList.add(getNumberFlag(context, "tw", "+886"));
        numberFlagList.add(getNumberFlag(context, "tj", "+992"));
        numberFlagList.add(getNumberFlag(context, "tz", "+255"));
        numberFlagList.add(getNumberFlag(context, "th", "+66"));
        numberFlagList.add(getNumberFlag(context, "tg", "+228"));
        numberFlagList.add(getNumberFlag(context, "tk", "+690"));
        numberFlagList.add(getNumberFlag(context, "to", "+676"));
        numberFlagList.add(getNumberFlag(context, "tn", "+216"));
        numberFlagList.add(getNumberFlag(context, "tr", "+90"));
        numberFlagList.add(getNumberFlag(context, "tm", "+993"));
        numberFlagList.add(getNumberFlag(context, "tv", "+688"));
        numberFlagList.add(getNumberFlag(context, "ae", "+971"));
        numberFlagList.add(getNumberFlag(context, "ug", "+256"));
        numberFlagList.add(getNumberFlag(context, "gb", "+44"));
        numberFlagList.add(getNumberFlag(context, "ua", "+380"));
        numberFlagList.add(getNumberFlag(context, "uy", "+598"));
        numberFlagList.add(getNumberFlag(context, "us", "+1"));
        numberFlagList.add(getNumberFlag(context, "uz", "+998"));
        numberFlagList.add(getNumberFlag(context, "vu", "+678"));
        numberFlagList.add(getNumberFlag(context, "va", "+39"));
        numberFlagList.add(getNumberFlag(context, "ve", "+58"));
        numberFlagList.add(getNumberFlag(context, "vn", "+84"));
        numberFlagList.add(getNumberFlag(context, "wf", "+681"));
        numberFlagList.add(getNumberFlag(context, "ye", "+967"));
        numberFlagList.add(getNumberFlag(context, "zm", "+260"));
        // A new country needs one more line here with its code and prefix. If no drawable id is
        // found for the code, the row shows the ro fallback flag.
        numberFlagList.add(getNumberFlag(context, "zw", "+263"));

        //sort the list by country name
        Collections.sort(numberFlagList, new Comparator<NumberFlag>() {
            @Override
            public int compare(NumberFlag lhs, NumberFlag rhs) {
                // A null longName on either side throws a NullPointerException here, so every
                // NumberFlag built above must come out of its constructor with one.
                return lhs.longName.compareTo(rhs.longName);
            }
        });

        return numberFlagList;

    }

    private static NumberFlag getNumberFlag(Context mContext, String iso, String prefix) {
        // The iso string is passed to Util.getDrawableResource as a resource name. do is changed
        // to do_ because Android makes each resource name a field of R and do is a Java keyword.
        // The unchanged iso and the prefix then go to the NumberFlag constructor.
        return new NumberFlag(Util.getDrawableResource(mContext, iso.equals("do") ? "do_" : iso), iso, prefix);
    }

    @Override
    public ItemViewWrapper<NumberFlag> createViewWrapper() {
        return new ThisItemViewWrapper();
    }

    /**
     * The row wrapper's annotated getters read the NumberFlag held in object, and each return
     * value is bound to the view with the annotation's id in flag_number_list_item.
     */
    class ThisItemViewWrapper extends ItemViewWrapper<NumberFlag> {

        @Override
        protected List<ViewWrapper.CommandTrigger> getCommandTriggers() {
            // Each row registers one trigger named FLAG_SELETED, and handlers must match that
            // exact string.
            return Arrays.asList(new ViewWrapper.CommandTrigger(-1, "FLAG_SELETED"));
        }

        @AttachImageResource(R.id.flag_img)
        public int getFlagImage(){
            // Resource id 0 is never valid on Android, so a zero id binds the ro flag instead of
            // an empty image.
            return object.imageResource == 0 ? R.drawable.ro : object.imageResource;
        }

        @AttachText(R.id.flag_number_label)
        public String getFlagText() {
            // For prefix +40 the label is "(+40) " followed by longName, so the prefix comes
            // before the country name.
            return "("+object.prefix +") "+object.longName;
        }

        @Override
        public int getLayoutId() {
            // This layout must contain the flag_img and flag_number_label views that the getters
            // above bind to.
            return R.layout.flag_number_list_item;
        }

    }


}
