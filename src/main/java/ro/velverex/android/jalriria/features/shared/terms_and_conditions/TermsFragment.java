/*
 * Shows the terms page in a WebView with a title above it. Once the view exists it asks the
 * presenter for the URL and the title, and the presenter answers through setWebViewUrl and
 * setTitle, which write into the data-bound fragment_policy layout.
 */
package ro.velverex.android.jalriria.features.shared.terms_and_conditions;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;

import com.jalriria.sdk.dp.mvp.BaseFragment;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.databinding.FragmentPolicyBinding;
import ro.velverex.android.jalriria.widgets.WebViewClientSSL;

public class TermsFragment extends BaseFragment<FragmentPolicyBinding, TermsPresenter, TermsContract.TermsFragmentListener>
        implements TermsContract.View {

    public TermsFragment() {
    }

    public static TermsFragment newInstance() {
        TermsFragment fragment = new TermsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void showLoading() {

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requested here rather than in onCreate, so the web view and title exist when the
        // presenter answers within the same call.
        getPresenter().getTermsUrl();
        getPresenter().getTitle();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_policy;
    }

    @Override
    public TermsPresenter setPresenter() {
        return new TermsPresenter();
    }

    @Override
    public void onTermsCheck(boolean isAccepted) {

    }


    @Override
    public void setWebViewUrl(String url) {
        // A new SSL-aware client is built for each URL and attached before loadUrl, so it handles
        // this load; its onPageFinished only defers to the parent.
        WebViewClientSSL client = new WebViewClientSSL(getContext()) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        };
        getBinding().webView.setWebViewClient(client);
        getBinding().webView.loadUrl(url);
    }

    @Override
    public void setTitle(String title) {
        getBinding().title.setText(title);
    }

}
