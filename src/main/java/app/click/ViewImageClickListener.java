package app.click;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

// 点击查看大图
public final class ViewImageClickListener implements View.OnClickListener {

    public final AdvancedFeedbackActivity.AttachmentAdapter adapter;

    public final Uri uri;

    public ViewImageClickListener(AdvancedFeedbackActivity.AttachmentAdapter attachmentAdapter, Uri uri) {
        this.adapter = attachmentAdapter;
        this.uri = uri;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.adapter.activity;
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setDataAndType(this.uri, "image/*");
        // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read the
        // Uri.
        intent.addFlags(1);
        // If no installed app can handle the intent, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(intent);
    }
}
