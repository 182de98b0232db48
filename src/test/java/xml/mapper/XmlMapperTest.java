/*
 * XmlMapper.parse() fills a new instance of the given class from the element the parser is on.
 * Fields marked @XmlAttribute take attributes, converted to the field's type. Fields marked
 * @XmlElement take child elements, matched by name with case ignored, and a List field collects
 * repeated children. An @XmlText field takes the element's text, and children with no matching
 * field are skipped.
 */
package xml.mapper;

import static org.junit.Assert.assertEquals;

import android.util.Xml;

import java.io.StringReader;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class XmlMapperTest {
    /**
     * Both an attribute and the element's text map onto one object.
     */
    public static class Media {
        @XmlAttribute("type")
        public String type;
        @XmlText
        public String url;
    }

    public static class Ad {
        /**
         * No name is given, so the attribute is matched by the field's own name and "7" is
         * converted to an int.
         */
        @XmlAttribute
        public int id;
        /**
         * Declared as "Title" but matched against <title> in the input, since case is ignored.
         */
        @XmlElement("Title")
        public Media title;
        @XmlElement("MediaFile")
        public List<Media> files;
    }

    /** Attributes, child elements (case ignored, repeated ones into a list) and element text land in their fields. */
    @Test
    public void mapsAttributesElementsAndText() throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // <Other/> has no field in Ad and is skipped.
        parser.setInput(new StringReader("<Ad id=\"7\"><title>Clip</title><MediaFile type=\"video/mp4\">http://a/b.mp4</MediaFile>"
                + "<MediaFile type=\"video/webm\">http://a/c.webm</MediaFile><Other/></Ad>"));
        // Moves the parser from the document start onto the <Ad> start tag, where parse() expects
        // to begin.
        parser.next();
        Ad ad = XmlMapper.parse(parser, Ad.class);
        assertEquals(7, ad.id);
        // The title element's text lands in Media.url, the field marked @XmlText.
        assertEquals("Clip", ad.title.url);
        assertEquals(2, ad.files.size());
        assertEquals("video/webm", ad.files.get(1).type);
        assertEquals("http://a/c.webm", ad.files.get(1).url);
    }
}
