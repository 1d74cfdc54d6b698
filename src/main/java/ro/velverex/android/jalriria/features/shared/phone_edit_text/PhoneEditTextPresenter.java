/*
 * Presenter for the phone widget that creates its repository on first use. The void get methods
 * fetch a value from the repository and push it into the view. getFlagNumbers loads the flag list
 * before resolving the flag, so the prefix match has a list to search. updateFlagData overrides
 * the prefix and flag, then refreshes both in the view.
 */
package ro.velverex.android.jalriria.features.shared.phone_edit_text;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.jalriria.sdk.dp.mvp.BasePresenter;

import java.util.List;

import ro.velverex.android.jalriria.models.NumberFlag;

public class PhoneEditTextPresenter extends BasePresenter<PhoneEditTextContract.View> implements PhoneEditTextContract.Presenter {

    private PhoneEditTextDataRepository dataRepository;

    @Override public PhoneEditTextDataRepository dataRepository() {
        if (dataRepository == null) {
            dataRepository = new PhoneEditTextDataRepository();
        }

        return dataRepository;
    }

    /**
     * Plain concatenation of what the view shows: prefix "+40" and number "712345678" give
     * "+40712345678".
     */
    @Override public String getFullPhoneNumber() {
        return view.get().getPrefix() + view.get().getPhoneNumber();
    }

    @Override public void getPrefix() {
        dataRepository().getPrefix(new PhoneEditTextContract.DataRepositoryStringListener() {
            @Override public void onSuccess(@NonNull String prefix) {
                // A null or empty prefix leaves whatever the label already shows.
                if (prefix == null || prefix.length() == 0) {
                    return;
                }
                view.get().setPrefixText(prefix);
            }
        });
    }

    @Override public void getFlagResource() {
        dataRepository().getFlagResource(new PhoneEditTextContract.DataRepositoryIntListener() {
            @Override public void onSuccess(@DrawableRes Integer response) {
                // The flag may arrive asynchronously, after the view has detached, so it is shown
                // only while the view is attached.
                if (isViewAttached()) {
                    view.get().setFlagDrawable(response);
                }
            }
        });
    }

    @Override public void getPhoneNumber() {
        dataRepository().getPhoneNumber(new PhoneEditTextContract.DataRepositoryStringListener() {
            @Override public void onSuccess(@NonNull String response) {
                view.get().setPhoneNumber(response);
            }
        });
    }

    @Override public void getFlagNumbers() {
        dataRepository().getData(new PhoneEditTextContract.DataRepositoryFlagsListener() {
            // The list itself is ignored here: getData has already stored it in the repository,
            // where the flag lookup reads it.
            @Override public void onSuccess(List<NumberFlag> response) {
                getFlagResource();
            }
        });
    }

    /**
     * Because setFlagResource stores a value in the cache, the getFlagResource call below delivers
     * it at once without a lookup, unless -1 is passed.
     */
    public void updateFlagData(String prefix, int flagResource) {
        dataRepository().setPrefix(prefix);
        dataRepository().setFlagResource(flagResource);
        getPrefix();
        getFlagResource();
    }

}
