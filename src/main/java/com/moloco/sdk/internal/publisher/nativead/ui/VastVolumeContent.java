/*
 * Composable lambda that draws the video of the state's VastAdController through
 * VastVideoPlayers.videoPlayer. It builds a mute button from the volume-off and volume-up
 * drawables, an overlay from WrappedContent around NativeDefaults.defaultStyle, and a ClickActions
 * holding onTap three times, then passes these with the stored modifier and RenderConfig to the
 * player.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import androidx.compose.runtime.Composer;

import app.graphics.compat.m2;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.RenderConfig;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdController;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.ClickActions;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.PlayerDefaults;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastVideoPlayers;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.WrappedContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import s0.l_2;

/**
 * Renders the video ad with a mute toggle.
 */
public final class VastVolumeContent implements Function2 {

    public final androidx.compose.ui.e_2 modifier;

    public final NativeVideoState state;

    public final Function0<Unit> onTap;

    public final RenderConfig style;

    public VastVolumeContent(NativeVideoState state, Function0 onTap, androidx.compose.ui.e_2 modifier, RenderConfig style) {
        this.state = state;
        this.onTap = onTap;
        this.modifier = modifier;
        this.style = style;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skipped only when the changed value's low two bits are 2 and the composer may skip, as
        // in ContentSlot.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            VastAdController adController = this.state.adController;
            long backgroundColor = m2.b;
            Function0<Unit> tap;
            // Passing the same onTap in all three slots makes each ClickActions callback do the
            // same thing.
            ClickActions clickActions = new ClickActions(tap = this.onTap, tap, tap);
            // Each startReplaceableGroup here is closed by endReplaceableGroup before the next one
            // opens; an unmatched start or end would throw off the composer's group structure.
            composer.startReplaceableGroup(-1062465295);
            long iconColor = m2.d;
            f1.b_2 mutedIcon = v1.b_2.a(com.ironsource.adqualitysdk.sdk.R.drawable.moloco_twotone_volume_off_24, composer);
            f1.b_2 unmutedIcon = v1.b_2.a(com.ironsource.adqualitysdk.sdk.R.drawable.moloco_twotone_volume_up_24, composer);
            // Gets m2.d, the same value PlayPauseIconContent passes to its button, along with both
            // volume drawables.
            s0.k_2 muteButton = VastVideoPlayers.muteButton(0L, 0L, 0L, w0.b_2.a_2.a, null, iconColor, mutedIcon, unmutedIcon, composer, 559);
            composer.endReplaceableGroup();
            s0.k_2 defaultStyle = NativeDefaults.defaultStyle;
            int defaultFlags = PlayerDefaults.defaultFlags;
            composer.startReplaceableGroup(718660168);
            s0.k_2 overlay = l_2.b(composer, 1901828083, new WrappedContent(defaultStyle));
            composer.endReplaceableGroup();
            // Only adController, modifier, m2.b, the mute button, clickActions, overlay and style
            // are supplied; the other slots get null or false.
            VastVideoPlayers.videoPlayer(adController, this.modifier, backgroundColor, muteButton, null, null, null, null, clickActions, null, null, overlay, this.style, false, composer, 818110848, 9280);
        }
        return Unit.INSTANCE;
    }
}
