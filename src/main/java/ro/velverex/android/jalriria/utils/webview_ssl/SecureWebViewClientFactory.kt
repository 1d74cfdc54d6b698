/*
 * Builds SecureWebViewClient instances for WebViews in three variants that share the same failure
 * handling. Each one attaches an OnResultListener that ignores successful loads and shows a short
 * toast with the ssl_error string when a load is prevented. The two lifecycle variants subclass
 * the client anonymously to pass page start and finish events to caller lambdas, and one of them
 * also hands URL override decisions to the caller. Clients are built with the application context
 * from DebugApplication, and the caller's context is used only for the toast.
 */
package ro.velverex.android.jalriria.utils.webview_ssl

import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebView
import android.widget.Toast
import ro.velverex.android.jalriria.DebugApplication
import ro.velverex.android.jalriria.R
import ro.velverex.android.jalriria.shared_utils.ResourceManager

class SecureWebViewClientFactory {
    companion object{
        fun provideSecureWebViewClient(context: Context): SecureWebViewClient {
            val secureWebViewClient =
                SecureWebViewClient(DebugApplication.getAppContext())
            secureWebViewClient.onLoaderListener =
                object : SecureWebViewClient.OnResultListener {
                    override fun onLoaded(url: String) {}
                    // The reason argument is ignored, so every prevented load shows the same
                    // message whatever caused it.
                    override fun onPreventedLoading(reason: String) {
                        Toast.makeText(
                            context,
                            ResourceManager.string(R.string.ssl_error),
                            Toast.LENGTH_SHORT
                        ).show()

                    }
                }
            return secureWebViewClient
        }

        fun provideSecureWebViewClientWithPageLifecycle(
                context: Context,
                shouldOverrideUrlLoading: (view: WebView?, url: String?) -> Boolean,
                onPageStarted: () -> Unit,
                onPageFinished: () -> Unit
        ): SecureWebViewClient {
            val secureWebViewClient =
                    object : SecureWebViewClient(DebugApplication.getAppContext()) {
                        // The finish lambda runs before super, while the start lambda runs after
                        // super, so the caller's start callback fires once the client has done its
                        // own start handling and the finish callback fires before it.
                        override fun onPageFinished(view: WebView?, url: String?) {
                            onPageFinished()
                            super.onPageFinished(view, url)
                        }

                        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                            super.onPageStarted(view, url, favicon)
                            onPageStarted()
                        }

                        // Returns the caller's result without calling super, so any URL handling
                        // in SecureWebViewClient's own shouldOverrideUrlLoading is skipped for
                        // this variant.
                        override fun shouldOverrideUrlLoading(
                                view: WebView?,
                                url: String?
                        ): Boolean {
                            return shouldOverrideUrlLoading(view, url)
                        }

                    }
            // The listener captures the caller's context, so that context stays reachable for as
            // long as the client holds this listener.
            secureWebViewClient.onLoaderListener =
                    object : SecureWebViewClient.OnResultListener {
                        override fun onLoaded(url: String) {}
                        override fun onPreventedLoading(reason: String) {
                            Toast.makeText(
                                    context,
                                    ResourceManager.string(R.string.ssl_error),
                                    Toast.LENGTH_SHORT
                            ).show()

                        }
                    }
            return secureWebViewClient
        }

        /**
         * Works like the variant above minus the URL override, so SecureWebViewClient's own
         * shouldOverrideUrlLoading stays in effect.
         */
        fun provideSecureWebViewClientWithStartStop(
                context: Context,
                onPageStarted: () -> Unit,
                onPageFinished: () -> Unit
        ): SecureWebViewClient {
            val secureWebViewClient =
                object : SecureWebViewClient(DebugApplication.getAppContext()) {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        onPageFinished()
                        super.onPageFinished(view, url)
                    }

                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                        onPageStarted()
                    }

                }
            secureWebViewClient.onLoaderListener =
                object : SecureWebViewClient.OnResultListener {
                    override fun onLoaded(url: String) {}
                    override fun onPreventedLoading(reason: String) {
                        Toast.makeText(
                            context,
                            ResourceManager.string(R.string.ssl_error),
                            Toast.LENGTH_SHORT
                        ).show()

                    }
                }
            return secureWebViewClient
        }
    }


}
