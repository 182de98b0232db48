package pairs;

import android.util.Pair;

import java.util.List;

/** Builds the user property lists that the analytics destinations take. */
public final class PropertyUtils {
    public static void addProperty(String name, String value, List<Pair<String, String>> properties) {
        properties.add(new Pair<>(name, value));
    }
}
