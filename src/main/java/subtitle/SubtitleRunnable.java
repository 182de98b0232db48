package subtitle;

import android.view.View;
import android.view.ViewGroup;

import com.adjust.sdk.d0_2;
import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

/**
 * Posted for a subtitle view whose parent has no height yet (kind 4): waits for the parent's next
 * layout and then runs the position restore again.
 */
public final class SubtitleRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public SubtitleRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        final SubtitleTextView view = (SubtitleTextView) target;
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == null) {
            return;
        }
        parent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                view.post(new d0_2(view, 3));
            }
        });
    }
}
