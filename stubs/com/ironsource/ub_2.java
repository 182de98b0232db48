// Stand-in for an internal class of the ironSource SDK (see v9_2).
package com.ironsource;

public class ub_2 {
    public static void e(ub_2 target, Runnable runnable) {
    }
}
