package app.presenter.contract;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.base.BaseView;
import app.data.OptionsDialogData;
import app.data.SubtitleList;
import app.model.ScreenType;
import app.model.SearchResult;
import app.model.SelectedPlanState;

public interface FragmentContract extends BaseView {

    Context getContext();

    /**
     * Null when no current path is available.
     */
    @Nullable
    String getCurrentPath();

    void showMessageRes(@NonNull int resId);

    void showList(ArrayList localFileList, SelectedPlanState selectedPlanState);

    void showOptionsDialog(OptionsDialogData optionsDialogData);

    void onRefresh();

    void showEmpty();

    void showError(String error);

    void showContent();

    void showProgress();

    void hideProgress();

    void hideLoading();

    void onBack();

    /**
     * Defaults to ANONYMOUS; override to report a specific screen type.
     */
    default ScreenType getScreenType() {
        return ScreenType.ANONYMOUS;
    }

    /**
     * Defaults to no extras, so callers must handle a null bundle.
     */
    @Nullable
    default Bundle getExtraBundle() {
        return null;
    }

    void showTitle(String title);

    void showSearchResult(SearchResult result);

    void onLoadFinished();

    void dismissDialog();

    void showSubtitleList(SubtitleList subtitleList);

    void showEmptyView();

    void hideContent();

    void showResult(int requestCode, String data);
}
