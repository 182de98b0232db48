/*
 * The Chunk becomes the builder's preferred-features list, and false turns active scanning off.
 */
package app.dispatch2;

import android.media.RouteDiscoveryPreference;

import app.collect.Chunk;

/**
 * Creates route discovery preference builders.
 */
public final class RouteDiscoveryBuilders {
  public static RouteDiscoveryPreference.Builder newBuilder(Chunk chunk) {
    return new RouteDiscoveryPreference.Builder(chunk, false);
  }
}
