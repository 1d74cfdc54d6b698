/*
 * Rewrites outgoing non-GET requests that have a form body so that their URL carries the default
 * request parameters as a query string, and leaves the body as it is. The values come from a new
 * BaseRequest filled by RequestGenerator; all other requests keep their URL unchanged.
 */
package ro.velverex.android.jalriria.api_mvp;

import android.net.Uri;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UrlInterceptor implements Interceptor {

    private static final String TAG = "UrlInterceptor";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String url = parseUrl(request);
        return chain.proceed(request.newBuilder().url(url).build());
    }


    private String parseUrl(Request request){
        // A form field replaces a default only when its key is already among the defaults; other
        // form fields stay in the body and are not added to the URL.
        if (!request.method().equals("GET")) {
            HashMap<String, Object> params = RequestGenerator.createRequest(BaseRequest.class).buildMap();
            if (request.body() != null && request.body() instanceof FormBody) {
                FormBody formBody = (FormBody) request.body();
                for (int i = 0; i < formBody.size(); i++) {
                    String key = formBody.name(i);
                    String value = formBody.value(i);
                    if (params.containsKey(key)) params.put(key, value);
                }

                StringBuilder stringBuilder = new StringBuilder(request.url().toString());
                if (!stringBuilder.toString().contains("?")){
                    stringBuilder.append("?");
                } else {
                    stringBuilder.append("&");
                }
                for (String param : params.keySet()) {
                    stringBuilder.append(param);
                    stringBuilder.append("=");
                    stringBuilder.append(Uri.encode(String.valueOf(params.get(param))));
                    stringBuilder.append("&");
                }
                // Removes the final '&', so each parameter appears once with no trailing
                // separator; a URL of 2048 characters or more is only logged.
                stringBuilder.deleteCharAt(stringBuilder.lastIndexOf("&"));
                if (stringBuilder.length() >= 2048){
                    Crashlytics.log("2048 limit exceeded");
                }
                return stringBuilder.toString();
            }
        }

        return request.url().toString();
    }




}
