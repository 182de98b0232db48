/*
 * Pairs a Timeline with an untyped payload, both read through getters.
 */
package app.dispatch2;

import player.Timeline;

public interface MediaSourceHolder {
    Timeline getTimeline();

    Object getPayload();
}
