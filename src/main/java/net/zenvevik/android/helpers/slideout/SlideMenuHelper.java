/*
 * Drives a slide-out side menu: the content, menu and mask views are found by tag under the root
 * layout, dragged together by touch events passed to handleTouchEvent, and settled open or closed
 * by playAnimation. Positions are kept as AbsoluteLayout x offsets, so all three views must carry
 * AbsoluteLayout.LayoutParams. While the content slides from 0 to maxSlideX, the menu moves from
 * -visibleWidth to 0 at a smaller rate and the mask fades with it. The touch handler and the open
 * and close methods share isAnimating, isDragging, isMenuOpen and touchArea.
 */
package net.zenvevik.android.helpers.slideout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import net.zenvevik.android.widget.AbsoluteLayout;

public class SlideMenuHelper {
	public static final String TAG_SLIDEOUT_CONTENT = "slideout_content";
	public static final String TAG_SLIDEOUT_MASK = "slideout_mask";
	public static final String TAG_SLIDEOUT_MENU = "slideout_menu";

	private Context context;
	private View contentContainer;
	private View menuContainer;
	private View mask;

	private boolean isDragging = false, isAnimating = false;
	private boolean isMenuOpen = false;
	/**
	 * Region where a press may start a drag; initTouchArea resets it on close, and openMenu widens
	 * it.
	 */
	private RectF touchArea;
	/**
	 * Pointer x at the press; each move adds the pointer's offset from here to touchStartX, the
	 * content's left edge at the press.
	 */
	private float touchPoint;
	private int touchStartX;

	private DisplayMetrics displayMetrics;
	private int visibleWidth, maxSlideX;

	public SlideMenuHelper(Context context, ViewGroup rootLayout) {
		this.context = context;
		this.contentContainer = rootLayout.findViewWithTag(TAG_SLIDEOUT_CONTENT);
		this.menuContainer = rootLayout.findViewWithTag(TAG_SLIDEOUT_MENU);
		this.mask = rootLayout.findViewWithTag(TAG_SLIDEOUT_MASK);

		displayMetrics = context.getResources().getDisplayMetrics();
		initTouchArea();

		visibleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
				context.getResources().getDisplayMetrics());
		// With a 1080px-wide screen at density 3, visibleWidth is 144 and maxSlideX is 936.
		maxSlideX = displayMetrics.widthPixels - visibleWidth;

