/*
 * Creates a Subscription for an owner and decides, for each ConfirmDialogBase entity, whether it
 * should be removed or kept.
 */
package app.observer;

import org.jetbrains.annotations.NotNull;

import db.dao.ConfirmDialogBase;

import app.flow.Subscription;

import app.constraints.SystemUiUtils;

public interface ObserverSource {
    @NotNull
    Subscription createSubscription(@NotNull SystemUiUtils owner);


    boolean shouldRemove(@NotNull ConfirmDialogBase entity);


    boolean shouldKeep(@NotNull ConfirmDialogBase entity);
}
