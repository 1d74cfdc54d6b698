package ro.velverex.android.jalriria.api_mvp;

import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ro.velverex.android.jalriria.core.Defines;

public class ServiceGenerator {
    private static final String WEBSERVICE = "webservice2/";
    private static final String USER_ACCOUNT = "userAccount/";

    private static final String LOCAL_URL = "https://192.168.7.87:5002";

    private static final String CT_DOMAIN = "*.ridebooking.example";

    private static final int CERT_COUNT = 1;

    private static OkHttpClient.Builder  httpClient =  new OkHttpClient.Builder();
    private static Retrofit.Builder builder;
    private static Retrofit retrofit;

    public ServiceGenerator() {
    }

    public static String getLocalUrl(){
        return LOCAL_URL;
    }

    private static String getUserWebServiceUrl(){
        return getWebServiceUrl() + USER_ACCOUNT;
    }

    private static String getWebServiceUrl(){
        return Defines.WEBSERVICE()+WEBSERVICE;
    }

    public static <S> S createUserService(Class<S> serviceClass){
        setupRetrofitBuilder();
        builder.a(getUserWebServiceUrl());
        builder.a(getUserWebServiceUrl());
        retrofit = builder.a();
        return retrofit.a(serviceClass);
    }

    public static <S> S createService(Class<S> serviceClass){
        setupRetrofitBuilder();
        builder.a(getWebServiceUrl());
        retrofit = builder.a();
        return retrofit.a(serviceClass);
    }

    public static <S> S createLocalService(Class<S> serviceClass){
        setupRetrofitBuilder();
        builder.a("https://192.168.7.87:5002");
        retrofit = builder.a();
        return retrofit.a(serviceClass);
    }

    private static void setupRetrofitBuilder(){
        if (builder != null) return;


        builder = new Retrofit.Builder();
        builder.a(GsonConverterFactory.a());

        CertificatePinner.Builder cerPinBuilder = new CertificatePinner.Builder();
        Iterator<String> iterator = buildCertificates().iterator();
        while (iterator.hasNext()){
            cerPinBuilder.a(CT_DOMAIN, iterator.next());
        }
        CertificatePinner certificatePinner = cerPinBuilder.a();
        httpClient.a(certificatePinner);

        if ("dbg".equals("live")) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.a(HttpLoggingInterceptor.Level.BODY);
            httpClient.a(logging);
        }
        httpClient.a(new UrlInterceptor());
        builder.a(httpClient.a());
    }

    private static ArrayList<String> buildCertificates(){
        ArrayList<String> certs = new ArrayList<>(CERT_COUNT);
        certs.add(Defines.SSLCertificate());
        return certs;
    }
}
