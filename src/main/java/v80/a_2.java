/*
 * Turns an index entry's n_2 descriptors into SubscriberMethod objects by reflection. Each call
 * looks every method up again by name and event type.
 */
package v80;

import app.eventbus.EventBusException;
import app.eventbus.SubscriberMethod;
import app.eventbus.meta.SubscriberInfo;

import java.lang.reflect.Method;

import tz.n_2;

/** A subscriber index entry: a class and its handler methods, looked up by name and event type. */
public final class a_2 implements SubscriberInfo {
    public final Class<?> subscriberClass;
    public final n_2[] methodInfos;

    public a_2(Class<?> subscriberClass, n_2[] methodInfos) {
        this.subscriberClass = subscriberClass;
        this.methodInfos = methodInfos;
    }

    @Override
    public Class<?> getSubscriberClass() {
        return subscriberClass;
    }

    @Override
    public synchronized SubscriberMethod[] getSubscriberMethods() {
        // The results keep the order of methodInfos.
        SubscriberMethod[] methods = new SubscriberMethod[methodInfos.length];
        for (int i = 0; i < methodInfos.length; i++) {
            n_2 info = methodInfos[i];
            try {
                // getDeclaredMethod finds only methods declared on this exact class, not inherited
                // ones. It needs a single parameter whose type is exactly the event type.
                Method method = subscriberClass.getDeclaredMethod(info.methodName, info.eventType);
                // Needed so that private handler methods can be invoked.
                method.setAccessible(true);
                methods[i] = new SubscriberMethod(method, info.eventType, info.threadMode, info.priority, false);
            } catch (NoSuchMethodException e) {
                // One missing method fails the whole call; no partial array is returned.
                throw new EventBusException("Could not find subscriber method in " + subscriberClass
                        + ": " + info.methodName + "(" + info.eventType.getName() + ")", e);
            }
        }
        return methods;
    }
}
