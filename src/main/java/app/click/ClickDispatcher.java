/*
 * Routes a click to one of three behaviors picked by the action code given at construction, and
 * casts the stored target to the type that behavior needs. Action 0 finishes a feedback activity.
 * Action 2 opens a Yes/No cancel confirmation for a progress dialog fragment, and its Yes listener
 * wraps that fragment. Any other action forwards the click to an A-B loop view's point B button.
 */
package app.click;

/**
 * Generic click dispatcher.
 * Uses an 'action' type to determine the behavior.
 */
public final class ClickDispatcher implements android.view.View.OnClickListener {
    public final int action;
    public final Object target;

    public ClickDispatcher(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(android.view.View v) {
        // The target must match the action's type, or the cast in that branch throws
        // ClassCastException.
        switch (action) {
            case 0: {
                com.welvelix.feedback.ui.activity.FeedbackActivity ownerActivity =
                        (com.welvelix.feedback.ui.activity.FeedbackActivity) target;
                app.module.Logger lgObj = com.welvelix.feedback.ui.activity.FeedbackActivity.LOG;
                ownerActivity.finish();
                break;
            }
            case 2: {
                com.welvelix.common.ui.dialog.ProgressDialogFragment fragment =
                        (com.welvelix.common.ui.dialog.ProgressDialogFragment) target;
                androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
                // getActivity() returns null once the fragment is detached, and then no
                // confirmation is shown.
                if (activity != null) {
                    com.welvelix.common.ui.dialog.ActivityAwareDialog.Builder thinkDialogBuilder =
                            new com.welvelix.common.ui.dialog.ActivityAwareDialog.Builder(activity);
                    thinkDialogBuilder.setTitle(social.media.downloader.video.picture.saver.R.string.cancel);
                    thinkDialogBuilder.setMessage(social.media.downloader.video.picture.saver.R.string.th_cancel_confirm);
                    thinkDialogBuilder.setPositiveButton(social.media.downloader.video.picture.saver.R.string.yes, new progress.CancelConfirmListener(fragment));
                    thinkDialogBuilder.setNegativeButton(social.media.downloader.video.picture.saver.R.string.no, null);
                    // The fragment keeps the created dialog in its own field so it holds a
                    // reference to the open confirmation.
                    fragment.dialog = thinkDialogBuilder.create();
                    fragment.dialog.setOwnerActivity(activity);
                    fragment.dialog.show();
                }
                break;
            }
            default: {
                // Actions other than 0 and 2, including 1, land here. A null pointBButton makes
                // the click do nothing.
                android.view.View clickView = ((com.welvelix.thvideoplayer.ui.view.AbLoopView) target).pointBButton;
                if (clickView != null) {
                    clickView.performClick();
                }
                break;
            }
        }
    }
}
