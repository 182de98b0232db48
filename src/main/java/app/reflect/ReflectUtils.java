package app.reflect;

import java.lang.reflect.Method;

import app.module.Logger;

/** Calls methods by name where the type isn't known here. */
public final class ReflectUtils {
    public static final Logger logger = new Logger("ReflectUtils");

    private ReflectUtils() {
    }

    /**
     * Calls the target's public method of that name that takes the arguments, and gives its result;
     * null when the target is null or has no such method.
     */
    public static Object invokeMethod(Object target, String name, Object... args) {
        if (target == null) {
            return null;
        }
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                try {
                    return method.invoke(target, args);
                } catch (ReflectiveOperationException e) {
                    logger.warn("Failed to call " + name, e);
                    return null;
                } catch (IllegalArgumentException e) {
                    // Arguments don't fit this overload; try the next one.
                }
            }
        }
        return null;
    }
}
