package net.zenvevik.android.activity.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation that instructs the BaseActivity injector what fields need to be set after the content view has been set.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface FindView {
    // Id of the view looked up and assigned to the annotated field once the content view is in
    // place.
    int value();
}
