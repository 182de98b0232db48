/*
 * Handles links and files shared into the app. onCreate reads the incoming intent: an ACTION_VIEW
 * link, or SEND text containing a URL, is forwarded to LandingActivity through openLanding, while
 * SEND or SEND_MULTIPLE stream URIs are handed to the bound DetectBySharePresenter. Only when URIs
 * were handed over is the progress layout inflated; otherwise the activity finishes. The presenter
 * reports back through the ProgressView methods updateProgress and showCopyResult, which fill the
 * syncing layout and then swap to the completed layout.
 */
package com.drasavik.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.media2.LogUtil;

import com.google.android.gms.common.util.CollectionUtils;
import com.drasavik.main.ui.presenter.DetectBySharePresenter;

import app.listener.ActionClickListener4;
import app.listener.DetectShareClickListener;

import app.module.Logger;

import app.presenter.PresenterBinding;

import app.download.view.ProgressView;
import app.download.view.SortView;

import java.util.ArrayList;

import social.media.downloader.video.picture.saver.R;

import app.util2.FormatUtils;

@PresenterBinding(DetectBySharePresenter.class)
public class DetectByShareActivity extends VDBaseActivity<SortView> implements ProgressView {
    public static final Logger LOG = Logger.forClass(DetectByShareActivity.class);

    public ProgressBar progressBar;
    public TextView progressValueText;
    public TextView remainingText;
    public TextView copiedProgressText;
    public TextView syncResultText;
    public ImageView syncResultImage;
    /**
     * Number of shared file URIs; a value of 1 switches the progress UI to an indeterminate bar.
     */
    public int fileCount;
    public RelativeLayout syncingLayout;
    public RelativeLayout completedLayout;

    /**
     * Starts true and is cleared only when stream URIs are found, deciding at the end of onCreate
     * between finishing and inflating the layout; the link paths leave it true, so they also reach
     * finish() after openLanding.
     */
    public boolean noItems=true;

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The labeled block lets each handled case break straight out to the noItems check below.
        parseIntent:
        if (intent == null) {
            LOG.warn("intent is null", null);
        } else {
            String action = intent.getAction();
            if (action == null) {
                LOG.warn("action is null", null);
            } else {
                LOG.info("Action:" + action);
                if (action.equals(Intent.ACTION_VIEW)) {
                    Uri uri = intent.getData();
                    // A VIEW intent without data is not handled here and falls through to the
                    // stream handling below.
                    if (uri != null) {
                        String detectUrl = uri.toString();
                        openLanding(detectUrl,"from_open_link");
                        break parseIntent;
                    }
                }

                if (action.equals(Intent.ACTION_SEND)) {
                    Bundle extras = intent.getExtras();
                    if (extras == null) {
                        LOG.warn("extra is null", null);
                        break parseIntent;
                    }
                    String type = intent.getType();
                    String textContent = intent.getStringExtra(Intent.EXTRA_TEXT);
                    // Text is used only when the MIME type starts with "text/" and EXTRA_TEXT is
                    // non-empty; otherwise the error is logged and control falls through, so a
                    // SEND with another type is treated as a file share.
                    if (type != null && type.startsWith("text/") && !TextUtils.isEmpty(textContent)) {
                        LOG.info("Text: " + textContent);
                        if (TextUtils.isEmpty(textContent)) {
                            LOG.info("Text is null");
                        } else {
                            // extractUrl pulls a URL out of the shared text; an empty result only
                            // logs and opens nothing.
                            String url = FormatUtils.extractUrl(textContent);
                            if (TextUtils.isEmpty(url)) {
                                LOG.info("Can not get url");
                            } else {
                                LogUtil.log("Get url: ", url, LOG);
                                openLanding(url,"from_share");
                            }
                        }
                        break parseIntent;
                    } else {
                        LOG.error("Invalid share text: " + textContent, null);
                    }
                }
                Bundle extras = intent.getExtras();
                ArrayList<Uri> fileUris = new ArrayList<>();
                // A single SEND contributes at most one EXTRA_STREAM URI, while SEND_MULTIPLE adds
                // every URI of a non-empty list.
                if (action.equals(Intent.ACTION_SEND)) {
                    Uri fileUri = extras.getParcelable(Intent.EXTRA_STREAM);
                    if (fileUri != null) {
                        fileUris.add(fileUri);
                    }
                } else if (action.equals(Intent.ACTION_SEND_MULTIPLE)) {
                    ArrayList<Uri> list = extras.getParcelableArrayList(Intent.EXTRA_STREAM);
                    if (list != null && list.size() > 0) {
                        fileUris.addAll(list);
                    }
                }

                if (!CollectionUtils.isEmpty(fileUris)) {
                    fileCount=fileUris.size();
                    noItems=false;
                    // The presenter receives the URIs here, before the views below are looked up.
                    presenterDelegate.getPresenter().showSortOptions(fileUris);
                }
            }
        }

