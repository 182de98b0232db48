package com.vungle.ads.internal.ui;

/**
 * The program's own holder: the sort dialog (b) whose option list reports a chosen sort order
 * back to it (SortOptionAdapter.bottomSheet).
 */
public final class c_2 {
    public final Object b;

    public c_2(Object dialog) {
        this.b = dialog;
    }
}
