/*
 * Creates Retrofit service proxies against one of three base URLs: the webservice path, its
 * userAccount sub-path, or a local URL taken from the jalriria.local_url system property. All of
 * them share one Retrofit builder, set up once with a Gson converter, certificate pinning for
 * hosts matching CT_DOMAIN, and the UrlInterceptor. Each create call sets the base URL on that
 * shared builder, rebuilds it and stores the result in retrofit.
 */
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

    /**
     * Read once when the class loads, so later changes to the property do not reach getLocalUrl,
     * though createLocalService reads the property again.
     */
    private static final String LOCAL_URL = System.getProperty("jalriria.local_url", "https://192.168.7.87:5002");

    private static final String CT_DOMAIN = "*.ridebooking.example";

    private static final int CERT_COUNT = 1;

    /**
     * Shared client builder; the pinner and the interceptors are added to it only during the
     * one-time setup.
     */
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
        builder.baseUrl(getUserWebServiceUrl());
        builder.baseUrl(getUserWebServiceUrl());
        retrofit = builder.build();
        return retrofit.create(serviceClass);
    }

    public static <S> S createService(Class<S> serviceClass){
        setupRetrofitBuilder();
        builder.baseUrl(getWebServiceUrl());
        retrofit = builder.build();
        return retrofit.create(serviceClass);
    }

    public static <S> S createLocalService(Class<S> serviceClass){
        setupRetrofitBuilder();
        builder.baseUrl(System.getProperty("jalriria.local_url", "https://192.168.7.87:5002"));
        retrofit = builder.build();
        return retrofit.create(serviceClass);
    }

    private static void setupRetrofitBuilder(){
        // The early return keeps the pinner and the interceptors from being added more than once
        // to the shared client builder.
        if (builder != null) return;


        builder = new Retrofit.Builder();
        builder.addConverterFactory(GsonConverterFactory.create());

        CertificatePinner.Builder cerPinBuilder = new CertificatePinner.Builder();
        Iterator<String> iterator = buildCertificates().iterator();
        while (iterator.hasNext()){
            // Each entry is pinned for the wildcard host pattern, so connections to matching hosts
            // must present a certificate matching one of these pins.
            cerPinBuilder.add(CT_DOMAIN, iterator.next());
        }
        CertificatePinner certificatePinner = cerPinBuilder.build();
        httpClient.certificatePinner(certificatePinner);

        if ("dbg".equals("live")) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClient.addInterceptor(logging);
        }
        httpClient.addInterceptor(new UrlInterceptor());
        builder.client(httpClient.build());
    }

    /**
     * Holds one entry, the value from Defines.SSLCertificate.
     */
    private static ArrayList<String> buildCertificates(){
        ArrayList<String> certs = new ArrayList<>(CERT_COUNT);
        certs.add(Defines.SSLCertificate());
        return certs;
    }
}
