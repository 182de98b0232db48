/*
 * Builds and fills an instance of a class from the current XML element using reflection. Fields
 * marked XmlAttribute take attribute values converted to the field's type, a field marked XmlText
 * takes the text content, and fields marked XmlElement take child elements. Child elements are
 * parsed recursively, and those mapped to a List field are appended. parse expects the parser to
 * be on the element's start tag and leaves it past the event that ends the element, so a recursive
 * call hands its caller the next sibling. Child elements that no field maps are skipped whole.
 */
package xml.mapper;

import android.text.TextUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public final class XmlMapper {
    /**
     * Returns the first annotation declared directly on the field that is an instance of cls, or
     * null if there is none.
     */
    public static Annotation findAnnotation(Field field, Class cls) {
        for (Annotation annotation : field.getDeclaredAnnotations()) {
            if (cls.isInstance(annotation)) {
                return annotation;
            }
        }
        return null;
    }

    public static <T> T parse(XmlPullParser xmlPullParser, Class<T> cls) throws Exception {
        // The class needs an accessible no-argument constructor; any exception from creating it
        // leaves parse.
        T newInstance = cls.newInstance();
        // Only fields declared on the class itself are examined, so inherited fields are never
        // filled.
        for (Field field : newInstance.getClass().getDeclaredFields()) {
            XmlAttribute xmlAttribute = (XmlAttribute) findAnnotation(field, XmlAttribute.class);
            if (xmlAttribute != null) {
                String value = xmlAttribute.value();
                // An empty name falls back to the field's name, so a field "id" reads the
                // attribute "id", matched exactly.
                if (TextUtils.isEmpty(value)) {
                    value = field.getName();
                }
                // No namespace is used. A missing or empty attribute leaves the field at its
                // default.
                String attributeValue = xmlPullParser.getAttributeValue(null, value);
                if (!TextUtils.isEmpty(attributeValue)) {
                    field.setAccessible(true);
                    Class<?> type = field.getType();
                    // Numbers go through valueOf, so non-numeric text throws out of parse.
                    // Boolean.valueOf gives true only for "true" in any case. Fields of any other
                    // type stay untouched.
                    if (type.equals(String.class)) {
                        field.set(newInstance, attributeValue);
                    } else if (Long.class.equals(type) || Long.TYPE.equals(type)) {
                        field.set(newInstance, Long.valueOf(attributeValue));
                    } else if (Integer.class.equals(type) || Integer.TYPE.equals(type)) {
                        field.set(newInstance, Integer.valueOf(attributeValue));
                    } else if (Byte.class.equals(type) || Byte.TYPE.equals(type)) {
                        field.set(newInstance, Byte.valueOf(attributeValue));
                    } else if (Double.class.equals(type) || Double.TYPE.equals(type)) {
                        field.set(newInstance, Double.valueOf(attributeValue));
                    } else if (Float.class.equals(type) || Float.TYPE.equals(type)) {
                        field.set(newInstance, Float.valueOf(attributeValue));
                    } else if (Boolean.class.equals(type) || Boolean.TYPE.equals(type)) {
                        field.set(newInstance, Boolean.valueOf(attributeValue));
                    }
                }
            }
        }
        // Moves off the start tag onto the first child event.
        xmlPullParser.next();
        // Read child elements (2 = START_TAG) and text (4 = TEXT) until the element ends
        while (true) {
            if (xmlPullParser.getEventType() == 2 || xmlPullParser.getEventType() == 4) {
                if (xmlPullParser.getEventType() == 4) {
                    if (xmlPullParser.getEventType() == 4) {
                        // The first XmlText field receives the text as a String. Each TEXT event
                        // overwrites it, including whitespace between child tags. Without such a
                        // field the text is dropped.
                        Field[] declaredFields = newInstance.getClass().getDeclaredFields();
                        int length = declaredFields.length;
                        int i = 0;
                        Field textField = null;
                        while (true) {
                            if (i >= length) {
                                break;
                            }
                            Field candidate = declaredFields[i];
                            if (((XmlText) findAnnotation(candidate, XmlText.class)) != null) {
                                textField = candidate;
                                break;
                            }
                            i++;
                        }
                        if (textField != null) {
                            textField.setAccessible(true);
                            textField.set(newInstance, xmlPullParser.getText());
                        }
                        xmlPullParser.next();
                    }
                } else {
                    String name = xmlPullParser.getName();
                    // The depth of this child's start tag lets the skip loop stop at this child's
                    // own end tag, not at a nested element with the same name.
                    int depth = xmlPullParser.getDepth();
                    Field[] elementFields = newInstance.getClass().getDeclaredFields();
                    int elementFieldCount = elementFields.length;
                    int index = 0;
                    Field field;
                    while (true) {
                        if (index < elementFieldCount) {
                            Field candidate = elementFields[index];
                            XmlElement xmlElement = (XmlElement) findAnnotation(candidate, XmlElement.class);
                            if (xmlElement != null) {
                                String elementName = xmlElement.value();
                                if (TextUtils.isEmpty(elementName)) {
                                    elementName = candidate.getName();
                                }
                                // Element names match ignoring case, unlike attribute names. An
                                // empty XmlElement value means the field's name.
                                if (elementName.equalsIgnoreCase(name)) {
                                    field = candidate;
                                    break;
                                }
                                index++;
                            } else {
                                index++;
                            }
                        } else {
                            field = null;
                            break;
                        }
                    }
                    if (field != null) {
                        if (List.class.isAssignableFrom(field.getType())) {
                            // The list's element class comes from the declared generic argument,
                            // so List<Item> parses each child as Item. The recursive call consumes
                            // the child through its end tag, so the loop then checks the next
                            // event.
                            Object child = parse(xmlPullParser, (Class) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0]);
                            field.setAccessible(true);
                            List list = (List) field.get(newInstance);
                            // The list is created on first use and reused after that, so repeated
                            // child elements gather in document order.
                            if (list == null) {
                                list = new ArrayList();
                                field.set(newInstance, list);
                            }
                            list.add(child);
                            continue;
                        }
                        // A non-list field that meets a repeated element keeps only the last one
                        // parsed.
                        Object childValue = parse(xmlPullParser, field.getType());
                        field.setAccessible(true);
                        field.set(newInstance, childValue);
                        continue;
                    }
                    // No field maps this element: skip to its matching end tag (3 = END_TAG)
                    do {
                        xmlPullParser.next();
                    } while (xmlPullParser.getEventType() != 3 || !xmlPullParser.getName().equalsIgnoreCase(name) || xmlPullParser.getDepth() != depth);
                    // Steps past the skipped element's end tag.
                    xmlPullParser.next();
                }
            } else {
                // Any other event, such as this element's end tag or the end of the document,
                // stops the loop.
                break;
            }
        }
        // Steps past this element's end so the caller sees the following event.
        xmlPullParser.next();
        return newInstance;
    }
}
