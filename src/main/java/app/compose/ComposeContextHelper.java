/*
 * Composable helper that returns a ContextLoader. A loader passed in by the caller is returned as
 * it is. Otherwise one is built from LocalContext and remembered in the composition, so
 * recompositions reuse it until the context changes. The class also holds a shared default Engine
 * and a packed zero offset.
 */
package app.compose;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ComposeContextHelper {
    @NotNull
    public static final engine.Engine DEFAULT_ENGINE = new engine.Engine(engine.EngineMode.DEFAULT);
    public static final long ZERO_OFFSET = geometry.PackedPoint.Companion.pack(0, 0);

    // Returns the given instance, or one built from the current context and kept across recompositions.
    @NotNull
    public static final loader.ContextLoader rememberContext(@Nullable loader.ContextLoader instance, @Nullable Composer composer) {
        // Every path must close the groups it opens: the early return closes this outer group, and
        // the other path closes the inner group and then the outer one.
        composer.startReplaceableGroup(1087186730);
        if (instance != null) {
            composer.endReplaceableGroup();
            return instance;
        }
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        composer.startReplaceableGroup(-1245195153);
        // Reached only when instance is null, so a new loader is built when the context changes or
        // when nothing has been remembered yet.
        boolean changed = composer.changed(context) | composer.changed(instance);
        Object remembered = composer.rememberedValue();
        if (changed || remembered == Composer.Companion.getEmpty()) {
            loader.ContextLoader.Builder builder = new loader.ContextLoader.Builder(context);
            builder.source = instance;
            remembered = builder.build();
            composer.updateRememberedValue(remembered);
        }
        loader.ContextLoader result = (loader.ContextLoader) remembered;
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        return result;
    }
}
