/*
 * Renders the pop-up that MessageOfTheDayPresenter drives through its View interface: either a
 * static card with title, description, image and button, or a WebView loading a URL with the app's
 * default parameters appended. show slides the root container up from the bottom of the screen
 * when hosted by an Activity, and hide just sets the view gone; both changes reach an optional
 * listener through onVisibilityChanged. viewType remembers which kind was last shown so the
 * presenter can decide whether hiding is allowed.
 */
package ro.velverex.android.jalriria.marketing;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalriria.sdk.utils.ImageUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.core.CleverApi;
import ro.velverex.android.jalriria.utils.webview_ssl.SecureWebViewClient;
import ro.velverex.android.jalriria.widgets.WebViewSSL;

/**
 * Custom View that handles the Message Of The Day pop-up
 * <p/>
 */
public class MessageOfTheDayView extends RelativeLayout implements MessageOfTheDayPresenter.View {
    /**
     * Passed to show and returned by getViewType; when hiding, the presenter honours the message's
     * dismiss flag only for this type.
     */
    public static final int VIEW_TYPE_MOTD = 2;

    public static final int VIEW_TYPE_CAMPAIGN = 1;
    /**
     * Set while the slide-in animation runs so that show calls during it are ignored.
     */
    private boolean mAnimating = false;
    private Context context;

    private TextView titleTV;
    private TextView descriptionTV;
    private ImageView imageIV;
    private Button ctaBut;
    private View staticContainer;
    private OnVisibilityChangeListener onVisibilityChangeListener;
    private ProgressBar progressBar;
    /**
     * Stays 0, matching neither type, until the first successful show.
     */
    private int viewType = 0;
    private WebViewSSL webview;

    public MessageOfTheDayView(Context context) {
        super(context);
        this.context = context;

        init();
    }

