/*
 * Composable lambda taking a Boolean that draws one icon button through IconButtons.iconButton,
 * using the pause drawable when the Boolean is true and the play drawable when false, and handing
 * over onClick.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import androidx.compose.runtime.Composer;

import app.graphics.compat.m2;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.IconButtons;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class PlayPauseIconContent implements Function3 {

    public final Function0<Unit> onClick;

    public PlayPauseIconContent(Function0<Unit> onClick) {
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Boolean bool = (Boolean) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Number) obj3).intValue();
        // If the caller left bits 1 and 2 of the flags empty, the Boolean's change state is worked
        // out here: 4 when composer.changed reports a new value, 2 when not.
        if ((intValue & 6) == 0) {
            intValue |= composer.changed(bool.booleanValue()) ? 4 : 2;
        }
        // For example, flags 16 with an unchanged Boolean become 18, and 18 & 19 == 18 lets the
        // body be skipped; a changed Boolean gives 20, so the button is redrawn.
        if ((intValue & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            IconButtons.iconButton(v1.b_2.a(bool.booleanValue() ? com.ironsource.adqualitysdk.sdk.R.drawable.moloco_twotone_pause_24 : com.ironsource.adqualitysdk.sdk.R.drawable.moloco_twotone_play_arrow_24, composer), this.onClick, null, false, "play/pause", m2.d, 0L, 0L, null, 0L, composer, 221184, 972);
        }
        return Unit.INSTANCE;
    }
}
