/*
 * Image view that reports its visibility changes to an optional listener as a single boolean. The
 * visibility value passed on comes from the view, or the ancestor, whose visibility changed, so
 * hiding a parent also reports false.
 */
package ro.velverex.android.jalriria.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class VisibilityChangeListenerImageView extends AppCompatImageView {

    private VisibilityChangeListener visibilityChangeListener;

    public VisibilityChangeListenerImageView(Context context) {
        super(context);
    }

    public VisibilityChangeListenerImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VisibilityChangeListenerImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface VisibilityChangeListener {
        void onVisibilityChanged(boolean isVisible);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (visibilityChangeListener == null) {
            return;
        }

        // Both INVISIBLE and GONE are reported as false, so the listener cannot tell them apart.
        visibilityChangeListener.onVisibilityChanged(visibility == View.VISIBLE ? true : false);
    }

    /**
     * Returns this so the call can be chained; passing null removes the listener, and later
     * changes are then ignored.
     */
    public VisibilityChangeListenerImageView setVisibilityChangeListener(VisibilityChangeListener visibilityChangeListener) {
        this.visibilityChangeListener = visibilityChangeListener;
        return this;
    }
}
