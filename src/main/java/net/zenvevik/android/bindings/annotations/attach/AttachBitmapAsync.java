package net.zenvevik.android.bindings.annotations.attach;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Loads the AsyncImage returned by the annotated method into the ImageView through Picasso.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface AttachBitmapAsync {
    // Id of the view the result is bound to.
    int value();

    // Group of bindings that a bind for this tag runs on their own.
    String tag() default "";

    // False resets the view to the default image while the list scrolls, instead of loading.
    boolean enableOnScroll() default true;
}
