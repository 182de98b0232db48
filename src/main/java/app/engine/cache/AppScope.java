/*
 * Holds one static scope object, built once when the class is first initialised and shared by
 * every user.
 */
package app.engine.cache;

import m60.b1_2;
import m60.l0_2;
import m60.r2_2;

import org.jetbrains.annotations.NotNull;

public final class AppScope {

    @NotNull
    public static final r60.d_2 scope = l0_2.a(r50.i_2.a_2.a_3.d(r2_2.a(), b1_2.a));
}
