package app.eventbus;

import app.eventbus.meta.SubscriberInfo;
import app.eventbus.meta.SubscriberInfoIndex;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class SubscriberMethodFinder {
    public static final ConcurrentHashMap METHOD_CACHE = new ConcurrentHashMap();
    public static final FindState[] FIND_STATE_POOL = new FindState[4];
    public List<SubscriberInfoIndex> subscriberInfoIndexes;

    /**
     * Per-scan state. The key builder is reused, so one FindState must serve one thread at a time.
     */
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
         * The first method for an event type is accepted at once. On the second, the first is
         * checked by signature too, and the entry becomes this FindState as a marker. Later
         * methods then go straight to the signature check.
         */
        public final boolean checkAdd(Method method, Class<?> cls) {
            Object put = this.anyMethodByEventType.put(cls, method);
            if (put == null) {
                return true;
            }
            if (put instanceof Method) {
                if (!checkAddWithMethodSignature((Method) put, cls)) {
                    // The first method's signature must still be free or held by a superclass.
                    // Otherwise scanning is inconsistent.
                    throw new IllegalStateException();
                }
                this.anyMethodByEventType.put(cls, this);
            }
            return checkAddWithMethodSignature(method, cls);
        }

        /**
         * Key is name, '>', event type. Example: onEvent taking app.Bar gives "onEvent>app.Bar".
         * Returns false when a subclass already claimed that key.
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
