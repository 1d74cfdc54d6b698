/*
 * Supplies the phone widget's prefix, number, list of number flags and flag drawable. Prefix and
 * phone are taken from the shared DataRepository singleton when the object is built, and the
 * setters can replace them. The flag list is built on an io thread and delivered on the main
 * thread. getFlagResource searches the flag list that getData stored, so the list should be loaded
 * first; otherwise a default flag is used. A resolved flag is cached in flagResource.
 */
package ro.velverex.android.jalriria.features.shared.phone_edit_text;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.base.BaseDataRepository;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.models.NumberFlag;
import ro.velverex.android.jalriria.widgets.FlagListView;

public class PhoneEditTextDataRepository extends BaseDataRepository implements PhoneEditTextContract.DataRepository {

    private DataRepository dataRepository;
    /**
     * Set by getData, and read by the flag lookup on the io thread.
     */
    private List<NumberFlag> numberFlags;
    private String prefix;
    private String phone;
    /**
     * -1 means the flag has not been resolved; any other value is returned straight away by
     * getFlagResource.
     */
    private int flagResource = -1;

    /**
     * getPrefix and getPhoneNumber return these copied values, or later values from the setters,
     * not the singleton's current ones.
     */
    public PhoneEditTextDataRepository() {
        dataRepository = DataRepository.getInstance();
        prefix = dataRepository.prefix;
        phone = dataRepository.tel;
    }

    @Override public Object getService() {
        return null;
    }

    @Override public void getData(final PhoneEditTextContract.DataRepositoryFlagsListener listener) {
        // Emitting one placeholder item makes map run once, on the io scheduler chosen below.
        Observable.just(new Object())
                .map(new Function<Object, List<NumberFlag>>() {
                    @Override
                    public List<NumberFlag> apply(Object o) throws Exception {
                        // Stored so that getFlagResource can search the list later.
                        numberFlags = FlagListView.generateNumberFlagList(getContext());
                        return numberFlags;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<NumberFlag>>() {
                    @Override
                    public void accept(List<NumberFlag> numberFlags) throws Exception {
                        // Runs on the main thread because of observeOn, so the listener can touch
                        // views.
                        listener.onSuccess(numberFlags);
                    }
                });
    }

    @Override public void getPrefix(PhoneEditTextContract.DataRepositoryStringListener listener) {
        listener.onSuccess(prefix);
    }

    @Override public void getFlagResource(final PhoneEditTextContract.DataRepositoryIntListener listener) {
        // A cached flag is delivered at once on the caller's thread; the lookup below answers
        // later on the main thread.
        if (flagResource != -1) {
            listener.onSuccess(flagResource);
            return;
        }
        Observable.just(new Object())
                .map(new Function<Object, Integer>() {
                    @Override
                    public Integer apply(Object o) throws Exception {

                        // If getData has not loaded the list yet, the default drawable is stored
                        // in the cache, so later calls keep returning it until setFlagResource
                        // replaces it.
                        if (numberFlags == null) {
                            flagResource = R.drawable.ro;
                            return flagResource;
                        }
                        for (NumberFlag numberFlag : numberFlags) {
                            // Matches against the singleton's current prefix, not the prefix
                            // field. If a list entry's prefix equals it, that entry's
                            // imageResource is cached and returned.
                            if (numberFlag.prefix.equals(dataRepository.prefix)) {
                                flagResource = numberFlag.imageResource;
                                return flagResource;
                            }
                        }

                        // no matching prefix: fall back without caching
                        return R.drawable.ro;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer resource) throws Exception {
                        listener.onSuccess(resource);
                    }
                });

    }

    @Override public void getPhoneNumber(PhoneEditTextContract.DataRepositoryStringListener listener) {
        listener.onSuccess(phone);
    }

    /**
     * Changes only what getPrefix reports; it does not affect the flag lookup.
     */
    public PhoneEditTextDataRepository setPrefix(String prefix) {
        this.prefix = prefix;
        return this;
    }

    public PhoneEditTextDataRepository setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    /**
     * Setting a value other than -1 skips the lookup on the next call, and setting -1 forces the
     * lookup to run again.
     */
    public PhoneEditTextDataRepository setFlagResource(int flagResource) {
        this.flagResource = flagResource;
        return this;
    }
}
