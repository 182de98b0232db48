package xml.mapper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Maps a field to a child element of the same (or the given) name, case ignored. */
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlElement {
    /**
     * An empty value means the field's own name is used as the element name.
     */
    String value() default "";
}
