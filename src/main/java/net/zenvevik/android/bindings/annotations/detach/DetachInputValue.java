package net.zenvevik.android.bindings.annotations.detach;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Passes the current value of the ValueInputBase to the annotated void method, which takes one parameter.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface DetachInputValue {
    // Id of the view whose value is read.
    int value();

    // Group of bindings that a bind for this tag runs on their own.
    String tag() default "";
}
