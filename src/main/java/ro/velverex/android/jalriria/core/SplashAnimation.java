/*
 * Builds the looping splash animation from sixteen drawable frames, each shown for duration
 * milliseconds, so one cycle lasts 16 × 60 = 960 ms.
 */
package ro.velverex.android.jalriria.core;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import net.zenvevik.android.utils.Logger;

import ro.velverex.android.jalriria.R;

public class SplashAnimation {

    /**
     * Display time in milliseconds that every frame gets.
     */
    public final static int duration = 60;

    /**
     * Returns a new AnimationDrawable on each call, so a caller that attaches one never shares
     * frames or playback state with other callers. Frames are fetched through the given context's
     * resources.
     */
    public static AnimationDrawable get(Context c) {
        AnimationDrawable animation = null;
        try {
            animation = new AnimationDrawable();

            // Frames are added in order 1 to 16, and that order is the playback order.
            animation.addFrame(c.getResources().getDrawable(R.drawable.splash_anim_frame1), duration);
            animation.addFrame(c.getResources().getDrawable(R.drawable.splash_anim_frame2), duration);
            animation.addFrame(c.getResources().getDrawable(R.drawable.splash_anim_frame3), duration);
            animation.addFrame(c.getResources().getDrawable(R.drawable.splash_anim_frame4), duration);
            animation.addFrame(c.getResources().getDrawable(R.drawable.splash_anim_frame5), duration);
            animation.addFrame(c.getResources().getDrawable(R.drawable.splash_anim_frame6), duration);
            animation.addFrame(c.getResources().getDrawable(R.drawable.splash_anim_frame7), duration);
            animation.addFrame(c.getResources().getDrawable(R.drawable.splash_anim_frame8), duration);
            animation.addFrame(c.getResources().getDrawable(R.drawable.splash_anim_frame9), duration);
            animation.addFrame(c.getResources().getDrawable(R.drawable.splash_anim_frame10), duration);
            animation.addFrame(c.getResources().getDrawable(R.drawable.splash_anim_frame11), duration);
            animation.addFrame(c.getResources().getDrawable(R.drawable.splash_anim_frame12), duration);
            animation.addFrame(c.getResources().getDrawable(R.drawable.splash_anim_frame13), duration);
            animation.addFrame(c.getResources().getDrawable(R.drawable.splash_anim_frame14), duration);
            animation.addFrame(c.getResources().getDrawable(R.drawable.splash_anim_frame15), duration);
            animation.addFrame(c.getResources().getDrawable(R.drawable.splash_anim_frame16), duration);

        } catch (Exception e) {
            // If loading a frame throws, the error is logged and the frames added so far are kept.
            // For example, a failure on frame 5 leaves a four-frame loop of 240 ms.
            Logger.d(e.getMessage());
        }
        // Not one-shot, so playback restarts at frame 1 after the last frame instead of stopping
        // on it.
        animation.setOneShot(false);

        return animation;
    }
}
