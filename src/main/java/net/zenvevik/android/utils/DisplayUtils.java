/*
 * Rescales a view's layout size, margins and padding in place, so that values written in the
 * layout scale with the screen. Each factor is a screen dimension in pixels divided by a
 * caller-given multiplier, and every stored size is multiplied by that factor. Calling twice on
 * the same view compounds the scaling. scaleHorizontally uses the width-based factor for both
 * axes, while scale uses a separate factor for each axis.
 */
package net.zenvevik.android.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class DisplayUtils {
    public static void scaleHorizontally(Activity activity, int layoutId, final float multiplier) {
        scaleHorizontally(activity.findViewById(layoutId), activity, multiplier);
    }

    public static void scaleHorizontally(View view, int layoutId, final float multiplier) {
        scaleHorizontally(view.findViewById(layoutId), view.getContext(), multiplier);
    }

    public static void scaleHorizontally(View component, Context context, final float multiplier) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: widthPixels 1080 with multiplier 360 gives 3.0. A view 100 px wide with a 10 px
        // margin becomes 300 px wide with a 30 px margin, and its height is also tripled.
        float width = metrics.widthPixels / multiplier;

        scaleLayoutParams(component, width, width);
    }

    /**
     * Width and height are passed into scaleLayoutParams in its width and height slots, so
     * widthMultiplier drives width, margins and padding on the sides.
     */
    public static void scale(View view, Context context, final float heightMultiplier, final float widthMultiplier) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float height = metrics.heightPixels / heightMultiplier;
        float width = metrics.widthPixels / widthMultiplier;

        scaleLayoutParams(view, width, height);
    }

    private static void scaleLayoutParams(View component, float width, float height) {
        // A view id that findViewById does not find arrives here as null and is skipped.
        if (component == null) {
            return;
        }

        // The layout params must be MarginLayoutParams or null, because any other type throws
        // ClassCastException here.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) component.getLayoutParams();

        if (params != null) {
            // MATCH_PARENT and WRAP_CONTENT are negative constants and would be corrupted by
            // multiplying, so they are left as is.
            if (params.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    params.height = (int) (params.height * height);
                }

                // Margins on an axis are scaled only when that axis is not MATCH_PARENT. They are
                // still scaled for WRAP_CONTENT.
                params.topMargin = (int) (params.topMargin * height);
                params.bottomMargin = (int) (params.bottomMargin * height);
            }

            if (params.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                if (params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    // The int cast truncates toward zero, so 33.9 becomes 33.
                    params.width = (int) (params.width * width);
                }

                params.leftMargin = (int) (params.leftMargin * width);
                params.rightMargin = (int) (params.rightMargin * width);
            }

            component.setLayoutParams(params);
        }

        // Padding is scaled even when the view has no layout params.
        int paddingLeft = (int) (component.getPaddingLeft() * width);
        int paddingRight = (int) (component.getPaddingRight() * width);
        int paddingTop = (int) (component.getPaddingTop() * height);
        int paddingBottom = (int) (component.getPaddingBottom() * height);

        component.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
}
