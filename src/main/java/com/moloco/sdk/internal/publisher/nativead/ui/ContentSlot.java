/*
 * Composable lambda that passes its content, wrapped in FillContent and built through l_2.b, as
 * the fourth argument of c0_2.a; FillContent then invokes the content itself.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import androidx.compose.runtime.Composer;

import h0.c0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import s0.l_2;

/**
 * Places the content, filling the available size, inside a container.
 */
public final class ContentSlot implements Function2 {

    public final s0.k_2 content;

    public ContentSlot(s0.k_2 content) {
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The body is bypassed only when the changed value's low two bits are 2 and the composer
        // may skip: changed 6 gives 6 & 3 = 2 and can skip, while changed 1 always runs the body.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            c0_2.a(null, null, null, l_2.b(composer, -964093233, new FillContent(this.content)), composer, 3072, 7);
        }
        return Unit.INSTANCE;
    }
}
