/*
 * Handles clicks for two unrelated screens, chosen by kind, which fixes what target and extra are
 * cast to. Kind 0 is a dark-mode choice row: it maps the row position to a mode, marks that mode
 * in the dialog's adapter, posts it to the parent fragment manager as a fragment result and closes
 * the dialog. Any other kind comes from the play-video tips sheet: it opens a confirmation dialog
 * for reporting the string in extra and dismisses the sheet.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.listener.ResumeActionListener;
import app.ui.dialog.BottomTipsDialogFragment;
import app.ui.dialog.DarkModeDialog;
import app.ui.dialog.PlayVideoTipsFragment;

import social.media.downloader.video.picture.saver.R;

public final class ChoiceClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object extra;

    public ChoiceClickListener(int i, Object item, Object listener) {
        this.kind = i;
        this.target = item;
        this.extra = listener;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                DarkModeChoiceAdapter.ChoiceViewHolder holder = (DarkModeChoiceAdapter.ChoiceViewHolder) target;
                DarkModeChoiceAdapter.ChoiceListener listener = (DarkModeChoiceAdapter.ChoiceListener) extra;
                if (listener != null) {
                    // Positions 0, 1 and 2 give modes 1, 2 and 3, matching
                    // DarkModeChoiceAdapter.modes; any other position, such as -1 for a holder no
                    // longer in the adapter, gives 0.
                    int position = holder.getAbsoluteAdapterPosition();
                    int mode;
                    switch (position) {
                        case 0:
                            mode = 1;
                            break;
                        case 1:
                            mode = 2;
                            break;
                        case 2:
                            mode = 3;
                            break;
                        default:
                            mode = 0;
                            break;
                    }
                    // The listener the adapter passed in is a ResumeActionListener whose target is
                    // the dialog that owns the adapter.
                    DarkModeDialog darkModeDialog = (DarkModeDialog) ((ResumeActionListener) listener).target;
                    darkModeDialog.adapter.selectedMode = mode;
                    // The full refresh moves the check icon from the old row to the new one.
                    darkModeDialog.adapter.notifyDataSetChanged();
                    Bundle bundle = new Bundle();
                    bundle.putInt("bundle_choose_dark_mode", mode);
                    // The parent reads the chosen mode under "bundle_choose_dark_mode" in the
                    // "request_result" result.
                    darkModeDialog.getParentFragmentManager().setFragmentResult("request_result", bundle);
                    darkModeDialog.dismiss();
                } else {
                    holder.getClass();
                }
                return;
            default:
                PlayVideoTipsFragment fragment = (PlayVideoTipsFragment) target;
                String videoTitle = (String) extra;
                Context context = fragment.requireContext();
                PlayVideoTipsFragment.FailureReportFragment dialogFragment = new PlayVideoTipsFragment.FailureReportFragment();
                Bundle bundle = BottomTipsDialogFragment.createArguments(context.getString(R.string.sure_to_report_url_title), context.getString(R.string.sure_to_report_url_content), context.getString(R.string.cancel), context.getString(R.string.feedback));
                // The report dialog gets the string under "URL"; it is shown on the hosting
                // activity before this sheet is dismissed.
                bundle.putString("URL", videoTitle);
                dialogFragment.setArguments(bundle);
                dialogFragment.showSafely(fragment.getActivity(), "FeedbackConfirmDialogFragment");
                fragment.dismiss();
                return;
        }
    }
}
