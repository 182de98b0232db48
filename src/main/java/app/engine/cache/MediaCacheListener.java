/*
 * Listener that reacts to a network notification by checking the flag at connection.a.c on the
 * cache manager. Only when that flag is true does it log under the MediaFileCacheManager tag and
 * start a new m_2 task built from the connection and the manager, using the scope taken from
 * cacheManager.f. The network argument itself is never read.
 */
package app.engine.cache;

import l30.l_2;
import l30.m_2;

import m60.k0_2;

import org.jetbrains.annotations.NotNull;

public final class MediaCacheListener implements o30.b_2.a_2 {

    public final l30.a_2 cacheManager;

    public MediaCacheListener(l30.a_2 mediaFileCacheManager) {
        cacheManager = mediaFileCacheManager;
    }

    @Override
    public final void a(@NotNull final o30.b_2.b_3 network) {

        final l30.a_2.b_2 connection = cacheManager.g;
        if (connection.a.c) {

            cacheManager.e.b("MediaFileCacheManager", l_2.g);

            m_2 task = new m_2(connection, cacheManager, null);
            m60.g_2.c((k0_2) cacheManager.f.getValue(), null, null, task, 3);
        }
    }
}
