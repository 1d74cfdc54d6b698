/*
 * Runs Runnables once or repeatedly after a delay on a lazily created Android Handler. cancel()
 * removes every pending post and drops the handler, and the next schedule call creates a new
 * handler.
 */
package ro.velverex.android.jalriria.utils;

import android.os.Handler;

public class TimerHandler {
    private Handler handler;

    private void initHandler() {
        if (handler != null)
            return;

        // The no-argument Handler binds to the calling thread's Looper, so posted runnables run on
        // that thread.
        handler = new Handler();
    }

    public void cancel() {
        if (handler == null)
            return;

        // A null token removes all pending callbacks and messages at once.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    public void schedule(Runnable runnable, long delay) {
        initHandler();
        handler.postDelayed(runnable, delay);
    }

    public void schedule(final Runnable runnable, long delay, final long interval) {
        initHandler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null runnable makes the wrapper return without re-posting, so the repetition
                // ends.
                if (runnable == null)
                    return;
                
                runnable.run();

                // Re-post until cancel() clears the handler
                if (handler != null)
                    handler.postDelayed(this, interval);
            }
        }, delay);
    }

    public void scheduleAtFixedRate(final Runnable runnable, final long delay, final long period) {
    }
}
