package app.browser;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.AppCompatEditText;

import io.bidmachine.AdResponse;
import io.bidmachine.protobuf.rendering.Rendering;

import app.cache.CacheRemover;
import app.controller.AppSettings;
import app.function.ResultCallback2;
import app.input.InputContent;
import app.lock.AppLockManager;
import app.media.FileShareHelper;
import app.module.Logger;
import androidx.activity.result.ActivityResultCallback;
import app.ui.dialog.BottomMenuDialog;
import app.ui2.OptionAdapter;
import app.view.ContentPayload;
import app.view.ViewHelper;

/** Shared callback for several hosts; {@code kind} selects the behaviour of {@link #get()}. */
public final class DispatchingCallback implements
        ActivityResultCallback,
        ResultCallback2,
        OptionAdapter.OptionClickListener {
    /**
     * The target's type must match the interface method being called; a mismatch throws
     * ClassCastException on the cast.
     */
    public final int kind;
    public final Object target;

    public DispatchingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public boolean onCommitContent(InputContent inputContent, int i, Bundle bundle) {
        AppCompatEditText appCompatEditText = (AppCompatEditText) target;
        int sdkInt = Build.VERSION.SDK_INT;

        // Ask permission for the content before passing it on
        if (sdkInt >= 25 && (i & 1) != 0) {
            try {
                inputContent.impl.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // If the permission request fails, the content is reported as not handled.
                return false;
            }
            Parcelable parcelable = (Parcelable) inputContent.impl.getInfo();
            // The caller's bundle is copied, never modified, before the content info is added.
            bundle = bundle == null ? new Bundle() : new Bundle(bundle);
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }

        InputContent.Impl impl = inputContent.impl;
        ClipData clipData = new ClipData(impl.getDescription(), new ClipData.Item(impl.getContentUri()));
        ContentPayload.Builder builder;
        // Both builder paths carry the same clip and source value 2.
        if (sdkInt >= 31) {
            builder = new ContentPayload.Api31Builder(clipData, 2);
        } else {
            ContentPayload.LegacyBuilder legacyBuilder = new ContentPayload.LegacyBuilder();
            builder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 2;
        }
        builder.setLinkUri(impl.getLinkUri());
        builder.setExtras(bundle);
        // Success means performReceiveContent returned null; any returned payload yields false.
        return ViewHelper.performReceiveContent(appCompatEditText, builder.build()) == null;
    }

    @Override
    public final void onActivityResult(Object obj) {
        DownloadFromAppFragment fragment = (DownloadFromAppFragment) target;
        ActivityResult result = (ActivityResult) obj;
        Logger logger = DownloadFromAppFragment.log;
        // Only RESULT_OK (-1) with a non-null result turns the lock on and blocks screenshots.
        // Cancelled results change nothing.
        if (!(result == null || result.getResultCode() != -1)) {
            fragment.setPinTipsView.setVisibility(8);
            AppSettings.setLockEnabled(fragment.getContext(), true);
            AppSettings.setScreenshotAllowed(fragment.getContext(), false);
            AppLockManager.getInstance().onLockEnabled(fragment.getContext());
        }
    }

    @Override
    public final Object get() {
        // Kinds other than 1 and 4 all fall to the CacheRemover message.
        switch (kind) {
            case 1:
                return AdResponse.b((AdResponse) target);
            case 4:
                return "Unsupported ScaleType - " + ((Rendering.Image.ScaleType) target).name();
            default:
                return "destroy (" + ((CacheRemover) target).tag + ")";
        }
    }

    @Override
    public final void onClick() {
        BottomMenuDialog dialog = (BottomMenuDialog) target;
        // The URL is shared only while the dialog has an activity. The dialog is dismissed either
        // way, with state loss allowed.
        if (dialog.getActivity() != null) {
            String srcUrl = dialog.contentUrl;
            FileShareHelper.shareUrl(dialog.getActivity(), srcUrl);
        }
        dialog.dismissAllowingStateLoss();
    }
}
