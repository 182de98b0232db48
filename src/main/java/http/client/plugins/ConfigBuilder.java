/*
 * Holds mutable configuration state: an insertion-ordered set, an insertion-ordered map and a
 * charset taken from a shared constant.
 */
package http.client.plugins;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import org.jetbrains.annotations.NotNull;

public final class ConfigBuilder {

    @NotNull
    public final LinkedHashSet entries = new LinkedHashSet();

    @NotNull
    public final LinkedHashMap values = new LinkedHashMap();

    @NotNull
    public final Charset charset = j60.b_2.b;
}
