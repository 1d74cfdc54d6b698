/*
 * Hosts OrderHistoryEmptyStateFragment in a bare AppCompatActivity and checks the base fragment
 * wiring. While the fragment is added, its view is its binding's root, its listener is the host,
 * and its presenter has a view attached; once it is removed, the presenter is detached.
 */
package ro.velverex.android.jalriria.features.shared.order_history.empty_state;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;

import com.jalriria.sdk.dp.mvp.BaseFragmentListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * BaseFragment through the first commit's empty-state fragment: binds its layout, attaches its
 * presenter while its view exists and takes its host as listener.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryEmptyStateFragmentTest {

    /**
     * Implements BaseFragmentListener so the fragment can take its host as listener; it adds
     * nothing else.
     */
    public static class Host extends AppCompatActivity implements BaseFragmentListener {
    }

    @Test
    public void bindsItsLayoutAndHoldsItsPresenterWhileItsViewExists() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        OrderHistoryEmptyStateFragment fragment = OrderHistoryEmptyStateFragment.newInstance();
        // commitNow runs the transaction at once, so the view exists for the assertions without
        // running the looper.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertSame(fragment.getView(), fragment.getBinding().getRoot());
        assertSame(host, fragment.getListener());
        assertTrue(fragment.getPresenter().isViewAttached());

        // Removal is synchronous too, so the view is destroyed before the detach check.
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertFalse(fragment.getPresenter().isViewAttached());
    }
}
