/*
 * A text view that fetches one disclaimer as HTML through DisclaimerPresenter, renders it and
 * reports taps on its privacy and terms links. The variant comes from the first DisclaimerTextView
 * styleable attribute and defaults to phone. The fetch starts from the two-argument constructor.
 * The HTML arrives asynchronously in setHtmlText, which converts it to spans, makes links
 * clickable and routes the policy and tc hrefs to the component listener.
 */
package ro.velverex.android.jalriria.features.shared.disclaimer_text_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.utils.BetterLinkMovementMethod;

public class DisclaimerTextView extends AppCompatTextView implements DisclaimerContract.View {

    public enum Type {
        /**
         * corresponds to msisdn / phone disclaimer
         */
        TYPE_PHONE(0),

        /**
         * corresponds to login / sign up disclaimer
         */
        TYPE_LOGIN(1),
        /**
         * corresponds to feedback disclaimer
         */
        TYPE_FEEDBACK(2);

        private int value;

        Type(int v) {
            value = v;
        }

        /**
         * Scans the three constants in order; an int that matches none returns null.
         */
        public static Type fromInt(int type) {
            for (Type enumType : Type.values()) {
                if (enumType.getValue() == type) return enumType;
            }
            return null;
        }

        public int getValue() {
            return value;
        }
    }

    private DisclaimerPresenter presenter = new DisclaimerPresenter();
    private Type type;
    private DisclaimerContract.ComponentListener componentListener;

    public DisclaimerTextView(Context context) {
        super(context);
    }

    public DisclaimerTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The view is attached before the fetch below, so the presenter's listener finds a view
        // when the result arrives.
        presenter.attachView(this);
        TypedArray attributes = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.DisclaimerTextView, 0, 0);
        // Index 0 is the first attribute in the styleable array. An absent value falls back to
        // TYPE_PHONE (0), while an int that matches no constant leaves type null.
        this.type = Type.fromInt(attributes.getInt(0, Type.TYPE_PHONE.getValue()));
        // The TypedArray must be recycled after reading, and the value has already been copied
        // into type.
        attributes.recycle();
        getHtmlString();
    }

    public DisclaimerTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void getHtmlString() {
        switch (type) {
            case TYPE_LOGIN:
                presenter.getLoginText();
                break;
            case TYPE_PHONE:
                presenter.getPhoneText();
                break;
            case TYPE_FEEDBACK:
                presenter.getFeedbackText();
                break;
        }
    }

    public void detach() {
        presenter.detachView();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmptyState() {

    }

    /**
     * Returns this so the call can be chained. onClick reads the field at tap time, so the
     * listener may be set any time before a link is tapped.
     */
    public DisclaimerTextView setComponentListener(DisclaimerContract.ComponentListener componentListener) {
        this.componentListener = componentListener;
        return this;
    }

    /**
     * @param html to render a text
     */
    @Override
    public void setHtmlText(@NonNull String html) {
        Spanned converted;
        // API 24 and above use the flags overload, with compact mode and CSS colors honored; older
        // versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            converted = Html.fromHtml(html,
                    Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_OPTION_USE_CSS_COLORS);
        } else {
            converted = Html.fromHtml(html);
        }
        setText(converted);
        // Called after setText so link handling applies to the text just set.
        BetterLinkMovementMethod
                .linkifyHtml(this)
                .setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                    @Override
                    public boolean onClick(TextView textView, String url) {
                        // Without a listener the tap reaches no callback, and false is returned as
                        // on every other path.
                        if (componentListener == null) {
                            return false;
                        }
                        // Only the exact href values policy and tc are routed; any other url is
                        // ignored here.
                        switch (url) {
                            case DisclaimerDataRepository.HREF_POLICY:
                                componentListener.onPrivacyClicked();
                                break;
                            case DisclaimerDataRepository.HREF_TC:
                                componentListener.onTermsClicked();
                                break;
                        }
                        return false;
                    }
                });

    }
}
