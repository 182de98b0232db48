package xml.mapper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Maps a field to the text of its element. */
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlText {
}
