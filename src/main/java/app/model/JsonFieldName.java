/*
 * A field annotation that carries a name string. Runtime retention lets reflection read it while
 * the program runs.
 */
package app.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface JsonFieldName {
    String name() default "";
}
