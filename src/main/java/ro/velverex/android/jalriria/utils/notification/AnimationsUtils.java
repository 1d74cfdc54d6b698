/*
 * Holds one shared constant, ANIMATION_SPEED, with the value 400.
 */
package ro.velverex.android.jalriria.utils.notification;

public class AnimationsUtils {
	public static final int ANIMATION_SPEED = 400;
}
