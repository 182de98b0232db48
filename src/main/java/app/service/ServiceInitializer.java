/*
 * Contract for setup work that receives a Context and an AlbumFragment.
 */
package app.service;

import android.content.Context;

import app.dispatch2.AlbumFragment;

public interface ServiceInitializer {
    void initialize(Context context, AlbumFragment unused);
}
