package app.presenter.contract;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.mvp.view.BaseView;
import billing.BillingError;
import billing.PurchaseError;
import model.LoginType;
import model.PurchaseData;
import model.SelectedPlanState;

/**
 * Screen-side contract that a presenter drives: it reports the current path and context, and
 * switches between list, empty, error, progress and content states.
 */
public interface FragmentContract extends BaseView {

    Context getContext();

    @Nullable
    String getCurrentPath();

    void showMessageRes(@NonNull int resId);

    void showList(ArrayList localFileList, SelectedPlanState selectedPlanState);

    void showOptionsDialog(PurchaseError optionsDialogData);

    void onRefresh();

    void showEmpty();

    void showError(String error);

    void showContent();

    void showProgress();

    void hideProgress();

    void hideLoading();

    void onBack();

    /**
     * Implementations that do not override this report the anonymous screen type.
     */
    default LoginType getScreenType() {
        return LoginType.ANONYMOUS;
    }

    /**
     * Returns null unless an implementation supplies extra arguments.
     */
    @Nullable
    default Bundle getExtraBundle() {
        return null;
    }

    void showTitle(String title);

    void showSearchResult(PurchaseData result);

    void onLoadFinished();

    void dismissDialog();

    void showSubtitleList(BillingError subtitleList);

    void showEmptyView();

    void hideContent();

    /**
     * Delivers a result as a request code with a string payload.
     */
    void showResult(int requestCode, String data);
}
