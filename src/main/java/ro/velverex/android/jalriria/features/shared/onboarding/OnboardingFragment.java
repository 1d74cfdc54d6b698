/*
 * Shows the onboarding page in a WebView. Once the view is created, the fragment asks the
 * presenter for the URL, and the presenter calls back setWebViewUrl. That method installs a client
 * that drives the progress indicator and retries failed loads, turns on JavaScript and exposes
 * this fragment to the page as "Android". The page can then call closeView to tell the host that
 * onboarding is complete. The host's close button is hidden while the fragment is resumed and
 * shown again once it pauses.
 */
package ro.velverex.android.jalriria.features.shared.onboarding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jalriria.sdk.dp.mvp.BaseFragment;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.databinding.FragmentOnboardingBinding;
import ro.velverex.android.jalriria.widgets.WebViewClientSSL;

public class OnboardingFragment extends BaseFragment<FragmentOnboardingBinding, OnboardingPresenter, OnboardingContract.FragmentListener> implements OnboardingContract.View {

    public static OnboardingFragment newInstance() {
        OnboardingFragment fragment = new OnboardingFragment();
        // An empty arguments bundle, so getArguments returns a bundle rather than null.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    @JavascriptInterface
    public void closeView() {
        // Page script calls this as Android.closeView(). Such calls run on a WebView thread, not
        // the main thread.
        getListener().onOnboardingComplete();
    }

    @Override
    public void hideLoading() {
        getBinding().progress.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Shows the host's close button whenever the fragment leaves the foreground.
        getListener().showCloseButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        getListener().hideCloseButton();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The URL is requested only after the view exists, because setWebViewUrl goes through
        // getBinding().webView.
        getPresenter().getWebViewUrl();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_onboarding;
    }

    @Override
    public OnboardingPresenter setPresenter() {
        return new OnboardingPresenter();
    }

    @Override
    public void setWebViewUrl(String url) {
        WebViewClientSSL sslWebViewClient = new WebViewClientSSL(getContext()) {
            // Failures are counted across the whole client, not per URL. The first three errors
            // each reload the failing URL as retryCount goes from 0 to 3; the fourth error only
            // hides the progress indicator.
            private static final int MAX_RETRIES = 3;
            private int retryCount = 0;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Skips UI work for callbacks that arrive after the fragment was detached from its
                // activity.
                if (isDetached()) return;
                hideLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (isDetached()) return;
                showLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (isDetached()) return;
                if (retryCount < MAX_RETRIES) {
                    view.loadUrl(failingUrl);
                    retryCount++;
                } else hideLoading();
            }
        };
        getBinding().webView.setWebViewClient(sslWebViewClient);
        // JavaScript must be enabled for the page to call the exposed interface.
        getBinding().webView.getSettings().setJavaScriptEnabled(true);
        // Exposes this fragment's @JavascriptInterface methods to page script under the name
        // Android.
        getBinding().webView.addJavascriptInterface(this, "Android");
        getBinding().webView.loadUrl(url);
    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void showLoading() {
        getBinding().progress.setVisibility(View.VISIBLE);
    }
}
