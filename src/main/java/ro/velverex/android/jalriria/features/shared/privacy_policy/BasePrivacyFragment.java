/*
 * Shows a title and a web page for a privacy screen and fills both from presenter callbacks. The
 * class only renders: it issues no title or URL requests itself. The policy and settings fragments
 * that PrivacyActivity creates share this layout and these view methods.
 */
package ro.velverex.android.jalriria.features.shared.privacy_policy;

import android.os.Bundle;
import android.webkit.WebView;

import com.jalriria.sdk.dp.mvp.BaseFragment;
import com.jalriria.sdk.dp.mvp.BaseFragmentListener;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.databinding.FragmentPolicyBinding;
import ro.velverex.android.jalriria.widgets.WebViewClientSSL;

public class BasePrivacyFragment extends BaseFragment<FragmentPolicyBinding, PrivacyPolicyPresenter, BaseFragmentListener> implements PrivacyPolicyContract.View {

    public static BasePrivacyFragment newInstance() {
        BasePrivacyFragment fragment = new BasePrivacyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_policy;
    }

    @Override
    public PrivacyPolicyPresenter setPresenter() {
        return new PrivacyPolicyPresenter();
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
    public void setTitle(String title) {
        // Reached through the presenter's title listener with text from a string resource.
        getBinding().title.setText(title);
    }

    @Override
    public void setWebViewUrl(String url) {

        WebViewClientSSL webViewClient = new WebViewClientSSL(getContext()) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        };

        // JavaScript is enabled for the loaded page, but unlike the info screen no bridge object
        // is registered.
        getBinding().webView.getSettings().setJavaScriptEnabled(true);
        getBinding().webView.setWebViewClient(webViewClient);
        getBinding().webView.loadUrl(url);

    }
}
