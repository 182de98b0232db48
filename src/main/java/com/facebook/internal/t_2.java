package com.facebook.internal;

/**
 * The program's own listener of a BothSideSpinnerLayout's two sides: it carries the view that
 * owns the spinner (a), which the side handlers update.
 */
public final class t_2 {
    public final Object a;

    public t_2(Object owner) {
        this.a = owner;
    }
}
