/*
 * Checks whether a view lies anywhere below a given ViewGroup by recursing up its parent chain and
 * comparing each ancestor with equals.
 */
package app.ads.convert;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

public final class ViewUtils {
    public static boolean isDescendantOf(@NonNull View targetView, @NonNull ViewGroup ancestor) {
        ViewParent parent = targetView.getParent();
        // A view is not its own descendant. The walk returns false at the first parent that is not
        // a ViewGroup, such as the parent of the root view.
        if (parent instanceof ViewGroup) {
            ViewGroup parentGroup = (ViewGroup) parent;
            return parentGroup.equals(ancestor) || isDescendantOf(parentGroup, ancestor);
        }
        return false;
    }
}
