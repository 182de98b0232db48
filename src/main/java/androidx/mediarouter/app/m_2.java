package androidx.mediarouter.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The program's inflate helper for list rows: inflates a layout with the parent's context.
 */
public final class m_2 {

    public static View b(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }
}
