/*
 * Fetches expense codes from the server and checks a typed or chosen code before the order button
 * may be used. getData filters by the listener's text, trims the reply to the first PAGE_SIZE
 * entries and stores them in codes. validateData then matches the typed text against that cached
 * list to find an entry with an id, and setupOrderButtonData picks the button styling from the
 * selected fleet. The codes list is the state the two calls share, so validating typed text
 * succeeds only after a fetch that left exactly one matching result.
 */
package ro.velverex.android.jalriria.features.shared.expense_codes;

import android.annotation.SuppressLint;

import com.jalriria.sdk.utils.SharedPreferencesUtils;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.api_mvp.ApiCallback;
import ro.velverex.android.jalriria.api_mvp.RequestGenerator;
import ro.velverex.android.jalriria.api_mvp.ServiceGenerator;
import ro.velverex.android.jalriria.base.BaseDataRepository;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.models.Fleet;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;

public class ExpenseCodesDataRepository extends BaseDataRepository<ExpenseCodesService> implements ExpenseCodesContract.DataRepository {


    /**
     * Searches shorter than this are not sent, and validateData rejects codes shorter than this.
     */
    public static final int MIN_CODE_LENGTH = 3;

    //shared prefs
    private static final String FORMAT_PREFS_NAME = "%s_%s";
    private static final String KEY_CODES = "codes";
    private static final String KEY_PREFS = "expense_codes";

    private Scheduler retrieveThread;
    private Scheduler saveThread;

    private static final int PAGE_SIZE = 10;

    private ExpenseCodesService service;
    private ArrayList<ExpenseCode> codes;
    private SharedPreferencesUtils sharedPreferencesUtils;

    /**
     * Length of the last search text seen, so a shrinking text sends no request; e.g. "abcd"
     * followed by "abc" is skipped because 3 is less than 4.
     */
    private int lastSearchSize;


    /**
     * Both schedulers are Schedulers.newThread() and callbacks are observed on the Android main
     * thread, so listeners may touch views.
     */
    public ExpenseCodesDataRepository() {
        retrieveThread = Schedulers.newThread();
        saveThread = Schedulers.newThread();
        codes = new ArrayList<>();
        lastSearchSize =0;

        // The preferences file is per account: KEY_PREFS and the current user's email joined by an
        // underscore.
        sharedPreferencesUtils = SharedPreferencesUtils.with(getContext())
                .preferencesName(String.format(FORMAT_PREFS_NAME, KEY_PREFS, DataRepository.getInstance().email));
    }


    @SuppressLint("CheckResult")
    @Override
    public void getData(ExpenseCodesContract.DataRepositoryExpenseCodesListListener listener) {

        ExpenseCodesRequest request = RequestGenerator.createRequest(ExpenseCodesRequest.class);

        // Null or empty text leaves the search unset, so the request asks for the unfiltered list.
        if(listener.getCode() != null && listener.getCode().getExpenseCode().length()> 0){

            // lastSearchSize is updated even when returning, so growing the text again searches:
            // after "abcd" then "abc" (skipped), "abcd" is sent because 4 is not below 3.
            if(listener.getCode().getExpenseCode().length() < lastSearchSize || listener.getCode().getExpenseCode().length() < MIN_CODE_LENGTH){
                lastSearchSize = listener.getCode().getExpenseCode().length();
                return;
            }
            request.setSearch(listener.getCode().getExpenseCode());

            lastSearchSize = listener.getCode().getExpenseCode().length();
        }

        listener.onLoading();

        getService().getExpenseCodes(request.buildMap()).enqueue(new ApiCallback<ArrayList<ExpenseCode>>() {
            @Override
            public void onFailure(Error error) {
                listener.onError(error);
            }

            @Override
            public void onSuccess(ArrayList<ExpenseCode> data) {
                // map comes after observeOn, so both map and the subscriber run on the main
                // thread; the codes list is therefore only touched there, as in validateData.
                Observable.just(data).subscribeOn(retrieveThread).observeOn(AndroidSchedulers.mainThread()).map(new Function<ArrayList<ExpenseCode>, ArrayList<ExpenseCode>>() {
                    @Override
                    public ArrayList<ExpenseCode> apply(ArrayList<ExpenseCode> employees) throws Exception {
                        // Replaces rather than appends: the cache holds only the latest reply,
                        // capped at PAGE_SIZE, e.g. 25 results keep the first 10 and 4 results
                        // keep all 4.
                        if(codes == null) {
                            codes = new ArrayList<>(PAGE_SIZE);
                        }else{
                            codes.clear();
                        }
                        for(int i =0; i< PAGE_SIZE; i++){
                            if(i < data.size())
                                codes.add(employees.get(i));
                        }
                        return codes;
                    }
                }).subscribe(new Consumer<ArrayList<ExpenseCode>>() {
                    @Override
                    public void accept(ArrayList<ExpenseCode> employees) throws Exception {
                        listener.onSuccess(employees);
                    }
                });
            }
        });
    }

