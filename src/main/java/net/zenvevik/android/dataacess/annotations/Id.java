package net.zenvevik.android.dataacess.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicates that the variable is an ID field and should persist as so.
 *
 * @see Field
 * @see ForeignKey
 */
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
    /**
     * Name of the field in the table.
     */
    String Name() default "_id";

    /**
     * Whether id field should be set on insert or is externally provided.
     */
    boolean Autoincrement() default true;
}
