/*
 * Checks the generated data binding classes on real app layouts under Robolectric. A binding's
 * fields must be the very views of its inflated layout, and its pending bindings must clear when
 * executed. An included layout must get a binding of its own through DataBindingUtil. Binding a
 * view to a layout it was not inflated from must throw.
 */
package android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.databinding.ActivityOrderHistoryBinding;
import ro.velverex.android.jalriria.databinding.ViewNavigationBinding;

@RunWith(RobolectricTestRunner.class)
public class DataBindingLayoutsTest {
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void bindingFindsTheLayoutsViewsAndRunsItsPendingBindings() {
        ActivityOrderHistoryBinding binding = ActivityOrderHistoryBinding.inflate(inflater);
        View root = binding.getRoot();
        // The test expects the inflated root to carry no tag once its binding has been made.
        assertNull(root.getTag());
        assertSame(root.findViewById(R.id.title_top), binding.titleTop);
        assertSame(root.findViewById(R.id.fragment_container), binding.fragmentContainer);

        // A fresh binding reports pending bindings until executePendingBindings runs them; none
        // remain afterwards.
        assertTrue(binding.hasPendingBindings());
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());
    }

    @Test
    public void includedLayoutGetsItsOwnBindingThroughTheMapper() {
        // The road_trip_view include must come out as a nested binding whose root is that included
        // view and whose title is the view inside it.
        ViewNavigationBinding binding = DataBindingUtil.inflate(inflater, R.layout.nav_drawer, null, false);
        View included = binding.getRoot().findViewById(R.id.road_trip_view);
        assertSame(included, binding.roadTripView.getRoot());
        assertSame(included.findViewById(R.id.title), binding.roadTripView.title);

        binding.executePendingBindings();
        assertFalse(binding.roadTripView.hasPendingBindings());
    }

    @Test
    public void mapperRejectsAViewInflatedFromAnotherLayout() {
        View actionBar = inflater.inflate(R.layout.actionbar, null);
        try {
            // The actionbar root is passed as if it came from action_bar_gray, so the message
            // names the layout asked for and the tag actually found on the view.
            DataBindingUtil.bind(null, actionBar, R.layout.action_bar_gray);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("The tag for action_bar_gray is invalid. Received: layout/actionbar_0", e.getMessage());
        }
    }
}
