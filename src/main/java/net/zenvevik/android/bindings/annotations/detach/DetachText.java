package net.zenvevik.android.bindings.annotations.detach;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Passes the current text of the EditText to the annotated void method, which takes one CharSequence.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface DetachText {
    // Id of the view whose value is read.
    int value();

    // Group of bindings that a bind for this tag runs on their own.
    String tag() default "";
}
