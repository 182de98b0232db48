/*
 * Runs a feedback form screen. onCreate reads an optional FeedbackParam from the launching Intent
 * and uses it to set the title, the optional-input labels, the rating area and any draft text,
 * then asks the presenter for topic options, which come back through updateTypeOptions. Every edit
 * in either text field re-runs updateSubmitButton, which enables submit only when the topic,
 * content-length and contact-format rules all hold. onStart restores the stored draft from the
 * presenter and onStop saves the trimmed fields back, so typed text survives leaving the screen.
 * refreshAttachments rebuilds the image thumbnails from a complete Uri list each time, adding an
 * add-image tile while there are fewer than four images.
 */
package com.welvelix.feedback.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dispatch.MainInsetsListener;
import dispatch.TypeOptionSelectedListener;

import com.applovin.impl.ld_2;
import com.bumptech.glide.Glide;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.feedback.model.FeedbackParam;
import com.welvelix.feedback.model.FeedbackTopicInfo;
import com.welvelix.feedback.ui.presenter.FeedbackPresenter;
import com.welvelix.feedback.ui.view.FeedbackTypeOptionsListView;

import app.listener.MixedActionListener;

import app.click.ActionClickListener2;
import app.click.RemoveAttachmentListener;
import app.click.ActivityClickListener;
import app.click.MultiActionClickListener2;
import app.click.PurchaseUpdateListener;
import app.click.ClickDispatcher;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.module.Logger;

import java.util.ArrayList;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.ViewCompat;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import app.presenter.PresenterBinding;

import app.window.WindowHelper;

import social.media.downloader.video.picture.saver.R;

@PresenterBinding(FeedbackPresenter.class)
public class FeedbackActivity extends BaseFeedbackActivity {

    public static final Logger LOG = new Logger("FeedbackActivity");

    public FeedbackTypeOptionsListView typeOptionsList;
    public MaterialRatingBar ratingBar;
    public EditText contentEditText;
    public EditText contactEditText;
    public CheckBox uploadLogsCheckBox;
    public Button submitButton;
    public LinearLayout attachImagesLayout;
    public View addImageView;

    /**
     * Set in onCreate from the Intent extra "param". It is null when launch was given no param,
     * and every use checks for that.
     */
    public FeedbackParam feedbackParam;

    /**
     * Registered lazily in onStart. The null check keeps later onStart calls from registering it a
     * second time.
     */
    public ActivityResultLauncher<Intent> activityResultLauncher;

    @Nullable
    public String pendingSummary;

    /**
     * One shared watcher is attached to both text fields, so editing either one recomputes the
     * submit button state.
     */
    public final TextChangeWatcher textWatcher = new TextChangeWatcher();

