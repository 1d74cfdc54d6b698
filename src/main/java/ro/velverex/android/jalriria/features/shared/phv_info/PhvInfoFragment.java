/*
 * Loads a URL into a WebView and lets the page drive the hosting activity. The URL moves from the
 * arguments Bundle into the presenter in onCreate. onViewCreated then asks the presenter to
 * resolve it, which calls back onUrlAvailable or onUrlError. The page script calls the two bridge
 * methods, which forward to the listener, so the screen closes on actions taken inside the page.
 */
package ro.velverex.android.jalriria.features.shared.phv_info;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jalriria.sdk.dp.mvp.BaseFragment;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.databinding.FragmentPhvInfoBinding;
import ro.velverex.android.jalriria.widgets.WebViewClientSSL;

public class PhvInfoFragment extends BaseFragment<FragmentPhvInfoBinding, PhvInfoPresenter, PhvInfoFragmentListener> implements PhvInfoContract.View {


    private static final String ARG_URL = "url";

    public static PhvInfoFragment newInstance(String url) {
        PhvInfoFragment fragment = new PhvInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The URL must reach the presenter before onViewCreated requests it; without arguments the
        // repository keeps a null URL and reports an error.
        if (getArguments() != null) {
            getPresenter().setUrl(getArguments().getString(ARG_URL,null));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs once the view exists, because the success callback writes into the bound
        // WebView.
        getPresenter().getUrl();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_phv_info;
    }

    @Override
    public PhvInfoPresenter setPresenter() {
        return new PhvInfoPresenter();
    }

    @Override
    public void showLoading() {
        
    }

    @Override
    public void showEmptyState() {
        
    }

    @Override
    public void hideLoading() {
        
    }


    @Override
    public void onUrlAvailable(String url) {
        WebViewClientSSL webViewClient = new WebViewClientSSL(getContext()) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        };

        // JavaScript must be enabled for the page to reach the bridge methods below.
        getBinding().webView.getSettings().setJavaScriptEnabled(true);
        // The loaded page calls back into this fragment through the "Android" bridge
        getBinding().webView.addJavascriptInterface(this, "Android");
        getBinding().webView.setWebViewClient(webViewClient);
        getBinding().webView.loadUrl(url);
    }

    @Override
    public void onUrlError() {

    }

    /**
     * Invoked by the page script through the bridge; the hosting activity responds by setting the
     * migration result and finishing.
     */
    @JavascriptInterface
    public void youAreFreeNow() {
        getListener().onFreeNowPressed();
    }


    /**
     * Page-side close; PhvInfoActivity finishes without setting a result.
     */
    @JavascriptInterface
    public void closeView() {
        getListener().onOkPressed();
    }
}