        if(noItems){
            finish();
        }else {
            setContentView(R.layout.activity_detect_by_share);
            progressBar = findViewById(R.id.progress_bar);
            progressValueText = findViewById(R.id.tv_progress_value);
            remainingText = findViewById(R.id.tv_remaining);
            copiedProgressText = findViewById(R.id.tv_copied_progress);
            syncResultText = findViewById(R.id.tv_sync_result);
            syncResultImage = findViewById(R.id.img_sync_result);

            syncingLayout = findViewById(R.id.rl_syncing);
            completedLayout = findViewById(R.id.rl_sync_completed);

            Button cancel = findViewById(R.id.btn_cancel);
            View ok = findViewById(R.id.btn_ok);
            ok.setOnClickListener(new ActionClickListener4(this, 0));

            // A single file shows an indeterminate bar and hides the percentage and
            // remaining-count texts.
            if(fileCount==1){
                progressBar.setIndeterminate(true);
                remainingText.setVisibility(View.GONE);
                progressValueText.setVisibility(View.GONE);
            }

            ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.downloading));
            cancel.setOnClickListener(new DetectShareClickListener(this, 0));
        }
    }

    /**
     * Forwards the detected url and its source tag ("from_open_link" or "from_share") to
     * LandingActivity, then closes this activity.
     */
    public final void openLanding(String detectUrl,String startFrom){
        Intent i = new Intent(DetectByShareActivity.this, LandingActivity.class);
        i.putExtra("start_from", startFrom);
        i.putExtra("detect_url", detectUrl);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, so
        // LandingActivity starts as the root of a cleared task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
    }

    @Override
    public final void updateProgress(int currentProcessingItemIndex, int itemsCount, long processedFileSize, long totalFileSize) {
        // Progress that arrives after the activity has started finishing is ignored.
        if (isFinishing()) {
            return;
        }

        // Byte counts are turned into a whole percentage through float division: 512 of 2048 bytes
        // gives 0.25 * 100, shown as 25.
        int progressInPercent = (int)((float) processedFileSize / totalFileSize * 100f);
        progressValueText.setText(getString(R.string.number_end_with_percentage,progressInPercent));
        progressBar.setProgress(progressInPercent);

        // The item being processed does not count as remaining: 5 items at index 1 gives 5 - 1 - 1
        // = 3.
        int remainItems=(int)((long)itemsCount-(long)currentProcessingItemIndex-1L);
        remainingText.setText(getResources().getQuantityString(R.plurals.sync_remaining,remainItems,remainItems));

        // Both sizes are formatted with the same first argument, 1, and then joined by the
        // a_slash_b string.
        String size= FormatUtils.formatFileSize(1,processedFileSize);
        String totalSize=FormatUtils.formatFileSize(1,totalFileSize);
        copiedProgressText.setText(getString(R.string.a_slash_b,size,totalSize));

    }

    @Override
    public final void showCopyResult(int successCount,int totalCount) {
        LOG.info("showTransferResult");
        if (isFinishing()) {
            return;
        }

        // Only an exact match of success and total counts as full success; any shortfall shows the
        // failed count and the failure icon.
        if(successCount==totalCount){
            syncingLayout.setVisibility(View.GONE);
            completedLayout.setVisibility(View.VISIBLE);
            // When all files succeed, totalCount picks the plural form and is also passed as a long
            // count, along with a fixed storage path.
            syncResultText.setText(getResources().getQuantityString(R.plurals.serveral_files_downloaded,totalCount,(long)totalCount,"/storage/emulated/0"));
        }else{
            syncingLayout.setVisibility(View.GONE);
            completedLayout.setVisibility(View.VISIBLE);
            // For example, 3 successes out of 5 shows 2 failed files.
            int failed=totalCount-successCount;
            syncResultText.setText(getResources().getQuantityString(R.plurals.serveral_files_download_failed,failed,failed));
            syncResultImage.setImageResource(R.drawable.th_ic_vector_failed);
        }
    }


}
