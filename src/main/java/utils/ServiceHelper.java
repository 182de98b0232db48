/*
 * Holds dismiss, a class-synchronized static method whose body is empty.
 */
package utils;

import android.content.Context;

public final class ServiceHelper {

    public static synchronized void dismiss(int startId, Context context) {
    }
}
