package net.zenvevik.android.bindings.annotations.attach;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Like AttachBackgroundDrawable, for several views: the result sets the background of each of them.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface AttachBackgroundDrawables {
    // Ids of the views the result is bound to.
    int[] value();

    // Group of bindings that a bind for this tag runs on their own.
    String tag() default "";
}
