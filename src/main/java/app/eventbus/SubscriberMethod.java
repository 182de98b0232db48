/*
 * Describes one subscriber method: its reflective Method, event type, thread mode, priority and
 * sticky flag. Two instances are equal when their lazily built method strings match.
 */
package app.eventbus;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

public final class SubscriberMethod {
    public final Method method;
    public final ThreadMode threadMode;
    public final Class<?> eventType;
    public final int priority;
    public final boolean sticky;
    public String methodString;

    public SubscriberMethod(Method method, Class<?> cls, ThreadMode threadMode, int priority, boolean stick) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = cls;
        this.priority = priority;
        this.sticky = stick;
    }

    /**
     * Builds the key once, for example "a.B#onEvent(a.Ev" for method onEvent of class a.B that
     * takes an a.Ev. It is synchronized so concurrent equals calls build it only once.
     */
    public final synchronized void checkMethodString() {
        if (this.methodString == null) {
            this.methodString = new StringBuilder(64).append(this.method.getDeclaringClass().getName()).append('#').append(this.method.getName()).append('(').append(this.eventType.getName()).toString();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SubscriberMethod)) {
            return false;
        }
        checkMethodString();
        SubscriberMethod subscriberMethod = (SubscriberMethod) obj;
        subscriberMethod.checkMethodString();
        return this.methodString.equals(subscriberMethod.methodString);
    }

    @Override
    public final int hashCode() {
        // Equal method strings imply the same declaring class and method name, which are what
        // Method.hashCode combines, so hashCode stays consistent with equals.
        return this.method.hashCode();
    }
}
