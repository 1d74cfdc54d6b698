/*
 * An image view that, after the normal measure pass, sets its height from the drawable's aspect
 * ratio at the full available width whenever that width is greater than the available height.
 */
package ro.velverex.android.jalriria.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class ResizableImageView extends AppCompatImageView {

  public ResizableImageView(Context context) {
    super(context);
  }

  public ResizableImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ResizableImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    Drawable d = getDrawable();

    if (d != null) {
      int width = MeasureSpec.getSize(widthMeasureSpec);

      int originalDrawableWidth = d.getIntrinsicWidth();

      int height = MeasureSpec.getSize(heightMeasureSpec);

      // scale the height to keep the drawable's aspect ratio at the full width
      if (height < width && originalDrawableWidth > 0) {
        // Integer division truncates: a 200x100 drawable at width 1080 gives 1080 * 100 / 200 =
        // 540. With no drawable, or when height is not below width, the sizes from the parent pass
        // stay.
        int resizedHeight = width * d.getIntrinsicHeight() / originalDrawableWidth;
        setMeasuredDimension(width, resizedHeight);
      }
    }
  }
}
