/*
 * Composable lambda that calls its stored content with androidx.compose.foundation.layout.d_2.b,
 * the composer and the value 6.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Invokes the wrapped content with a fill-size modifier.
 */
public final class FillContent implements Function2 {

    public final s0.k_2 content;

    public FillContent(s0.k_2 content) {
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Same skip rule as ContentSlot: the content runs unless the low two bits of the changed
        // value are 2 and the composer may skip.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            this.content.invoke(androidx.compose.foundation.layout.d_2.b, composer, 6);
        }
        return Unit.INSTANCE;
    }
}
