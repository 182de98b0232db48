/*
 * Listener that passes each received Double to MediaController.setDuration for the owning
 * controller.
 */
package com.belrivia.ng.sdk.views;

import playback.ValueListener;

public final class ValueForwarder implements ValueListener {

    public final MediaController owner;

    public ValueForwarder(MediaController owner) {
        this.owner = owner;
    }

    @Override
    public final void onValue(Double value) {
        MediaController.setDuration(this.owner, value);
    }
}
