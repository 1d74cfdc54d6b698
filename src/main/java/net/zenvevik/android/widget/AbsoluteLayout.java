package net.zenvevik.android.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Layout that places each child at the x and y of its LayoutParams, as SlideMenuHelper needs to
 * slide its content and menu by changing x.
 */
@SuppressWarnings("deprecation")
public class AbsoluteLayout extends android.widget.AbsoluteLayout {

    /**
     * Each constructor only hands on to the platform layout; together they cover creation from
     * code and XML inflation, with or without a style.
     */
    public AbsoluteLayout(Context context) {
        super(context);
    }

    public AbsoluteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsoluteLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
