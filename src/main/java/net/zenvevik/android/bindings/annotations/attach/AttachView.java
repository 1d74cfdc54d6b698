package net.zenvevik.android.bindings.annotations.attach;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Replaces the content of the ViewGroup with the View returned by the annotated method.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface AttachView {
    // Id of the view the result is bound to.
    int value();

    // Group of bindings that a bind for this tag runs on their own.
    String tag() default "";
}
