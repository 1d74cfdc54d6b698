/*
 * Shows a button described by a ButtonProperties object, and keeps it hidden until its look is
 * known. The ButtonProperties constructor sizes the button and asks Picasso to load the image URL
 * with the button itself as the Target. It also sets a click handler that opens WebViewActivity_.
 * Picasso then calls onBitmapLoaded, which sets the image as the background and shows the button,
 * or onBitmapFailed, which shows the name as text only when there is one. The XML constructors
 * only hide the button.
 */
package ro.velverex.android.jalriria.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import net.zenvevik.android.utils.StringUtils;

import ro.velverex.android.jalriria.activities.WebViewActivity_;
import ro.velverex.android.jalriria.models.ButtonProperties;
import ro.velverex.android.jalriria.utils.Util;

public class DynamicButton extends AppCompatButton implements Target {
    private ButtonProperties properties;
    private Context mContext;

    public DynamicButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Every constructor starts the button as GONE, so nothing appears before a Picasso
        // callback decides how it looks.
        setVisibility(GONE);
    }

    public DynamicButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setVisibility(GONE);
    }

    public DynamicButton(final Context context, ButtonProperties buttonProperties) {
        super(context);
        mContext = context;
        properties = buttonProperties;
        setVisibility(GONE);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Sizes are dp values scaled by density and truncated: at density 1.5 the height is 75px,
        // the side margins are 24px, and the bottom margin is 22px (22.5 rounded down).
        int height = (int) ((displayMetrics.density) * 50);
        int margin = (int) ((displayMetrics.density) * 16);
        int margin_top = (int) ((displayMetrics.density) * 15);
        LinearLayout.LayoutParams dynamic_button_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        dynamic_button_params.setMargins(margin, 0, margin, margin_top);
        setLayoutParams(dynamic_button_params);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        setTextColor(Color.WHITE);
        try {
            // The callbacks only come from this load, which runs after properties is set, and they
            // rely on that order. An exception here is logged rather than thrown, and the button
            // then stays GONE.
            Picasso.with(context).load(buttonProperties.getImageURL()).into(this);
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity_.class);
                // The extra keys are plain strings, so renaming one here needs the same change
                // wherever it is read.
                intent.putExtra("url", properties.getDestinationURL())
                        .putExtra("title", properties.getName())
                        .putExtra("allow_back", true)
                        .putExtra("top_bg", "#febb00")
                        .putExtra("external", properties.getExternal())
                        .putExtra("auth_params", properties.getAppendParams());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        // With a null or empty name the button stays GONE.
        if (!StringUtils.isNullOrEmpty(properties.getName())) {
            setText(properties.getName());
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        Util.setBackgroundDrawable(this, new BitmapDrawable(mContext.getResources(), bitmap));
        setVisibility(VISIBLE);
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
    }
}
