/*
 * Runs work off the main thread through AsyncTask, with optional hooks before and after. preTask
 * runs in onPreExecute and postTask in onPostExecute, both on the UI thread, while task runs in
 * doInBackground. Overloads with fewer arguments pass null for the missing pieces, and each null
 * piece is skipped. The Function0 variant hands the background result to postTask, and
 * executeDelayed uses the three-step form to run an action on the UI thread after a pause.
 */
package net.zenvevik.android.utils;

import android.os.AsyncTask;

import net.zenvevik.android.utils.Delegates.Action0;
import net.zenvevik.android.utils.Delegates.Action1;
import net.zenvevik.android.utils.Delegates.Function0;

public class AsyncUtils {


	public static void executeAsync(final Action0 task) {
		executeAsync(null, task, null);
	}

	public static void executeAsync(final Action0 task, final Action0 postTask) {
		executeAsync(null, task, postTask);
	}

	public static void executeAsync(final Action0 preTask, final Action0 task, final Action0 postTask) {
		AsyncTask<Void, Void, Void> at = new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				if (preTask != null) {
					preTask.run();
				}
			}

			@Override
			protected Void doInBackground(Void... params) {
				if (task != null) {
					task.run();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				if (postTask != null) {
					postTask.run();
				}
			}
		};

		// AsyncTask expects execute to be called on the main thread, so these helpers must be
		// called there too.
		at.execute();
	}

	public static <TOutput> void executeAsync(final Action0 preTask, final Function0<TOutput> task,
			final Action1<TOutput> postTask) {
		AsyncTask<Void, Void, TOutput> at = new AsyncTask<Void, Void, TOutput>() {
			@Override
			protected void onPreExecute() {
				if (preTask != null) {
					preTask.run();
				}
			}

			@Override
			protected TOutput doInBackground(Void... params) {
				if (task != null) {
					return task.run();
				}
				// If no task is given, postTask still runs and receives null.
				return null;
			}

			@Override
			protected void onPostExecute(TOutput result) {
				if (postTask != null) {
					postTask.run(result);
				}
			}
		};

		at.execute();
	}

	public static <TOutput> void executeAsync(final Function0<TOutput> task, final Action1<TOutput> postTask) {
		executeAsync(null, task, postTask);
	}

	public static void executeDelayed(final Delegates.Action0 action, final long delayMillis) {
		executeAsync(new Action0() {

			@Override
			public void run() {
				// The sleep runs in the background. If it is interrupted, the message goes to
				// Logger.d and action still runs afterwards.
				try {
					Thread.sleep(delayMillis, 0);
				} catch (InterruptedException e) {
					Logger.d(e.getMessage());
				}

			}
		}, action);
	}
}
