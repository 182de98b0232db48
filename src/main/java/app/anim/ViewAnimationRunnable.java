package app.anim;

import android.view.View;

/** Posted once a view is laid out. Kind 3: the mask under the home tab's detect sheet fades in. */
public final class ViewAnimationRunnable implements Runnable {
    public final View view;
    public final int kind;

    public ViewAnimationRunnable(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        view.animate().alpha(1.0F).setDuration(300L).start();
    }
}
