/*
 * Opens the URL named in the launching intent, either in the in-app web view or, when the intent's
 * external extra is positive, in another app through ACTION_VIEW, and in that second case closes
 * itself. onCreate sets the layout, and setting it is what leads to doAfterViews. doAfterViews
 * reads the intent extras, prepares the web view and builds the default user parameters as a query
 * string, which it appends to the URL unless auth_params is zero. The allow_back flag read there
 * decides later whether Back walks the web history.
 */
package ro.velverex.android.jalriria.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.zenvevik.android.utils.Logger;
import net.zenvevik.android.utils.StringUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.baseclasses.ActivityBase;
import ro.velverex.android.jalriria.core.CleverApi;
import ro.velverex.android.jalriria.utils.webview_ssl.SecureWebViewClient;
import ro.velverex.android.jalriria.widgets.WebViewSSL;

@EActivity
public class WebViewActivity extends ActivityBase {
	
	private WebViewSSL webViewTaxiDir;
	
	public Intent webviewIntent;
	
	/**
	 * Set from the allow_back extra and false unless the launcher asks for it, so by default Back
	 * leaves the screen.
	 */
	private boolean allowBack;
	private String url;

	/**
	 * Runs once the content view is set, and must not run before that, since it looks up
	 * R.id.webViewTaxiDir and the header views.
	 */
	@AfterViews
	public void doAfterViews() {
		setTitle("");			
		
		webviewIntent = getIntent();
		
		webViewTaxiDir = (WebViewSSL)findViewById(R.id.webViewTaxiDir);
		
		webViewTaxiDir.setWebViewClient(new SecureWebViewClient(this));
		webViewTaxiDir.clearCache(true);
		webViewTaxiDir.clearHistory();
		webViewTaxiDir.getSettings().setJavaScriptEnabled(true);
		webViewTaxiDir.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webViewTaxiDir.addAndroidJavascriptInterface(WebViewActivity.this, webviewIntent);

		webViewTaxiDir.getSettings().setAppCacheEnabled(false);
		webViewTaxiDir.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		
		// The default parameters are encoded even when they end up unused; a map such as {lang=ro,
		// token=abc} becomes lang=ro&token=abc, in the map's iteration order.
		HashMap<String, String> userInfo = CleverApi.getDefaultParams(WebViewActivity.this);
		
		ArrayList<NameValuePair> params = new ArrayList<>();
		for (Map.Entry pair : userInfo.entrySet()) {
			params.add(new BasicNameValuePair((String) pair.getKey(), (String) pair.getValue()));
		}
		String paramUrl = URLEncodedUtils.format(params, "utf-8");
		
		allowBack = webviewIntent.getBooleanExtra("allow_back", false);
				
		String top_bg = webviewIntent.getStringExtra("top_bg");
		if(top_bg != null) {
			((RelativeLayout)findViewById(R.id.linearLayoutHeaderTop)).setBackgroundColor(Color.parseColor(top_bg));
		}
		
		url = webviewIntent.getStringExtra("url");
		// Without a url there is nothing to show, so the screen closes before the title or the web
		// view are touched.
		if(StringUtils.isNullOrEmpty(url)) {
			finish();
			return;
		}
		
		String title = webviewIntent.getStringExtra("title");
		if(!StringUtils.isNullOrEmpty(title)) {
			((TextView)findViewById(R.id.tvTitle)).setText(title.toUpperCase());
		}
		
		
		int external = webviewIntent.getIntExtra("external", 0);
		// auth_params defaults to 1 for in-app pages and 0 for external ones, so user parameters
		// go to an external app only when the launcher asks for them.
		int pass_auth_data = webviewIntent.getIntExtra("auth_params", external > 0 ? 0 : 1);
		
		// A '?' after the first character means a query already exists, so the parameters join
		// with '&': page?a=1 becomes page?a=1&lang=ro, while page becomes page?lang=ro.
		if(pass_auth_data > 0) {
			// adaug sa trimit parametrii de auth
			url += (url.lastIndexOf("?") > 0 ? "&" : "?");
			url += paramUrl;
		}		
		
		
		if(external > 0) {
	        try {
	        	// Any exception from starting the other app is only logged, and the activity still
	        	// finishes below.
	        	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (Exception e) {
				Logger.d(e.getMessage());
			}
	        
	        finish();
	        
		} else	{
			webViewTaxiDir.loadUrl(url);
		}
	}	
	
	@Override
	public void onBackPressed() {
		// Back steps through web history only when allow_back is set and history exists; otherwise
		// it behaves as usual and closes the screen.
		if(allowBack && webViewTaxiDir.canGoBack()) {
			webViewTaxiDir.goBack();
			
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
		
		// When shouldInitRepo is set the layout is never inflated, so doAfterViews is not
		// triggered either.
		if(shouldInitRepo) return;
		
		setContentView(R.layout.taxi_companies_directory);
	}
	
		
}
