package net.zenvevik.android.dataacess.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicates that the variable annotated should persist to the database.
 *
 * @see ForeignKey
 * @see Id
 */
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface Field {
    /**
     * Name of the field in the table.
     */
    String Name();

    /**
     * SQL Type for the field, Leave blank for default.
     *
     * <br><b>Examples</b>
     *
     * <pre>
     *     VARCHAR(80)
     *     Date
     * </pre>
     */
    String SqlType() default "";

    /**
     * Whether the field may be NULL.
     */
    boolean Nullable() default false;
}
