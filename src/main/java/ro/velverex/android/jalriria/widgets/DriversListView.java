/*
 * Supplies the rows of a list of Driver objects through annotation-based binding. The list base
 * calls createViewWrapper for a wrapper, and each annotated getter reads the bound Driver from
 * object and returns a string, a drawable id or an async image for a view id in the
 * drivers_list_item layout. Each row registers a command trigger named DRIVER_LONG_ITEM_CLICK.
 * Both text getters also fetch the same info card view through bindingHelper and set it GONE when
 * their fields are absent.
 */
package ro.velverex.android.jalriria.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.zenvevik.android.bindings.annotations.attach.AttachBitmapAsync;
import net.zenvevik.android.bindings.annotations.attach.AttachImageResource;
import net.zenvevik.android.bindings.annotations.attach.AttachText;
import net.zenvevik.android.imagetransformations.RoundedTransformation;
import net.zenvevik.android.widget.AsyncImage;
import net.zenvevik.android.widget.lists.ListViewBase;
import net.zenvevik.android.widget.viewwrappers.ItemViewWrapper;
import net.zenvevik.android.widget.viewwrappers.ViewWrapper;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.models.Driver;

public class DriversListView extends ListViewBase<Driver> {
    public DriversListView(Context context, AttributeSet attributeSet){
        super(context, attributeSet, 0);
    }

    @Override
    public ItemViewWrapper<Driver> createViewWrapper() {
        return new ThisItemViewWrapper();
    }

    class ThisItemViewWrapper extends ItemViewWrapper<Driver> {

        @Override
        protected List<ViewWrapper.CommandTrigger> getCommandTriggers() {
            // The returned list holds this single trigger, and handlers match its name as an exact
            // string, so the spelling must stay as it is.
            return Arrays.asList(new ViewWrapper.CommandTrigger(-1, "DRIVER_LONG_ITEM_CLICK", true));
        }

        @AttachText(R.id.driver_name)
        public String getDriverName() {
            return object.getDriverName();
        }

        @AttachText(R.id.car_number)
        public String getIndicative() {
            TextView driverCardTextView1 = (TextView) bindingHelper.getViewById(R.id.driverListItemInfoCard1);
            // Only membership in this list of field keys is tested, so its order plays no part in
            // the text built below.
            ArrayList<String>orderMap = Driver.getValidValuesFieldsList(object);
            // With a model M and a licence L the bound text is "M, L"; with just one of them, only
            // that value is shown.
            if (orderMap.contains(Driver.car_model_String) && orderMap.contains(Driver.car_license_String)) {
                return object.getInfoCardValue(Driver.car_model_String) + ", " + object.getInfoCardValue(Driver.car_license_String);
            } else if (orderMap.contains(Driver.car_model_String)) {
                return object.getInfoCardValue(Driver.car_model_String);
            } else if (orderMap.contains(Driver.car_license_String)) {
                return object.getInfoCardValue(Driver.car_license_String);
            } else {
                // With neither field present, the info card is hidden and an empty string is bound
                // to car_number.
                driverCardTextView1.setVisibility(GONE);
                return "";
            }
        }

        @AttachText(R.id.company_name)
        public String getCompanyName() {
            TextView driverCardTextView1 = (TextView) bindingHelper.getViewById(R.id.driverListItemInfoCard1);
            ArrayList<String>orderMap = Driver.getValidValuesFieldsList(object);
            // The check names the indicative first, but the text puts the company first: company C
            // and indicative 12 give "C 12".
            if (orderMap.contains(Driver.car_indicative_String) && orderMap.contains(Driver.company_name_String)) {
                return object.getInfoCardValue(Driver.company_name_String) + " " + object.getInfoCardValue(Driver.car_indicative_String);
            } else if (orderMap.contains(Driver.car_indicative_String)) {
                // Without a company value, the indicative value is prefixed by its field label
                // from getInfoCardField, which needs a Context to produce it.
                return object.getInfoCardField(getContext(), Driver.car_indicative_String) + " " + object.getInfoCardValue(Driver.car_indicative_String);
            } else if (orderMap.contains(Driver.company_name_String)) {
                return object.getInfoCardValue(Driver.company_name_String);
            } else {
                // This is the same card view that getIndicative hides, so either getter finding
                // its own fields missing sets it GONE.
                driverCardTextView1.setVisibility(GONE);
                return "";
            }
        }

        @AttachImageResource(R.id.driver_preference)
        public int getDriverPreference() {
            // Only the exact string favourite selects the favourite icon; any other value,
            // including one that differs only in case, gets the banned icon.
            if (object.getPreference().equals("favourite"))
                return R.drawable.ic_fav_driver;
            else return R.drawable.ic_banned_driver;
        }


        @AttachBitmapAsync(R.id.driver_photo)
        public AsyncImage getDriverPhoto() {
            // The profile picture URL is loaded asynchronously, paired with the generic profile
            // drawable, and the result is rounded by RoundedTransformation.
            return new AsyncImage(object.getProfilePicUrl(), R.drawable.menu_generic_profile_pic3).transform(new RoundedTransformation());
        }

        @Override
        public int getLayoutId() {
            return R.layout.drivers_list_item;
        }

    }

}
