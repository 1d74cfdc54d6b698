package net.zenvevik.android.activity.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation that binds the onClick intent of Views to the annotated methods.
 * Should be used in conjunction with [@link net.zenvevik.android.activity.annotations.FindView]
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface OnClick {
    // Id of the view whose clicks invoke the annotated method.
    int value();
}
