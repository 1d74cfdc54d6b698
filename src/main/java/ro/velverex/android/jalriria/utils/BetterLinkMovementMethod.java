package ro.velverex.android.jalriria.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Makes the links of a text set from HTML clickable and lets the screen handle a tap on one first:
 * its {@link OnLinkClickListener} gets the link's URL, and when it returns false the link opens as
 * a plain link would.
 */
public class BetterLinkMovementMethod extends LinkMovementMethod {

    public interface OnLinkClickListener {
        /**
         * @return true when the tap is handled, false to let the link open as usual
         */
        boolean onClick(TextView textView, String url);
    }

    private OnLinkClickListener onLinkClickListener;

    /**
     * Sets a new instance as the movement method of the text view, whose text already holds the
     * links parsed from HTML.
     */
    public static BetterLinkMovementMethod linkifyHtml(TextView textView) {
        BetterLinkMovementMethod movementMethod = new BetterLinkMovementMethod();
        textView.setMovementMethod(movementMethod);
        return movementMethod;
    }

    public void setOnLinkClickListener(OnLinkClickListener onLinkClickListener) {
        this.onLinkClickListener = onLinkClickListener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Only a lift acts on a link. Every other action goes to LinkMovementMethod unchanged.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ClickableSpan link = findLink(widget, buffer, event);
            if (link != null) {
                // Removes the selection LinkMovementMethod put on the link at touch down, so the
                // link does not stay highlighted.
                Selection.removeSelection(buffer);
                // Only a URLSpan has a URL to pass on. Any other clickable span always runs its
                // own onClick.
                boolean handled = link instanceof URLSpan && onLinkClickListener != null
                        && onLinkClickListener.onClick(widget, ((URLSpan) link).getURL());
                if (!handled) {
                    link.onClick(widget);
                }
                // The tap is consumed whether or not the listener handled it.
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    private static ClickableSpan findLink(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        // Moves the touch into layout coordinates by taking off the padding and adding the scroll.
        // For example, x 120 with 16 of left padding and no scroll gives 104.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        // Where spans overlap, the first one getSpans returns wins.
        return links.length > 0 ? links[0] : null;
    }
}
