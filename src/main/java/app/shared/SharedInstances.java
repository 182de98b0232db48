/*
 * Holds one DefaultFactory, created when this class initializes and shared by every caller.
 */
package app.shared;

import org.jetbrains.annotations.NotNull;

import factory.DefaultFactory;

public final class SharedInstances {
    @NotNull
    public static final DefaultFactory INSTANCE_CACHE = new DefaultFactory();
}
