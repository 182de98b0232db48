/*
 * Runtime-kept marker mapping a field to an XML attribute; an empty value means the field's name.
 */
package xml.mapper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface XmlAttribute {
    String value() default "";
}
