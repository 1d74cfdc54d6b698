/*
 * Turns Retrofit callbacks into simpler onSuccess and onFailure(Error) hooks and records when the
 * callback was created.
 */
package ro.velverex.android.jalriria.api_mvp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;

public abstract class ApiCallback<T> implements Callback<T> {

    /**
     * Milliseconds since the epoch at construction, read through getTimestamp.
     */
    private long timestamp;

    public ApiCallback() {
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * A null or empty message is replaced by the localized errorOccured string.
     */
    private Error generateError(String paramString){
        String str;
        if ((paramString == null) || (paramString.length() == 0)) {
            str = ResourceManager.string(R.string.errorOccured);
        } else {
            str = paramString;
        }
        return new Error(str);
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public void onFailure(Call<T> paramCall, Throwable paramThrowable) {
        onFailure(generateError(paramThrowable.getLocalizedMessage()));
    }

    @Override
    public void onResponse(Call<T> paramCall, Response<T> paramResponse) {
        // For a successful status both success hooks run, the single-argument one first, and the
        // body may be null. Any other status gives the generic error without reading the error
        // body.
        if (paramResponse.isSuccessful()){
        onSuccess(paramResponse.body());
        onSuccess(paramResponse.body(), paramCall);

    } else {
        onFailure(generateError(null));
    }
    }

    public abstract void onFailure(Error error);
    public abstract void onSuccess(T t);
    public void onSuccess(T t, Call<T> call) {}
}
