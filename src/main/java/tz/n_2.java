package tz;

import org.greenrobot.eventbus.ThreadMode;

/** One entry of the subscriber index: a handler method's name, event type, thread and priority. */
public final class n_2 {
    public final String methodName;
    public final Class<?> eventType;
    public final ThreadMode threadMode;
    public final int priority;

    public n_2(String methodName, Class<?> eventType) {
        this(methodName, eventType, ThreadMode.POSTING, 0);
    }

    public n_2(String methodName, Class<?> eventType, ThreadMode threadMode, int priority) {
        this.methodName = methodName;
        this.eventType = eventType;
        this.threadMode = threadMode;
        this.priority = priority;
    }
}
