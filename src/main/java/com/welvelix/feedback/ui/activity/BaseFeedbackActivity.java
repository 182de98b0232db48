package com.welvelix.feedback.ui.activity;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.welvelix.common.ui.activity.ThemedBaseActivity;

import app.module.Logger;

import contract.IFeedbackPresenter;
import contract.IFeedbackView;

import java.util.ArrayList;

import social.media.downloader.video.picture.saver.R;

/**
 * What every feedback screen shares: the images the user attached (picked from the gallery), and
 * the outcome of a send (a toast; the screen closes once the feedback went out).
 */
public abstract class BaseFeedbackActivity extends ThemedBaseActivity<IFeedbackPresenter> implements IFeedbackView {
    public static final Logger LOG = new Logger("BaseFeedbackActivity");

    public final ArrayList<Uri> attachments = new ArrayList<>();
    public final ActivityResultLauncher<String> imagePicker =
            registerForActivityResult(new ActivityResultContracts.GetContent(), this::onImagePicked);

    /** How the topics are offered (0: pick one). */
    public abstract int getTopicMode();

    /** Shows the attached images (null: none). */
    public abstract void refreshAttachments(ArrayList<Uri> imageUris);

    /** Opens the gallery to attach a screenshot. */
    public void updateViews() {
        imagePicker.launch("image/*");
    }

    public void onImagePicked(Uri uri) {
        if (uri != null && !attachments.contains(uri)) {
            attachments.add(uri);
            refreshAttachments(attachments);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showNoNetwork() {
        Toast.makeText(this, R.string.msg_network_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFeedbackResult(boolean success) {
        Toast.makeText(this, success ? R.string.toast_feedback_sent : R.string.msg_network_error, Toast.LENGTH_SHORT).show();
        if (success) {
            finish();
        }
    }
}
