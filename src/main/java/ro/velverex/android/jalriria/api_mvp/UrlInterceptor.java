package ro.velverex.android.jalriria.api_mvp;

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
        Request request = chain.a();
        String url = parseUrl(request);
        return chain.a(request.e().a(url).a());
    }


    private String parseUrl(Request request){
        if (!request.b().equals("GET")) {
            HashMap<String, Object> params = RequestGenerator.createRequest(BaseRequest.class).buildMap();
            if (request.d() != null && request.d() instanceof FormBody) {
                FormBody formBody = (FormBody) request.d();
                for (int i = 0; i < formBody.a(); i++) {
                    String key = formBody.a(i);
                    String value = formBody.b(i);
                    if (params.containsKey(key)) params.put(key, value);
                }

                StringBuilder stringBuilder = new StringBuilder(request.a().toString());
                if (!stringBuilder.toString().contains("?")){
                    stringBuilder.append("?");
                } else {
                    stringBuilder.append("&");
                }
                for (String param : params.keySet()) {
                    stringBuilder.append(param);
                    stringBuilder.append("=");
                    stringBuilder.append(params.get(param));
                    stringBuilder.append("&");
                }
                stringBuilder.deleteCharAt(stringBuilder.lastIndexOf("&"));
                if (stringBuilder.length() >= 2048){
                    Crashlytics.log("2048 limit exceeded");
                }
                return stringBuilder.toString();
            }
        }

        return request.a().toString();
    }




}
