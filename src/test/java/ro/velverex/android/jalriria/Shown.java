package ro.velverex.android.jalriria;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

/** Test helper: a control that a test presses must be one that the user can see. */
public final class Shown {

    /** Fails unless the view is shown with some area inside the window; answers the view. */
    public static <V extends View> V shown(V view) {
        // getResourceEntryName throws for NO_ID, so a view without an id is named by toString in
        // the failure message.
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is not shown", view.isShown());
        Rect rect = new Rect();
        // isShown only checks visibility up the tree. A visible view can still be zero-sized or
        // clipped out of the window, so it also needs a non-empty visible rect.
        assertTrue(name + " has no area in the window", view.getGlobalVisibleRect(rect) && !rect.isEmpty());
        return view;
    }

    /** The view once the main looper has run the layout pass of the window just shown or changed. */
    public static View laidOut(View view) {
        // Runs the pending main-looper work, including the layout traversal.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }
}
