package app.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import app.eventbus.meta.SubscriberInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tz.n_2;
import v80.a_2;

/**
 * Tests the event bus on delivery by event type and by priority, on main-thread delivery, and on
 * finding subscribers through a builder index. In the first test a listener registers, and events
 * of a subtype reach both its subtype handler and its supertype handler. A queued text event then
 * waits for the main looper to idle, and after unregistering, posts reach no handler. In the
 * second test a class with no annotations gets its handler from an index set on an
 * `EventBusBuilder` before the bus is built.
 */
@RunWith(RobolectricTestRunner.class)
public class EventBusTest {
    static class Base {
    }

    static class Child extends Base {
    }

    public static class Listener {
        /**
         * Records each delivery in order, so the assertions check both which handlers ran and the
         * sequence they ran in.
         */
        final List<String> got = new ArrayList<>();

        @Subscribe(priority = 1)
        public void onBase(Base event) {
            got.add("base");
        }

        @Subscribe(priority = 5)
        public void onChild(Child event) {
            got.add("child");
        }

        @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
        public void onText(String text) {
            // The suffix shows which looper ran the handler, so the assertion can prove delivery
            // on the main thread.
            got.add(text + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@other"));
        }
    }

    /** Unannotated: reached only through the index. */
    public static class Indexed {
        int count;

        public void onChild(Child event) {
            count++;
        }
    }

    @Test
    public void deliversToSupertypeSubscribersByPriorityUntilUnregistered() {
        EventBus bus = new EventBus();
        Listener listener = new Listener();
        bus.register(listener);
        assertTrue(bus.isRegistered(listener));

        bus.post(new Child());
        bus.post(new Base());
        // A `Child` reaches `onChild` (priority 5) before `onBase` (priority 1), and the plain
        // `Base` adds one more "base", giving child, base, base.
        assertEquals(List.of("child", "base", "base"), listener.got);

        bus.post("hello");
        // Although the test already runs on the main looper, the `MAIN_ORDERED` handler does not
        // run during `post`; it is queued, so the list still has 3 entries.
        assertEquals(3, listener.got.size());
        ShadowLooper.idleMainLooper();
        assertEquals("hello@main", listener.got.get(3));

        bus.unregister(listener);
        assertFalse(bus.isRegistered(listener));
        bus.post(new Child());
        // The size stays 4 because the unregistered listener gets no further events.
        assertEquals(4, listener.got.size());
    }

    @Test
    public void findsSubscribersThroughTheBuilderIndex() {
        EventBusBuilder builder = new EventBusBuilder();
        // The list is created here because this test sets up a new builder by hand.
        builder.subscriberIndexes = new ArrayList<>();
        SubscriberInfo info = new a_2(Indexed.class, new n_2[] {new n_2("onChild", Child.class)});
        // The index returns `info` only for `Indexed` and returns null for every other class.
        builder.subscriberIndexes.add(cls -> cls == Indexed.class ? info : null);
        EventBus bus = new EventBus(builder);
        Indexed indexed = new Indexed();
        bus.register(indexed);
        bus.post(new Child());
        assertEquals(1, indexed.count);
    }
}
