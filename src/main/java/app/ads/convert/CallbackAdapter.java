/*
 * One class implements five unrelated callback interfaces. Each method casts the shared object
 * field to the type its callback expects: a downloaded list fragment, a cast web video activity, a
 * subtitle search sheet, a subtitle sync dialog, or a network name for get. A wrong object type
 * surfaces as a ClassCastException only when that particular callback fires.
 */
package app.ads.convert;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import app.ads.callback.ResultCallback2;
import app.browser.DownloadedListFragment;
import app.module.Logger;
import app.ui.dialog2.SubtitleSyncDialog;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.activity.CastHelpActivity;
import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;
import com.welvelix.thvideoplayer.ui.view.BottomSheetTitleBar;
import com.welvelix.thvideoplayer.ui.view.SubtitleOnlineSearchSheetView;

import subtitle2.SyncOffsetCallback;

public final class CallbackAdapter implements ResultCallback2, FragmentResultListener,
        TitleBar.ButtonClickListener, SyncOffsetCallback, BottomSheetTitleBar.OnCancelListener {
    /**
     * Read only by get, where every value reaches the default branch.
     */
    public final int adapterType;
    public final Object object;

    public CallbackAdapter(Object mObject, int mAdapterType) {
        super();
        adapterType = mAdapterType;
        object = mObject;
    }

    @Override
    public void onFragmentResult(@NonNull String str, @NonNull Bundle bundle) {
        DownloadedListFragment fragment = (DownloadedListFragment) object;
        Logger log = DownloadedListFragment.LOG;
        // Results under any other key are ignored. The bundle is stored before restoreFilterState
        // and updateFilterBar run, so both see the new filter.
        if (str.equals("RESULT_FILTER_DATA")) {
            fragment.filterArguments = bundle;
            fragment.restoreFilterState(bundle);
            fragment.updateFilterBar();
        }
    }

    @Override
    public void onButtonClick(View view) {
        Context context = (CastWebVideoActivity) object;
        Logger log = CastWebVideoActivity.LOG;
        context.startActivity(new Intent(context, CastHelpActivity.class));
    }

    @Override
    public void onCancel() {
        SubtitleOnlineSearchSheetView sheetView = (SubtitleOnlineSearchSheetView) object;
        // While typing, a cancel only closes the keyboard and clears search focus; a second cancel
        // with the keyboard hidden dismisses the sheet.
        if (sheetView.isKeyboardVisible()) {
            sheetView.hideKeyboard();
            View searchEditText = sheetView.searchInput;
            if (searchEditText != null) {
                searchEditText.clearFocus();
            }
        } else {
            sheetView.dismiss();
        }
    }

    @Override
    public void onOffsetLoaded(float offset) {
        SubtitleSyncDialog dialog = (SubtitleSyncDialog) object;
        // Changes of 0.01 or less are ignored; e.g. 1.005 against 1.0 differs by about 0.005, so
        // the text is not redrawn.
        if (Math.abs(offset - dialog.syncOffset) > 0.01f) {
            dialog.syncOffset = offset;
            dialog.updateOffsetText();
        }
    }

    /**
     * Casting object to String makes any other object type throw ClassCastException here.
     */
    @Override
    public Object get() {
        // Expects a network name String.
        switch (adapterType) {
            default:
                return android.support.v4.media.a_2.a("Network (", (String) object, ") load fail!");
        }
    }
}
