/*
 * Supplies the process-wide BufferManager, creating it lazily the first time get is called and
 * returning the same instance afterwards.
 */
package app.dispatch2;

import android.content.Context;

import base.Supplier;
import collect.Chunk;
import media.buffer.BufferManager;

import java.util.HashMap;

public final class ContextSingletonSupplier implements Supplier {
    public final Context context;

    public ContextSingletonSupplier(Context context) {
        this.context = context;
    }

    @Override // base.Supplier
    public final Object get() {
        Context context = this.context;
        Chunk chunk = BufferManager.chunk;
        BufferManager bufferManager;
        // The shared instance is created once, under the class lock.
        synchronized (BufferManager.class) {
            // Only the first caller's context and map are used; later calls with a different
            // context still get the instance built then.
            if (BufferManager.instance == null) {
                Long l = -9223372036854775807L;
                HashMap hashMap = new HashMap(8);
                hashMap.put(0, 1000000L);
                hashMap.put(2, l);
                hashMap.put(3, l);
                hashMap.put(4, l);
                hashMap.put(5, l);
                hashMap.put(10, l);
                hashMap.put(9, l);
                hashMap.put(7, l);
                // Passing the application context keeps the long-lived shared instance from
                // holding a shorter-lived context; a null context yields a null argument.
                BufferManager.instance = new BufferManager(context == null ? null : context.getApplicationContext(), hashMap);
            }
            bufferManager = BufferManager.instance;
        }
        return bufferManager;
    }
}
