package net.zenvevik.android.dataacess.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicates that the variable is a foreign key and should persist as so.
 *
 * @see Field
 * @see Id
 */
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface ForeignKey {
    /**
     * Name of the field in the table.
     */
    String Name();

    /**
     * Name of the table to reference.
     */
    String Target();

    /**
     * Whether to delete related records when a master record is deleted.
     */
    boolean CascadeDelete() default true;
}
