/*
 * Sends the app's log messages to android.util.Log, dropping them unless sEnabled is set and their
 * priority reaches sLevel. A logger's tag comes from its constructor, or from create, which uses
 * the tag registered for the class's full name and otherwise the class's simple name. Every static
 * and instance method ends in write, so the filter and the message format apply to all of them. A
 * tag must be registered before create runs, because a logger copies its tag once and keeps it.
 */
package app.module;

import android.util.Log;

import java.util.HashMap;

/**
 * The app's logger: each instance writes to android.util.Log under its own tag, at or above the
 * global level sLevel (android.util.Log priorities, 2 verbose to 6 error; 1 lets all through),
 * while sEnabled is set.
 */
public class Logger {
    /**
     * The default tag: the no-argument constructor, null or empty tags, logObject and tag(name)
     * all use it. Loggers made before a change keep the old value.
     */
    public static String sTag = "SDownloader";
    public static volatile boolean sEnabled = true;
    /**
     * Both fields are volatile, so a change made on one thread reaches logging on other threads
     * without a lock. At INFO (4), DEBUG (3) and VERBOSE (2) messages are dropped until
     * setLogLevel lowers the level.
     */
    public static volatile int sLevel = Log.INFO;
    /** Guards the registered tags. */
    public static final Object lock = new Object();
    /**
     * Keyed by full class name, so classes with the same simple name in different packages keep
     * separate tags. The HashMap is read and written only under lock.
     */
    private static final HashMap<String, String> registeredTags = new HashMap<>();

    public final String tag;

    public Logger() {
        this(sTag);
    }

    public Logger(String tag) {
        // For example, new Logger("") gets "SDownloader".
        this.tag = tag == null || tag.isEmpty() ? sTag : tag;
    }

    /** Tags a class's logger with the given string; loggers made for the class afterwards use it. */
    public static void registerTag(Class<?> cls, String tag) {
        synchronized (lock) {
            registeredTags.put(cls.getName(), tag);
        }
    }

    public static Logger create(Class<?> cls) {
        String tag;
        synchronized (lock) {
            tag = registeredTags.get(cls.getName());
        }
        return new Logger(tag != null ? tag : cls.getSimpleName());
    }

    public static Logger forClass(Class<?> cls) {
        return create(cls);
    }

    public static Logger getLogger(Class<?> cls) {
        return create(cls);
    }

    public static Logger of(Class<?> cls) {
        return create(cls);
    }

    public static Logger createLogger(Class<?> cls) {
        return create(cls);
    }

    /** A tag under the app's tag: sTag alone for an empty name, else "sTag.name". */
    public static String tag(String name) {
        // For example, tag("net") gives "SDownloader.net".
        return name == null || name.isEmpty() ? sTag : sTag + "." + name;
    }

    public static String createTag(String name) {
        return tag(name);
    }

    public static String buildTag(String name) {
        return tag(name);
    }

    public static void setLogLevel(int level) {
        sLevel = level;
    }

    public static boolean isLoggable(int priority) {
        // With sLevel at 4, WARN (5) passes and DEBUG (3) does not. Setting sEnabled to false
        // drops every message whatever the level.
        return sEnabled && priority >= sLevel;
    }

    private static void write(int priority, String tag, String message, Throwable th) {
        // Checked first, so a dropped message never has its stack trace formatted.
        if (!isLoggable(priority)) {
            return;
        }
        String text = message == null ? "" : message;
        if (th != null) {
            // The stack trace goes on its own line under the message.
            text = text + '\n' + Log.getStackTraceString(th);
        }
        Log.println(priority, tag, text);
    }

    // Static forms that name their tag in the call.

    public static void debug(String tag, String message) {
        write(Log.DEBUG, tag, message, null);
    }

    public static void debug(String tag, String message, Throwable th) {
        write(Log.DEBUG, tag, message, th);
    }

    public static void warn(String tag, String message, Throwable th) {
        write(Log.WARN, tag, message, th);
    }

    public static void error(String tag, String message, Throwable th) {
        write(Log.ERROR, tag, message, th);
    }

    public static void log(String tag, String message) {
        write(Log.INFO, tag, message, null);
    }

    public static void log(String tag, String message, Throwable th) {
        write(Log.INFO, tag, message, th);
    }

    public static void logObject(Object value) {
        // Always uses sTag, never a class's tag.
        write(Log.DEBUG, sTag, String.valueOf(value), null);
    }

    // Instance forms, under this logger's tag.

    public void verbose(String message) {
        write(Log.VERBOSE, tag, message, null);
    }

    public void debug(String message) {
        write(Log.DEBUG, tag, message, null);
    }

    public void debug(Object value) {
        write(Log.DEBUG, tag, String.valueOf(value), null);
    }

    public void debug(String message, Throwable th) {
        write(Log.DEBUG, tag, message, th);
    }

    public void d(String message) {
        debug(message);
    }

    public void d(String message, Throwable th) {
        debug(message, th);
    }

    public void info(String message) {
        write(Log.INFO, tag, message, null);
    }

    public void i(String message) {
        info(message);
    }

    public void c(String message) {
        // Logs at INFO, just as info does.
        info(message);
    }

    public void log(String message) {
        info(message);
    }

    public void warn(String message) {
        write(Log.WARN, tag, message, null);
    }

    public void warn(String message, Throwable th) {
        write(Log.WARN, tag, message, th);
    }

    public void warning(String message, Throwable th) {
        warn(message, th);
    }

    public void error(String message, Throwable th) {
        write(Log.ERROR, tag, message, th);
    }

    public void logError(String message, Throwable th) {
        error(message, th);
    }
}
