/*
 * Collects the event-handling methods of a subscriber class by walking from the class up through
 * its superclasses. Each level comes from a registered SubscriberInfoIndex when one knows the
 * class; otherwise it is scanned by reflection for @Subscribe methods. A FindState holds the
 * results for each walk, plus two maps that reject duplicates, so a method overridden in a
 * subclass is registered only once. Results are cached per class in METHOD_CACHE, and a class with
 * no handlers makes the lookup throw.
 */
package app.eventbus;

import app.eventbus.meta.SubscriberInfo;
import app.eventbus.meta.SubscriberInfoIndex;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class SubscriberMethodFinder {
    public static final ConcurrentHashMap METHOD_CACHE = new ConcurrentHashMap();
    public static final FindState[] FIND_STATE_POOL = new FindState[4];
    public List<SubscriberInfoIndex> subscriberInfoIndexes;

    public SubscriberMethodFinder(List<SubscriberInfoIndex> subscriberInfoIndexes) {
        this.subscriberInfoIndexes = subscriberInfoIndexes;
    }

    /**
     * The subscriber methods of the class and its superclasses (up to the platform's classes),
     * from an index where one knows the class, else from its @Subscribe methods. Cached per class.
     */
    public List<SubscriberMethod> findSubscriberMethods(Class<?> subscriberClass) {
        // A cache hit returns the same list instance every time, so all callers share it.
        List<SubscriberMethod> cached = (List<SubscriberMethod>) METHOD_CACHE.get(subscriberClass);
        if (cached != null) {
            return cached;
        }
        FindState findState = new FindState();
        findState.clazz = subscriberClass;
        while (findState.clazz != null) {
            findState.subscriberInfo = getSubscriberInfo(findState.clazz);
            if (findState.subscriberInfo != null) {
                for (SubscriberMethod subscriberMethod : findState.subscriberInfo.getSubscriberMethods()) {
                    // Methods from an index go through the same duplicate check as reflected ones,
                    // but they skip the public, non-static, one-parameter filter.
                    if (findState.checkAdd(subscriberMethod.method, subscriberMethod.eventType)) {
                        findState.subscriberMethods.add(subscriberMethod);
                    }
                }
            } else {
                findUsingReflection(findState);
            }
            // The walk stops at the first class from java., javax., android. or androidx. For
            // example, a subscriber extending android.app.Activity has only its own app classes
            // scanned.
            findState.clazz = findState.skipSuperClasses ? null : findState.clazz.getSuperclass();
            String name = findState.clazz == null ? null : findState.clazz.getName();
            if (name != null && (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                    || name.startsWith("androidx."))) {
                findState.clazz = null;
            }
        }
        List<SubscriberMethod> methods = new ArrayList<SubscriberMethod>(findState.subscriberMethods);
        // This is checked after the whole walk, so handlers declared only in a superclass are
        // enough.
        if (methods.isEmpty()) {
            throw new EventBusException("Subscriber " + subscriberClass + " has no public @Subscribe methods");
        }
        METHOD_CACHE.put(subscriberClass, methods);
        return methods;
    }

    /**
     * The first index that knows the class wins. A null index list, or no index that knows the
     * class, sends the caller to reflection.
     */
    private SubscriberInfo getSubscriberInfo(Class<?> cls) {
        if (subscriberInfoIndexes != null) {
            for (SubscriberInfoIndex index : subscriberInfoIndexes) {
                SubscriberInfo info = index.getSubscriberInfo(cls);
                if (info != null) {
                    return info;
                }
            }
        }
        return null;
    }

    private static void findUsingReflection(FindState findState) {
        Method[] methods;
        try {
            methods = findState.clazz.getDeclaredMethods();
        } catch (Throwable th) {
            // Some platform classes can't be read; their public methods are enough then.
            methods = findState.clazz.getMethods();
            // getMethods already includes inherited public methods, so walking up the superclasses
            // afterwards would only repeat them.
            findState.skipSuperClasses = true;
        }
        for (Method method : methods) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            // Methods that are unannotated, not public, static or without exactly one parameter
            // are skipped silently rather than reported.
            if (subscribe == null || (method.getModifiers() & Modifier.PUBLIC) == 0
                    || (method.getModifiers() & Modifier.STATIC) != 0 || method.getParameterTypes().length != 1) {
                continue;
            }
            Class<?> eventType = method.getParameterTypes()[0];
            if (findState.checkAdd(method, eventType)) {
                findState.subscriberMethods.add(new SubscriberMethod(method, eventType, subscribe.threadMode(),
                        subscribe.priority(), subscribe.sticky()));
            }
        }
    }

    public static final class FindState {
        public final ArrayList subscriberMethods = new ArrayList();
        // Event type -> first method found, or this FindState once several exist
        public final HashMap anyMethodByEventType = new HashMap();
        public final HashMap subscriberClassByMethodKey = new HashMap();
        public final StringBuilder methodKeyBuilder = new StringBuilder(128);
        public Class<?> clazz;
        public boolean skipSuperClasses;
        public SubscriberInfo subscriberInfo;

        /**
         * Fast path: the first method seen for an event type is accepted at once. On a second one,
         * the first is re-checked by signature to seed the key map, and the type is then marked
         * with this FindState. From then on, every method for that type goes through the signature
         * check.
         */
        public final boolean checkAdd(Method method, Class<?> cls) {
            Object put = this.anyMethodByEventType.put(cls, method);
            if (put == null) {
                return true;
            }
            if (put instanceof Method) {
                if (!checkAddWithMethodSignature((Method) put, cls)) {
                    throw new IllegalStateException();
                }
                this.anyMethodByEventType.put(cls, this);
            }
            return checkAddWithMethodSignature(method, cls);
        }

        /**
         * The key is name>eventType, for example "onEvent>a.Ev". Subclasses are visited first, so
         * an override in Child registers Child. When Parent.onEvent arrives, Child is not
         * assignable from Parent, so Child is restored and Parent's copy returns false.
         */
        public final boolean checkAddWithMethodSignature(Method method, Class<?> cls) {
            this.methodKeyBuilder.setLength(0);
            this.methodKeyBuilder.append(method.getName());
            this.methodKeyBuilder.append('>').append(cls.getName());
            String stringBuilder = this.methodKeyBuilder.toString();
            Class declaringClass = method.getDeclaringClass();
            Class cls2 = (Class) this.subscriberClassByMethodKey.put(stringBuilder, declaringClass);
            // Keep the subclass that already registered this signature
            if (cls2 != null && !cls2.isAssignableFrom(declaringClass)) {
                this.subscriberClassByMethodKey.put(stringBuilder, cls2);
                return false;
            }
            return true;
        }
    }
}
