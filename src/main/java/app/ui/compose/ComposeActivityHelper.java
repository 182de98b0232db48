/*
 * Puts a composable into an Activity's content area, reusing a p1_2 view already sitting first in
 * the content frame or else creating one. For a new view it fills in the missing owners on the
 * decor view: the lifecycle owner, a ViewModelStoreOwner tag when none is found up the view tree,
 * and the w7 owner. Each owner is set only when absent, so an owner already set is kept. Only then
 * does it call setContentView, which replaces the existing content with wrap-content layout
 * params. In both paths the parent composition context is cleared to null before the content is
 * set.
 */
package app.ui.compose;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import com.google.android.gms.auth.api.R;

import org.jetbrains.annotations.NotNull;

import s0.k_2;

import s1.p1_2;

public final class ComposeActivityHelper {

    public static void setComposeContent(ComponentActivity activity, k_2 composable) {

        final Window window = activity.getWindow();
        final ViewGroup content = window.getDecorView().findViewById(android.R.id.content);
        // Null when the content frame has no children; the instanceof test below then fails and a
        // new view is created.
        final View forCompose = content.getChildAt(0);

        final p1_2 composeView = (forCompose instanceof p1_2) ? (p1_2) forCompose : null;

        if (composeView != null) {
            composeView.setParentCompositionContext(null);
            composeView.setContent(composable);
        } else {

            final p1_2 composeView1 = new p1_2(activity);
            composeView1.setParentCompositionContext(null);
            composeView1.setContent(composable);

            final View decorView = activity.getWindow().getDecorView();
            if (ViewTreeLifecycleOwner.get(decorView) == null) {
                ViewTreeLifecycleOwner.set(decorView, activity);
            }

            // look for a ViewModelStoreOwner set on the decor view or any of its parents
            ViewModelStoreOwner owner = null;
            // The walk stops at the first view whose tag holds a ViewModelStoreOwner, or when the
            // next parent is not a View, so it ends at the top of the view hierarchy.
            View view = decorView;
            while (view != null) {
                final Object tag = view.getTag(R.id.view_tree_view_model_store_owner);

                final ViewModelStoreOwner vsOwner = (tag instanceof ViewModelStoreOwner) ? (ViewModelStoreOwner) tag : null;

                if (vsOwner != null) {
                    owner = vsOwner;
                    break;
                }
                final ViewParent parent = o3.a_2.a(view);
                view = (parent instanceof View) ? (View) parent : null;
            }
            // The activity is tagged as owner only when no view in the chain already carries one.
            if (owner == null) {
                decorView.setTag(R.id.view_tree_view_model_store_owner, activity);
            }
            if (w7.f_2.a(activity.getWindow().getDecorView()) == null) {
                w7.f_2.b(activity.getWindow().getDecorView(), activity);
            }

            // setContentView removes what the content frame held, so this runs only after the
            // owners above are in place.
            activity.setContentView(composeView1, wrapContentParams);
        }
    }

    /**
     * Both -2 values are ViewGroup.LayoutParams.WRAP_CONTENT, for width and height; one static
     * instance is shared by every call.
     */
    @NotNull
    public static final ViewGroup.LayoutParams wrapContentParams =
            new ViewGroup.LayoutParams(-2, -2);
}