		// The menu is as wide as the slide distance and starts shifted left by visibleWidth, the
		// offset it keeps while fully closed.
		menuContainer.getLayoutParams().width = maxSlideX;
		setViewX(menuContainer, -visibleWidth);
	}

	private float getViewAlpha(View v) {
		// Maps background alpha 0–255 to 0–1, so the mask must already have a background drawable
		// here.
		return v.getBackground().getAlpha() / 255f;
	}

	private void initTouchArea() {
		// Left-edge strip 16dp wide, running from 40dp below the top to the bottom of the screen.
		touchArea = new RectF(0, 0, 0, 0);

		touchArea.top = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
				context.getResources().getDisplayMetrics());
		touchArea.right = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				context.getResources().getDisplayMetrics());
		touchArea.bottom = displayMetrics.heightPixels;
	}

	private void playAnimation(int startX, int endX, final float toAlpha, final Runnable animationComplete) {
		isAnimating = true;

		// normalize speed
		final int duration = (int) ((Math.abs(endX - startX) / (float) maxSlideX) * 300);

		// slide content
		TranslateAnimation pushRightAnim = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0,
				TranslateAnimation.ABSOLUTE, endX - startX, TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE,
				0);
		pushRightAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		// The duration scales with distance so the speed stays constant: with maxSlideX 936, a
		// full slide takes 300ms and a slide from 468 takes 150ms.
		pushRightAnim.setDuration(duration);
		// Holds the content at its end offset until the completion runnable clears the animation
		// and commits the new x.
		pushRightAnim.setFillAfter(true);
		pushRightAnim.setAnimationListener(new AnimationCompleteListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				// Only the content animation's end drives completion, and isAnimating clears after
				// the runnable has run.
				animationComplete.run();
				isAnimating = false;
			}
		});

		// slide menu
		final int endSlideMenuX = (int) (endX / (float) maxSlideX * visibleWidth);
		// The menu's shift is scaled by visibleWidth/maxSlideX: opening from 0 to 936 moves it
		// 144, taking it from -144 to 0.
		final int startSlideMenuX = (int) (startX / (float) maxSlideX * visibleWidth);
		TranslateAnimation slideMenuAnim = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0,
				TranslateAnimation.ABSOLUTE, endSlideMenuX - startSlideMenuX, TranslateAnimation.ABSOLUTE, 0,
				TranslateAnimation.ABSOLUTE, 0);
		slideMenuAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		slideMenuAnim.setDuration(duration);

		// update overlay
		final float fromAlpha = getViewAlpha(mask);

		// fromAlpha must be read before this line because the new drawable is opaque black; the
		// fade then runs on the view's alpha instead.
		final ColorDrawable maskDrawable = new ColorDrawable(Color.BLACK);
		mask.setBackgroundDrawable(maskDrawable);

		AlphaAnimation overlayFadeAnim = new AlphaAnimation(fromAlpha, toAlpha);
		overlayFadeAnim.setInterpolator(new AccelerateInterpolator());
		overlayFadeAnim.setDuration(duration);
		overlayFadeAnim.setAnimationListener(new AnimationCompleteListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				// Stores the final level back into the background before hiding the mask.
				setViewAlpha(mask, toAlpha);
				mask.setVisibility(View.GONE);
			}

		});
		// The mask is shown before the start so the fade is visible even if a drag just ended.
		mask.setVisibility(View.VISIBLE);

		// start animation
		menuContainer.startAnimation(slideMenuAnim);
		mask.startAnimation(overlayFadeAnim);
		contentContainer.startAnimation(pushRightAnim);
	}

	private void setViewAlpha(View v, float alpha) {
		ColorDrawable d = new ColorDrawable(Color.BLACK);
		// Truncates the value, so an alpha of 0.5 becomes 127.
		d.setAlpha((int) (alpha * 255));
		v.setBackgroundDrawable(d);
	}

	private void setViewX(View v, int x) {
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
		params.x = x;
		// setLayoutParams requests a new layout so the x takes effect; the cast fails for any
		// other params type.
		v.setLayoutParams(params);
	}

	public void closeMenu() {
		isMenuOpen = false;
		initTouchArea();

		// Starts from the committed x, which after a drag is wherever the finger left the content;
		// the mask ends at 1, matching the drag's value at x = 0.
		playAnimation(((AbsoluteLayout.LayoutParams) contentContainer.getLayoutParams()).x, 0, 1.0f, new Runnable() {
			@Override
			public void run() {
				// Clearing the animation first keeps the filled-after translation from being added
				// on top of the new position.
				contentContainer.setAnimation(null);
				setViewX(contentContainer, 0);

				menuContainer.setAnimation(null);
				setViewX(menuContainer, -visibleWidth);

				// The menu is hidden only once closed; openMenu or a press inside the touch area
				// shows it again.
				menuContainer.setVisibility(View.GONE);
			}
		});
	}

	public boolean handleTouchEvent(MotionEvent event) {
		if (isAnimating) {
			// Every event is swallowed during an animation, so a drag cannot start mid-slide.
			return true;
		}

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A press outside the area returns false and leaves isDragging false, so the later
				// MOVE and UP events are ignored.
				if (touchArea.contains(event.getX(), event.getY())) {
					menuContainer.setVisibility(View.VISIBLE);
					mask.setVisibility(View.VISIBLE);
					isDragging = true;
					touchPoint = event.getX();
					touchStartX = contentContainer.getLeft();

					return true;
				}
				return false;

			case MotionEvent.ACTION_MOVE:
				if (!isDragging) {
					return false;
				}

				// Adds the offset from the touch-down point to the content's left at touch-down.
				int x = touchStartX + (int) (event.getX() - touchPoint);
				x = Math.min(x, maxSlideX);
				x = Math.max(x, 0);

				float alpha = 0;
				if (maxSlideX < x) {
					alpha = 0;
				} else if (x <= 0) {
					alpha = 1;
				} else {
					alpha = 1 - (x / (float) maxSlideX);
				}
				// With maxSlideX 936 and visibleWidth 144, x = 468 gives alpha 0.5 and menuX -72.
				int menuX = (int) (-visibleWidth * (1 - (x / (float) maxSlideX)));

				setViewAlpha(mask, alpha);
				setViewX(contentContainer, x);
				setViewX(menuContainer, menuX);
				return true;

			case MotionEvent.ACTION_UP:
				if (!isDragging) {
					return false;
				}

				isDragging = false;
				ViewConfiguration vc = ViewConfiguration.get(context);
				// Movement within the touch slop counts as a tap and closes the menu.
				if (Math.abs(touchStartX - contentContainer.getLeft()) <= vc.getScaledTouchSlop()) {
					closeMenu();
				} else {
					// dragged right: close unless past 20% of the screen; dragged left: close below 70%
					boolean close;
					// On a 1080px-wide screen, a drag to the right opens once the left edge passes
					// 216; a drag to the left stays open only at 756 or more.
					if (touchStartX < contentContainer.getLeft()) {
						close = !(contentContainer.getLeft() > displayMetrics.widthPixels * 0.2);
					} else {
						close = contentContainer.getLeft() < displayMetrics.widthPixels * 0.7;
					}
					if (close) {
						closeMenu();
					} else {
						openMenu();
					}
				}
				return true;
		}
		// Other actions, such as cancel, are not handled.
		return false;
	}

	public boolean isMenuOpen() {
		return isMenuOpen;
	}

	public void openMenu() {
		// The flag changes when the animation starts, so toggleMenu sees the new state during the
		// slide.
		isMenuOpen = true;

		// widen touch area to the visible strip of content
		touchArea.right = visibleWidth;
		menuContainer.setVisibility(View.VISIBLE);

		// The mask fades to 0, matching the drag's alpha at x = maxSlideX.
		playAnimation(((AbsoluteLayout.LayoutParams) contentContainer.getLayoutParams()).x, maxSlideX, 0f, new Runnable() {
			@Override
			public void run() {
				contentContainer.setAnimation(null);
				setViewX(contentContainer, maxSlideX);

				menuContainer.setAnimation(null);
				setViewX(menuContainer, 0);
			}
		});
	}

	public void toggleMenu() {
		if (isMenuOpen) {
			closeMenu();
		} else {
			openMenu();
		}
	}

	/**
	 * Empty start and repeat callbacks let the listeners above override only onAnimationEnd.
	 */
	private abstract class AnimationCompleteListener implements Animation.AnimationListener {
		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {

		}

	}
}
