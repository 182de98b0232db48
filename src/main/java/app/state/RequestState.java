/*
 * Three constant Symbol markers, one each for the registered, completed and cancelled states,
 * created once when the class loads.
 */
package app.state;

import org.jetbrains.annotations.NotNull;

import app.concurrent.Symbol;

public final class RequestState {
    @NotNull
    public static final Symbol REGISTERED = new Symbol("STATE_REG");
    @NotNull
    public static final Symbol COMPLETED = new Symbol("STATE_COMPLETED");
    @NotNull
    public static final Symbol CANCELLED = new Symbol("STATE_CANCELLED");
}
