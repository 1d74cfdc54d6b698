/*
 * Shows the profile page in a WebView with a logout button, switching between a progress state and
 * the page as the WebView loads. onViewCreated wires the button and asks the presenter for the
 * URL; the presenter calls showLoading and then loadUrl. After that, each page load moves the view
 * through showLoading and hideLoading. hideLoading asks the presenter for the order state, which
 * may reveal the logout button, so the button can appear only after a load ends. Logout, whether
 * confirmed on the button or started from the page, goes through the presenter and ends in
 * onLogout, which notifies the host.
 */
package ro.velverex.android.jalriria.features.shared.profile.profile;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jalriria.sdk.dp.mvp.BaseFragment;
import com.jalriria.sdk.utils.UiUtils;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.databinding.FragmentProfileBinding;
import ro.velverex.android.jalriria.utils.webview_ssl.SecureWebViewClient;
import ro.velverex.android.jalriria.widgets.WebViewSSL;

public class ProfileFragment
    extends BaseFragment<FragmentProfileBinding, ProfilePresenter, ProfileFragmentListener>
    implements ProfileContract.View {

  private static final String TAG = "ProfileFragment";

  public static ProfileFragment newInstance(){
    return new ProfileFragment();
  }

  @Override
  public void hideLoading() {

    // Make WebView visible
    getBinding().webView.setVisibility(View.VISIBLE);

    // Check the state of the current order (shows the logout button when there is no order)
    getPresenter().checkOrderState();
    getBinding().progress.setVisibility(View.GONE);
  }

  @Override
  @SuppressLint("JavascriptInterface")
  public void loadUrl(String url) {

    WebViewSSL webView = getBinding().webView;

    // The presenter is exposed to page scripts as the Android object; its logout method carries
    // @JavascriptInterface, so the page can start logout directly.
    webView.addJavascriptInterface(getPresenter(), "Android");
    webView.setWebChromeClient(new WebChromeClient());

    webView.setWebViewClient(new SecureWebViewClient(getActivity()) {

      @Override
      public void onPageFinished(WebView view, String url) {
        // Handle when the page has loaded
        super.onPageFinished(view, url);
        hideLoading();
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Handle when the page begins loading
        super.onPageStarted(view, url, favicon);
        showLoading();
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Handle when there is an error loading the page
        super.onReceivedError(view, errorCode, description, failingUrl);
        // An error also ends the loading state, so the progress bar does not stay up and the order
        // check still runs.
        hideLoading();
      }
    });

    // Cache and history are cleared and caching is switched off below, so each load fetches the
    // page fresh rather than showing stored profile content.
    webView.clearCache(true);
    webView.clearHistory();

    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    webView.getSettings().setAppCacheEnabled(false);
    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

    webView.loadUrl(url);
  }

  @Override
  public void onLogout() {
    getListener().onLogout();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Log.d(TAG, "onViewCreated()");

    getBinding().logout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        UiUtils.showDialogWithConfirmation(
            getActivity(), getString(R.string.logout_Button), getString(R.string.logoutConfirmMessage),
            getString(R.string.dialog_yes), getString(R.string.dialog_no),
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed in both cases; only the positive button starts logout.
                switch (which) {
                  case DialogInterface.BUTTON_POSITIVE:
                    //Yes button clicked
                    getPresenter().logout();
                    break;
                  case DialogInterface.BUTTON_NEGATIVE:
                    //No button clicked
                    break;
                }
                dialog.dismiss();
              }
            });
      }
    });

    // Requests the profile URL, which leads through the presenter to showLoading and then loadUrl.
    getPresenter().getUrl();
  }

  @Override
  public int setLayoutId() {
    return R.layout.fragment_profile;
  }

  @Override
  public ProfilePresenter setPresenter() {
    return new ProfilePresenter();
  }

  @Override
  public void showEmptyState() {

  }

  /**
   * Hides the logout button too, so it stays hidden until hideLoading runs the order check again.
   */
  @Override
  public void showLoading() {

    // Hide the WebView
    getBinding().webView.setVisibility(View.GONE);

    // Hide logout button
    getBinding().logout.setVisibility(View.GONE);

    // Show progress bar
    getBinding().progress.setVisibility(View.VISIBLE);
  }

  @Override
  public void showLogoutButton() {
    // Show logout button
    getBinding().logout.setVisibility(View.VISIBLE);
  }
}