    /**
     * Stores the param under the key "param", which onCreate reads back. When the param is null
     * the extra is left out entirely.
     */
    public static void launch(@NonNull Activity activity, @Nullable FeedbackParam feedbackParam) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        if (feedbackParam != null) {
            intent.putExtra("param", feedbackParam);
        }
        activity.startActivity(intent);
    }

    @Override
    public final void updateTypeOptions(ArrayList<FeedbackTopicInfo> feedbackTypeInfos, int[] selectedZeroBasedTypePositions) {
        // Only the first selected position is used. When there are no selections, -1 is passed to
        // the list view as the selected index.
        int selectedTypeIndex = -1;
        if (selectedZeroBasedTypePositions != null && selectedZeroBasedTypePositions.length > 0) {
            selectedTypeIndex = selectedZeroBasedTypePositions[0];
        }
        typeOptionsList.setTypeOptions(selectedTypeIndex, feedbackTypeInfos);
    }

    @Override
    public final void onFeedbackResult(boolean success) {
        // Fields are cleared only on success, so a failed send leaves the user's text in place for
        // another try.
        if (success) {
            contentEditText.setText(null);
            contactEditText.setText(null);
        }
        super.onFeedbackResult(success);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(getColor(R.color.feedback_bg_color)));
        setContentView(R.layout.activity_feedback);
        feedbackParam = (FeedbackParam) getIntent().getParcelableExtra("param");

        TitleBar titleBar = (TitleBar)findViewById(R.id.title_bar);
        String title = null;
        if (feedbackParam != null) {
            title = feedbackParam.title;
        }
        // Falls back to the default feedback string when there is no param or its title is null.
        if (title == null) {
            title = getString(R.string.feedback);
        }
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(title);
        titleBar.titleTextColor = getColor(R.color.th_text_primary);
        titleBar.iconColor = getColor(R.color.th_text_primary);
        titleBar.setTitleBackgroundColor(getColor(R.color.transparent));
        titleBar.elevation = 0.0F;
        configure.setLeftButton(R.drawable.th_ic_vector_arrow_back,
                new ClickDispatcher(this, 0));
        configure.apply();

        contentEditText = (EditText)findViewById(R.id.et_content);
        contactEditText = (EditText)findViewById(R.id.et_contact_method);
        uploadLogsCheckBox = (CheckBox)findViewById(R.id.cb_upload_logs);
        typeOptionsList = (FeedbackTypeOptionsListView)findViewById(R.id.v_feedback_type_options);
        ratingBar = (MaterialRatingBar) findViewById(R.id.rating_bar_view);
        submitButton = (Button)findViewById(R.id.btn_submit);
        attachImagesLayout = (LinearLayout)findViewById(R.id.v_attach_images);

        typeOptionsList.setOptionSelectedListener(new TypeOptionSelectedListener(this));
        submitButton.setOnClickListener(new MultiActionClickListener2(this, 0));

        // When input is optional, the description and contact labels switch to their optional
        // wording; this must agree with the relaxed checks in updateSubmitButton.
        if (feedbackParam != null) {
            if (feedbackParam.inputOptional) {
                TextView descriptionTextView = (TextView) findViewById(R.id.tv_description);
                descriptionTextView.setText(getString(R.string.text_issue_description_optional));

                TextView fromTextView = (TextView) findViewById(R.id.tv_from);
                fromTextView.setText(getString(R.string.text_feedback_from_optional));
            }
        }

        TextView titleTextView = (TextView) findViewById(R.id.tv_related_images);
        titleTextView.setText(getString(R.string.text_add_issue_screenshots_optional));

        // maybe has draft
        Intent intent = getIntent();
        // Draft content carried in the param is shown here first. onStart runs after this and
        // overwrites it when a non-empty stored draft exists.
        if (intent != null && feedbackParam != null) {
            String draftContent = feedbackParam.content;
            if (!TextUtils.isEmpty(draftContent)) {
                contentEditText.setText(draftContent);
            }
        }

        contentEditText.addTextChangedListener(textWatcher);
        contactEditText.addTextChangedListener(textWatcher);

        boolean hasRateView = false;
        if (feedbackParam != null && feedbackParam.showRate) {
            hasRateView = true;
        }
        // The rating area is shown only when the param asks for it. Without a param it stays
        // hidden, although its listener is still attached below.
        findViewById(R.id.v_rate_area).setVisibility(hasRateView ? View.VISIBLE : View.GONE);

        ratingBar.setOnRatingChangeListener(new PurchaseUpdateListener(this));
        if (feedbackParam != null) {
            if (feedbackParam.rateTitle != null) {
                TextView rateTextView = (TextView) findViewById(R.id.tv_rate);
                rateTextView.setText(feedbackParam.rateTitle);
            }
        }

        findViewById(R.id.btn_choose_from_account).setOnClickListener(new ld_2(this, 1));

        // Runs after the watchers and any draft text are in place, so the initial enabled state
        // reflects prefilled content. Passing null to refreshAttachments leaves only the add-image
        // tile.
        updateSubmitButton();
        refreshAttachments(null);

        // The presenter answers synchronously by calling updateTypeOptions with the positions that
        // match these topic keys, provided a feedback config is loaded.
        presenterDelegate.getPresenter().setTopicSelection(feedbackParam != null ? feedbackParam.topics : null);


        final View mainView = findViewById(R.id.main);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, new MainInsetsListener());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowHelper.applyAndroidQFlags(getWindow());
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // maybe has draft
        Pair<String, String> contentAndContactMethod = presenterDelegate.getPresenter().loadDraft();
        if (contentAndContactMethod != null) {
            String draftContent = contentAndContactMethod.first;
            String draftContactMethod = contentAndContactMethod.second;

            if (!TextUtils.isEmpty(draftContent)) {
                contentEditText.setText(draftContent);
            }

            if (!TextUtils.isEmpty(draftContactMethod)) {
                contactEditText.setText(draftContactMethod);
            } else {
                String lastUsedAccount = null;
                if (!TextUtils.isEmpty(lastUsedAccount)) {
                    contactEditText.setText(lastUsedAccount);
                }
            }
        }

        if (activityResultLauncher == null) {
            activityResultLauncher =
                    registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MixedActionListener(this, 1));
        }
    }

    @Override
    public final void onStop() {
        // The trimmed text is saved before super.onStop, so the draft is written each time the
        // screen leaves view, even when it is empty.
        String content = contentEditText.getText().toString().trim();
        String contactMethod = contactEditText.getText().toString().trim();
        presenterDelegate.getPresenter().saveDraft(content, contactMethod);

        super.onStop();
    }

    @Override
    public final int getTopicMode() {
        return 0;
    }

    @Override
    public final void refreshAttachments(@Nullable ArrayList<Uri> imageUris) {
        // Every view is removed and rebuilt from the given list, so callers must pass the full
        // current set of Uris, not a change. Null yields no thumbnails.
        attachImagesLayout.removeAllViews();

        int imageAttachmentCount = 0;

        LayoutInflater inflater = LayoutInflater.from(this);
        if (imageUris != null) {
            imageAttachmentCount = imageUris.size();

            for (Uri imageUri : imageUris) {
                View imageAttachmentView =
                        inflater.inflate(R.layout.grid_item_image_attachment, attachImagesLayout, false);
                // The tile and its remove icon both carry the Uri as a tag, and the remove
                // listener is given the tile view it belongs to.
                imageAttachmentView.setTag(imageUri);
                imageAttachmentView.setOnClickListener(new ActionClickListener2(this, imageUri, 0));

                ImageView imageView =
                        (ImageView) imageAttachmentView.findViewById(R.id.iv_attachment_image);
                ImageView removeImageView =
                        (ImageView) imageAttachmentView.findViewById(R.id.iv_remove);
                removeImageView.setTag(imageUri);
                removeImageView.setOnClickListener(new RemoveAttachmentListener(this, imageAttachmentView));

                attachImagesLayout.addView(imageAttachmentView);

                // A thumbnail is loaded only when both the Uri and the image view exist. The
                // application context is used for the load rather than this activity.
                if (imageUri != null && imageView != null) {
                    Glide.with(getApplicationContext()).load(imageUri).into(imageView);
                }
            }
        }

        // Four images means no add tile is appended. For example, three Uris give three thumbnails
        // plus the add tile, while four give just the four thumbnails.
        final int MAX_UPLOAD_IMAGE_COUNT = 4;
        if (imageAttachmentCount < MAX_UPLOAD_IMAGE_COUNT) {
            addPickImageButton();
        }
    }

    public final void addPickImageButton() {
        // Any previous add tile is removed first, so repeated calls never leave two add tiles in
        // the layout.
        if (addImageView != null) {
            attachImagesLayout.removeView(addImageView);
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        addImageView =
                inflater.inflate(R.layout.grid_item_image_attachment, attachImagesLayout, false);
        ImageView imageView =
                (ImageView) addImageView.findViewById(R.id.iv_attachment_image);
        ImageView removeImageView =
                (ImageView) addImageView.findViewById(R.id.iv_remove);
        // The add tile reuses the attachment item layout but hides its remove icon and puts the
        // click on the image itself.
        removeImageView.setVisibility(View.GONE);

        imageView.setImageResource(R.drawable.ic_add_picture_select);
        imageView.setOnClickListener(new ActivityClickListener(this, 0));

        attachImagesLayout.addView(addImageView);
    }

    public final void hideInputMethod() {
        // Focus is cleared from both fields before the IME is hidden through the insets
        // controller.
        contentEditText.clearFocus();
        contactEditText.clearFocus();

        Window window = getWindow();
        View decorView = window.getDecorView();
        // WindowInsetsCompat.Type.ime() = 8
        new WindowInsetsControllerCompat(window, decorView).hide(WindowInsetsCompat.Type.ime());
    }


    /**
     * Recomputes the button in both onTextChanged and afterTextChanged; beforeTextChanged does
     * nothing.
     */
    final class TextChangeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSubmitButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitButton();
        }
    }

    public final void updateSubmitButton() {
        boolean enabled = false;

        // Topic gate: passes when no topic options are loaded, when the list is empty, or when a
        // topic is selected.
        if (typeOptionsList.getFeedbackTypeInfos() == null
                || typeOptionsList.getFeedbackTypeInfos().isEmpty() // No Type options.
                || typeOptionsList.getSelectedFeedbackTypeInfo() != null) { // Has selected type

            String content = contentEditText.getText().toString().trim();
            String contactMethod = contactEditText.getText().toString().trim();

            // Content gate: the trimmed content must have at least 10 characters, or be fully
            // empty when input is optional. For example, "too short" has 9 characters and fails
            // even when input is optional.
            if (feedbackParam != null && feedbackParam.inputOptional && TextUtils.isEmpty(content)
                    || !TextUtils.isEmpty(content) && content.length() >= 10) {

                // Contact gate: the contact may be empty only when input is optional. A non-empty
                // contact must then fully match Patterns.EMAIL_ADDRESS.
                if (feedbackParam != null && feedbackParam.inputOptional
                        || !TextUtils.isEmpty(contactMethod)) {

                    if (TextUtils.isEmpty(contactMethod)
                            || Patterns.EMAIL_ADDRESS.matcher(contactMethod).matches()) {
                        enabled = true;
                    }
                }
            }
        }

        submitButton.setEnabled(enabled);
    }


}
