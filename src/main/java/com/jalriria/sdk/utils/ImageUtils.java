/*
 * Loads remote images into ImageView widgets through Picasso and offers a circular-crop
 * transformation. Each loader sets the placeholder synchronously, then starts the Picasso request
 * with the same placeholder for the pending and error states. Any exception thrown while building
 * the request is printed and leaves the placeholder in place.
 */
package com.jalriria.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public class ImageUtils {

    public static void picassoLoad(Context context, String logoUrl, ImageView imageView, @DrawableRes int placeholder) {
        // Shown at once so the view does not keep a previous image while the request is pending.
        imageView.setImageResource(placeholder);
        try {
            Picasso.with(context)
                    .load(logoUrl)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
            imageView.setImageResource(placeholder);
        }
    }

    /**
     * Same as the basic loader, but Picasso scales the decoded image to resizeWidth by
     * resizeHeight pixels before it is shown.
     */
    public static void picassoLoad(Context context, String logoUrl, ImageView imageView, @DrawableRes int placeholder, int resizeWidth, int resizeHeight) {
        imageView.setImageResource(placeholder);
        try {
            Picasso.with(context)
                    .load(logoUrl)
                    .resize(resizeWidth, resizeHeight)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
            imageView.setImageResource(placeholder);
        }
    }

    public static void picassoLoadRounded(Context context, String logoUrl, ImageView imageView, @DrawableRes int placeholder) {
        imageView.setImageResource(placeholder);
        try {
            Picasso.with(context)
                    .load(logoUrl)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .transform(new CircleTransform())
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
            imageView.setImageResource(placeholder);
        }
    }

    /**
     * Crops the largest centered square out of the source and paints it as an anti-aliased circle
     * on a new ARGB_8888 bitmap, leaving the corners transparent.
     */
    public static class CircleTransform implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());

            // Offsets of the centered square: for a 200x100 source, size is 100, x is 50 and y is
            // 0, so the shader is shifted 50 pixels left.
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squaredBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(squaredBitmap);
            Paint paint = new Paint();

            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            if (x != 0 || y != 0) {
                // source isn't square, move viewport to center
                Matrix matrix = new Matrix();
                matrix.setTranslate(-x, -y);
                shader.setLocalMatrix(matrix);
            }

            paint.setShader(shader);
            paint.setAntiAlias(true);

            float r = size / 2f;

            canvas.drawCircle(r, r, r, paint);

            // Picasso expects a transformation that returns a new bitmap to recycle the source, so
            // the source must not be used after this line.
            source.recycle();

            return squaredBitmap;
        }

        @Override
        public String key() {
            // Picasso adds this key to its cache key, so circular and plain copies of one URL are
            // cached apart.
            return "circle";
        }
    }
}
