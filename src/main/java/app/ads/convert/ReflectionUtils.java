/*
 * Reads fields reflectively, including private ones, searching up the superclass chain.
 * getFieldChain follows a path of field names from object to object. Failures produce null instead
 * of exceptions.
 */
package app.ads.convert;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;

public final class ReflectionUtils {
    @Nullable
    public static Object getFieldValue(@Nullable final Object obj, @NonNull final Class clazz,
                                       @NonNull final String fieldName) {
        Object value;
        try {
            // getDeclaredField sees only this class's own fields, hence the recursive fallback.
            // The search ends with null once the superclass of Object is reached.
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            value = field.get(obj);
        } catch (Throwable e) {
            // Fall back to the superclass when the field is not declared here
            Class superClazz = clazz.getSuperclass();
            value = superClazz != null ? getFieldValue(obj, superClazz, fieldName) : null;
        }

        return value;
    }

    @Nullable
    public static Object getFieldChain(@NonNull Object obj, @NonNull String[] fieldNames) {
        // For names {"a","b"} this reads obj.a and then the b field of that value. An empty array,
        // or a null at any step, returns null, so a field holding null looks the same as a missing
        // one.
        if (fieldNames.length == 0) {
            return null;
        } else {
            String[] names = fieldNames;

            int i;
            for (i = 0; i < names.length; ++i) {
                String fieldName = names[i];
                // Each lookup starts from the runtime class of the current value, so fields
                // declared in subclasses are found.
                obj = getFieldValue(obj, obj.getClass(), fieldName);
                if (obj == null) {
                    return null;
                }
            }

            return obj;
        }
    }
}
