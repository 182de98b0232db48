/*
 * Removes the clicked attachment from the adapter's item list and tells the adapter which row
 * changed.
 */
package app.click;

import android.view.View;

import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

// 点击移除附件按钮
public final class RemoveItemClickListener implements View.OnClickListener {

    public final AdvancedFeedbackActivity.AttachmentAdapter adapter;

    public final AdvancedFeedbackActivity.AttachmentHolder holder;

    public RemoveItemClickListener(AdvancedFeedbackActivity.AttachmentAdapter attachmentAdapter, AdvancedFeedbackActivity.AttachmentHolder attachmentHolder) {
        this.adapter = attachmentAdapter;
        this.holder = attachmentHolder;
    }

    @Override
    public final void onClick(View view) {
        int bindingAdapterPosition = this.holder.getBindingAdapterPosition();
        // -1 is RecyclerView.NO_POSITION, meaning a holder not bound to a position, and such a
        // click is ignored.
        if (bindingAdapterPosition != -1) {
            this.adapter.items.remove(bindingAdapterPosition);
            // Removing at position 3 is notified as a change rather than a removal. Every other
            // position is notified as removed, so the rows after it shift up.
            if (bindingAdapterPosition == 3) {
                this.adapter.notifyItemChanged(bindingAdapterPosition);
            } else {
                this.adapter.notifyItemRemoved(bindingAdapterPosition);
            }
        }
    }
}
