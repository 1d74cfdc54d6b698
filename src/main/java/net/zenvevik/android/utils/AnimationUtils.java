/*
 * Builds an AnimationListener that ignores start and repeat events and passes the finished
 * Animation to an Action1 callback.
 */
package net.zenvevik.android.utils;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import net.zenvevik.android.utils.Delegates.Action1;

public abstract class AnimationUtils {
	public static AnimationListener onAnimationEnd(final Action1<Animation> callback) {
		return new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// A null callback is allowed, and the listener then does nothing at the end.
				if(callback != null) {
					callback.run(animation);
				}
			}
		};
	}
}