    public MessageOfTheDayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_motd_layout, this, true);

        // An empty listener makes the whole view clickable, so taps on the pop-up are consumed
        // instead of reaching views behind it.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        webview = (WebViewSSL) findViewById(R.id.motd_webview);
        titleTV = (TextView) findViewById(R.id.motd_static_title);
        descriptionTV = (TextView) findViewById(R.id.motd_static_description);
        imageIV = (ImageView) findViewById(R.id.motd_static_image);
        ctaBut = (Button) findViewById(R.id.motd_static_but);
        staticContainer = findViewById(R.id.motd_static_container);
        progressBar = (ProgressBar) findViewById(R.id.motd_progress_bar);
    }

    /**
     * Initializes the WebView according to the url that is provided
     * <p/>
     *
     * @param url
     */
    private void initWebView(String url) {
        if (url == null) {
            return;
        }

        // The JavaScript interface needs an Activity, so in any other context the page is never
        // loaded.
        if (!(context instanceof Activity)) {
            return;
        }

        ArrayList<String> params = new ArrayList<>();

        // Turns each default parameter into key=value and removes it from the map being iterated;
        // e.g. {lang=ro, v=3} gives lang=ro&v=3 after the question mark.
        for (Iterator<Map.Entry<String, String>> iterator = CleverApi.getDefaultParams(context).entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, String> param = iterator.next();

            params.add(param.getKey() + "=" + param.getValue());

            iterator.remove();
        }

        // Captured once per load and read by onPageFinished below to measure how long the page
        // took.
        final long motd_load_started_timestamp = System.currentTimeMillis();

        webview.setWebViewClient(new SecureWebViewClient(context) {
            @Override
            public void onPageFinished(WebView view, String url) {
                webview.setVisibility(View.VISIBLE);

                progressBar.setVisibility(View.GONE);

                long motd_open_close_timeout = 5000;
                // Re-shows the pop-up only if the page finished within 5000 ms of the load
                // starting: finishing after 3000 ms calls show, after 6000 ms it does not; show
                // itself returns early if already visible.
                if (System.currentTimeMillis() - motd_load_started_timestamp <= motd_open_close_timeout) {
                    show(MessageOfTheDayView.VIEW_TYPE_MOTD);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Keeps the page hidden and the spinner visible until onPageFinished swaps them
                // back.
                webview.setVisibility(GONE);

                progressBar.setVisibility(View.VISIBLE);
            }
        });
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setAppCacheEnabled(false);
        webview.setWebChromeClient(new WebChromeClient());
        // Exposes the host Activity and its launch intent to page scripts; the cast relies on the
        // Activity check above.
        webview.addAndroidJavascriptInterface((Activity) context, ((Activity) context).getIntent());
        webview.loadUrl(url + "?" + TextUtils.join("&", params));
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public void hide() {
        // Only changes visibility, which reaches the listener as onDismiss through
        // onVisibilityChanged.
        setVisibility(GONE);
    }

    @Override
    public void loadStaticMessage(@NonNull String title, @NonNull String description, String imageUrl, String buttonText) {
        // Switches to the static card and hides the web view so only one content area shows.
        staticContainer.setVisibility(VISIBLE);
        webview.setVisibility(View.GONE);

        titleTV.setText(title);
        descriptionTV.setText(description);

        // A null or empty image URL hides the image; otherwise ImageUtils loads it into the image
        // view.
        if (imageUrl == null || imageUrl.isEmpty()) {
            imageIV.setVisibility(GONE);
        } else {
            imageIV.setVisibility(VISIBLE);
            ImageUtils.picassoLoad(context, imageUrl, imageIV, R.drawable.fallback_bar);
        }

        // Without button text the button is hidden; with text, tapping it hides the pop-up.
        if (buttonText == null || buttonText.isEmpty()) {
            ctaBut.setVisibility(GONE);
        } else {
            ctaBut.setVisibility(VISIBLE);
            ctaBut.setText(buttonText);
            ctaBut.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });
        }
    }

    @Override
    public void loadUrl(@NonNull String url, String shortTitle) {
        // Shows the web view area before loading; initWebView then hides it again while the page
        // loads.
        webview.setVisibility(View.VISIBLE);
        staticContainer.setVisibility(GONE);

        initWebView(url);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (onVisibilityChangeListener != null) {
            // No callback fires while the view has zero height, such as before its first layout.
            if (getHeight() == 0) {
                return;
            }

            // Reads this view's own visibility, since changedView may be an ancestor whose
            // visibility changed.
            if (getVisibility() == VISIBLE) {
                onVisibilityChangeListener.onShow();
            } else {
                onVisibilityChangeListener.onDismiss();
            }
        }
    }

    @Override
    public void setCanDismiss(boolean canDismiss) {
        // Both the close container and the X icon are set here; when dismissing is not allowed the
        // X is hidden and an empty listener replaces any earlier one, so taps on the close area do
        // nothing.
        View dismissContainerView = findViewById(R.id.motd_close);
        OnClickListener clickListener;
        View dismissViewIV = findViewById(R.id.motd_x);

        if (canDismiss) {
            dismissViewIV.setVisibility(VISIBLE);
            clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            };
        } else {
            dismissViewIV.setVisibility(GONE);
            clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            };
        }

        dismissContainerView.setOnClickListener(clickListener);
    }

    public MessageOfTheDayView setOnVisibilityChangeListener(OnVisibilityChangeListener onVisibilityChangeListener) {
        this.onVisibilityChangeListener = onVisibilityChangeListener;

        return this;
    }

    @Override
    public void show(int viewType) {
        // Already visible or mid-animation means nothing happens, not even a viewType change.
        if (getVisibility() == VISIBLE) {
            return;
        }

        if (mAnimating) {
            return;
        }

        this.viewType = viewType;

        setVisibility(VISIBLE);

        View rootContainer = findViewById(R.id.motd_root_container);

        // Without an Activity there are no display metrics, so the root simply appears without
        // sliding.
        if (context instanceof Activity) {

            DisplayMetrics metrics = new DisplayMetrics();

            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Starts the root one full screen height below its place, e.g. 1920 pixels down on a
            // 1920-pixel-tall display, then animates it back to 0.
            rootContainer.setTranslationY(metrics.heightPixels);
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // The listener keeps mAnimating true from animation start to end or cancel, which
            // blocks repeat show calls.
            rootContainer.animate().translationY(0).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {
                    mAnimating = false;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mAnimating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    mAnimating = true;
                }
            });
            rootContainer.setVisibility(VISIBLE);
        }

        rootContainer.setVisibility(VISIBLE);
    }

    public interface OnVisibilityChangeListener {
        void onDismiss();

        void onShow();
    }
}
