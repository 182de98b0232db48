package app.ads.core;

import android.view.ViewGroup;

import java.lang.ref.Reference;

/** Where a view was before it was taken out: its parent, held weakly, and its layout params there. */
public final class ParentInfo {
    public Reference<ViewGroup> parent;
    public ViewGroup.LayoutParams params;
}