    @Override
    public ExpenseCodesService getService() {
        // Created lazily on the first call and reused afterwards.
        if(service == null){
            service = ServiceGenerator.createUserService(ExpenseCodesService.class);
        }
        return service;
    }

    /**
     * Takes one of three routes: too-short or null text fails with error_expense_code; a code that
     * already has an id, as a row picked from the list does, goes straight to styling; otherwise
     * the typed text is looked up in the cached codes.
     */
    @SuppressLint("CheckResult")
    @Override
    public void validateData(ExpenseCodesContract.DataRepositoryExpenseCodeListener listener) {
        //check if valid text
        if(listener.getCode() == null || listener.getCode().getExpenseCode().length() < MIN_CODE_LENGTH){
            listener.onError(ResourceManager.string(R.string.error_expense_code));
            return;
        }
        //code already has an id, no lookup needed
        if(listener.getCode() != null && listener.getCode().getId() != null && listener.getCode().getId().length() > 0){
            setupOrderButtonData(listener.getCode(), listener);
            return;
        }

        Observable.just(listener.getCode()).subscribeOn(retrieveThread).observeOn(AndroidSchedulers.mainThread()).map(new Function<ExpenseCode, ExpenseCode>() {
            @Override
            public ExpenseCode apply(ExpenseCode code) throws Exception {
                // Only an unambiguous cache, exactly one result whose text equals the typed one,
                // yields a cached entry with its id; a mismatch returns the typed code and any
                // other list size a new ExpenseCode, and both pass setupOrderButtonData only if
                // their id is non-empty.
                if(codes.size() == 1){
                    if(codes.get(0).getExpenseCode().equals(code.getExpenseCode())){
                        return codes.get(0);
                    }else{
                        return code;
                    }
                }else{
                    return new ExpenseCode();
                }
            }
        }).subscribe(new Consumer<ExpenseCode>() {
            @Override
            public void accept(ExpenseCode code) throws Exception {
                    setupOrderButtonData(code, listener);
            }
        });

    }


    /**
     * Succeeds only for a non-empty id; the order button gets taxi styling with the default text
     * color when the selected fleet is all or taxi, and go styling with white text otherwise.
     */
    private void setupOrderButtonData(ExpenseCode code, ExpenseCodesContract.DataRepositoryExpenseCodeListener listener){

        if(code.getId() != null && code.getId().length() != 0) {
            Fleet fleet = DataManager.getClientParams().getSelectedFleet();

            boolean isDriverCabType = (fleet.isAll() || fleet.isTaxi());
            listener.onSuccess(
                    code,
                    isDriverCabType ? R.drawable.background_order_button_taxi : R.drawable.background_order_button_go,
                    isDriverCabType ? R.color.text_color_main_default : R.color.white
            );
        }else{
            listener.onError(ResourceManager.string(R.string.error_expense_code_invalid));
        }

    }
}
