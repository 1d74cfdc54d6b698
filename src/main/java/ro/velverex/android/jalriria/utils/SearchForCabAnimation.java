/*
 * Builds a looping frame animation from up to 61 drawable resources and caches it in a static
 * field, so every later call to get returns the same instance whatever context is passed. If
 * loading every frame throws, get falls back step by step: first to ten frames, then to one frame
 * from the given context, and last to one frame through the application context. freeMemory takes
 * any animation, stops it, recycles the bitmaps of its bitmap-backed frames and detaches the
 * drawable callbacks. It does not clear the static cache field; that reference stays as it was.
 */
package ro.velverex.android.jalriria.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import net.zenvevik.android.utils.Logger;

import ro.velverex.android.jalriria.DebugApplication;
import ro.velverex.android.jalriria.R;

public class SearchForCabAnimation {

   /**
    * Shared by all callers and null until the first get; once set, get returns it without
    * reloading, even when it holds only a fallback set of frames.
    */
   public static AnimationDrawable animationDrawable;
   /**
    * Milliseconds each frame is shown, so a full 61-frame cycle takes 61 × 50 = 3050 ms and the
    * ten-frame fallback takes 10 × 50 = 500 ms.
    */
   public static final int duration = 50;

   /**
    * A null argument returns at once; otherwise every frame index from 0 to getNumberOfFrames() -
    * 1 is visited once.
    */
   public static void freeMemory(AnimationDrawable anim) {
      if (anim == null)
         return;
      // Playback stops before the loop so no further frame changes are scheduled while the frames
      // are being released.
      anim.stop();
      for (int i = 0; i < anim.getNumberOfFrames(); i++) {
         Drawable frame = anim.getFrame(i);
         // Only frames that are BitmapDrawable have a bitmap to recycle; other drawable types just
         // lose their callback below.
         if (frame instanceof BitmapDrawable) {
            ((BitmapDrawable) frame).getBitmap().recycle();
            Logger.d("freeMemory frame " + i);
         }
         // Clearing each frame's callback drops the frame's reference to whatever it was attached
         // to for invalidation.
         frame.setCallback(null);
      }
      // The container's callback is cleared last, after all of its frames have been detached.
      anim.setCallback(null);
   }

   /**
    * The context is used only to load frames when nothing is cached yet; on a cache hit it is
    * ignored.
    */
   public static AnimationDrawable get(Context context) {
      try {
         // This early return skips the setOneShot call at the end, which already ran when the
         // cached instance was built.
         if (animationDrawable != null)
            return animationDrawable;

         // The new instance goes into the shared field before any frame is loaded, so a throw
         // partway through leaves a partly filled animation there until a catch block replaces it.
         animationDrawable = new AnimationDrawable();
         // Frames are added in resource order from 1 to 61, and that order is the playback order.
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_1), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_2), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_3), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_4), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_5), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_6), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_7), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_8), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_9), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_10), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_11), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_12), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_13), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_14), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_15), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_16), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_17), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_18), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_19), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_20), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_21), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_22), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_23), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_24), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_25), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_26), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_27), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_28), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_29), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_30), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_31), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_32), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_33), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_34), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_35), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_36), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_37), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_38), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_39), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_40), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_41), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_42), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_43), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_44), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_45), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_46), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_47), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_48), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_49), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_50), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_51), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_52), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_53), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_54), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_55), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_56), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_57), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_58), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_59), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_60), duration);
         animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_61), duration);
      }
      catch (Throwable e) {
         // Catching Throwable means Errors raised while decoding frames, such as OutOfMemoryError,
         // also lead into the fallback path instead of leaving get.
         Logger.d(e.getMessage());

         // Loading all frames failed; retry with fewer frames
         try {
            // A fresh instance discards any frames the failed attempt managed to add, so the
            // fallback never mixes partial results.
            animationDrawable = new AnimationDrawable();
            // The second attempt loads only frames 1 to 10, at the same 50 ms each.
            animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_1), duration);
            animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_2), duration);
            animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_3), duration);
            animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_4), duration);
            animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_5), duration);
            animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_6), duration);
            animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_7), duration);
            animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_8), duration);
            animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_9), duration);
            animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_10), duration);

         }
         catch (Throwable e1) {
            // Reached only when even the ten-frame load throws.
            Logger.d(e1.getMessage());

            try {
               // With a single frame the animation shows one still image even though it is set to
               // loop.
               animationDrawable = new AnimationDrawable();
               animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.search_animation_1), duration);
            }
            catch (Throwable e2) {
               // Reached only when loading frame 1 through the passed context throws.
               Logger.d(e2.getMessage());

               // The last fallback loads frame 1 through the application context instead of the
               // passed one; it sits outside any try, so a throw here leaves get without a result.
               animationDrawable = new AnimationDrawable();
               animationDrawable.addFrame(DebugApplication.getAppContext().getResources().getDrawable(R.drawable.search_animation_1), duration);
            }

         }
      }
      // Looping is set on whichever instance the build path produced, so the animation repeats
      // until stop() is called.
      animationDrawable.setOneShot(false);
      return animationDrawable;
   }


}
