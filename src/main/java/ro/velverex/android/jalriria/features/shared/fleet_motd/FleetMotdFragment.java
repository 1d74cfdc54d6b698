/*
 * Shows a fleet's message-of-the-day page in a WebView. The fleet travels in the fragment
 * arguments and is handed to the presenter in onCreate. In onViewCreated the fragment asks for the
 * URL, which comes back through loadUrl after showLoading has swapped the WebView for a progress
 * view. When the page finishes loading, hideLoading swaps them back. The page can then call
 * youAreFreeNow through the JavaScript bridge named Android to notify the host listener.
 */
package ro.velverex.android.jalriria.features.shared.fleet_motd;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jalriria.sdk.dp.mvp.BaseFragment;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.databinding.FragmentFleetMotdBinding;
import ro.velverex.android.jalriria.models.Fleet;
import ro.velverex.android.jalriria.widgets.WebViewClientSSL;

public class FleetMotdFragment extends BaseFragment<FragmentFleetMotdBinding, FleetMotdPresenter, FleetMotdFragmentListener> implements FleetMotdContract.View {

    private static final String ARG_FLEET = "fleet";

    /**
     * Keeps the fleet as a Parcelable argument so it survives fragment recreation and can be read
     * back in onCreate.
     */
    public static FleetMotdFragment newInstance(Fleet fleet) {
        FleetMotdFragment fragment = new FleetMotdFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_FLEET, fleet);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void hideLoading() {
        getBinding().progress.setVisibility(View.GONE);
        getBinding().webview.setVisibility(View.VISIBLE);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void loadUrl(String url) {
        // Extends WebViewClientSSL only to hide the progress view once the page has finished
        // loading.
        WebViewClientSSL webViewClient = new WebViewClientSSL(getContext()) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }
        };

        // JavaScript must be on for page scripts to reach the bridge added next, which exposes
        // this fragment's @JavascriptInterface methods under the name Android.
        getBinding().webview.getSettings().setJavaScriptEnabled(true);
        getBinding().webview.addJavascriptInterface(this, "Android");
        getBinding().webview.setWebViewClient(webViewClient);
        getBinding().webview.loadUrl(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are null when the fragment was built without newInstance, and then no fleet is
        // passed on.
        if (getArguments() != null)
            getPresenter().setFleet((Fleet) getArguments().getParcelable(ARG_FLEET));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, because the presenter's synchronous callback at once calls
        // showLoading and loadUrl, which touch view widgets.
        getPresenter().getUrl();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_fleet_motd;
    }

    @Override
    public FleetMotdPresenter setPresenter() {
        return new FleetMotdPresenter();
    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void showLoading() {
        getBinding().webview.setVisibility(View.GONE);
        getBinding().progress.setVisibility(View.VISIBLE);
    }

    /**
     * Called by page script as Android.youAreFreeNow() on a WebView thread, not the main thread,
     * and forwarded to the host listener; in FleetMotdActivity that ends the activity with the
     * migration result.
     */
    @JavascriptInterface
    public void youAreFreeNow() {
        getListener().onFreeNowPressed();
    }

}
