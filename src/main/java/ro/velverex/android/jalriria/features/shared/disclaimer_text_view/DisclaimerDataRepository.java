/*
 * Loads localized disclaimer HTML from app assets in three variants (phone, login, feedback) and
 * hands it to a listener. Each getter reads the asset on an RxJava io thread and calls
 * listener.onSuccess on the Android main thread. The asset name is a template filled with the
 * current locale. If the locale lookup or the read throws, the English asset is read instead. The
 * HREF constants are the link values a view compares against to tell which link was tapped.
 */
package ro.velverex.android.jalriria.features.shared.disclaimer_text_view;

import com.jalriria.sdk.utils.LogicUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import ro.velverex.android.jalriria.base.BaseDataRepository;
import ro.velverex.android.jalriria.core.DataRepository;

public class DisclaimerDataRepository extends BaseDataRepository implements DisclaimerContract.DataRepository {
    /**
     * link value for the Terms and Conditions link (href = tc)
     */
    public static final String HREF_TC = "tc";
    /**
     * link value for the Privacy policy link (href = policy)
     */
    public static final String HREF_POLICY = "policy";

    /**
     * Asset name templates in which %s takes a locale value, so en turns ASSET_PHONE into
     * disclaimer_default_en.html.
     */
    private String ASSET_PHONE = "disclaimer_default_%s.html";
    private String ASSET_LOGIN = "disclaimer_facebook_%s.html";
    private String ASSET_FEEDBACK = "disclaimer_feedback_%s.html";

    private String getLocalizedHtmlString(String format) {
        try {
            String locale = DataRepository.getInstance().getCurrentLocale(getContext());
            return LogicUtils.readFromAssets(String.format(format, locale), getContext());
        } catch (Exception e) {
            return LogicUtils.readFromAssets(String.format(format, "en"), getContext());
        }
    }

    @Override
    public Object getService() {
        return null;
    }

    @Override
    public void getData(DisclaimerContract.DataRepositoryStringListener listener) {

    }

    @Override
    public void getFeedbackDisclaimer(final DisclaimerContract.DataRepositoryStringListener listener) {
        // Observable.just needs a non-null item. The dummy object only causes one emission, so the
        // map step runs once.
        final Object tmp = new Object();
        Observable.just(tmp)
                .subscribeOn(Schedulers.io())
                .map(new Function<Object, String>() {
                    @Override
                    public String apply(Object o) {
                        // Runs off the main thread, because subscribeOn(io) decides where the
                        // source and this map execute.
                        return getLocalizedHtmlString(ASSET_FEEDBACK);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // Runs on the main thread because observeOn moves delivery there, so the
                        // listener may update views directly.
                        listener.onSuccess(s);
                    }
                });
    }

    @Override
    public void getLoginDisclaimer(final DisclaimerContract.DataRepositoryStringListener listener) {
        // Same pipeline as getFeedbackDisclaimer, differing only in the login asset template.
        final Object tmp = new Object();
        Observable.just(tmp)
                .subscribeOn(Schedulers.io())
                .map(new Function<Object, String>() {
                    @Override
                    public String apply(Object o) {
                        return getLocalizedHtmlString(ASSET_LOGIN);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        listener.onSuccess(s);
                    }
                });
    }

    @Override
    public void getPhoneDisclaimer(final DisclaimerContract.DataRepositoryStringListener listener) {
       // Same pipeline again, reading the phone template.
       final Object tmp = new Object();
        Observable.just(tmp)
                .subscribeOn(Schedulers.io())
                .map(new Function<Object, String>() {
                    @Override
                    public String apply(Object o) {
                        return getLocalizedHtmlString(ASSET_PHONE);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        listener.onSuccess(s);
                    }
                });
    }
}
