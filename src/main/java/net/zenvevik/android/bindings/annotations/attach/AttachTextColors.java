package net.zenvevik.android.bindings.annotations.attach;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Like AttachTextColor, for several views: the result sets the text color of each of them.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface AttachTextColors {
    // Ids of the views the result is bound to.
    int[] value();

    // Group of bindings that a bind for this tag runs on their own.
    String tag() default "";
}
