package callbacks;

import android.view.View;

import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;

/**
 * Click listener that dispatches on kind to one action on target.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public RetryClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            default: // the result sheet's retry button: back to the search sheet to search again
                ((SubtitleSearchResultSheetView) target).dismiss();
                break;
        }
    }
}
