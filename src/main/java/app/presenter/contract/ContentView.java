package app.presenter.contract;

import androidx.annotation.NonNull;

import app.model.PlanItem;
import app.mvp.Presenter;

public interface ContentView extends Presenter {

    void setLoading(boolean loading);

    /**
     * Implementations may rely on item being non-null, as annotated.
     */
    void showState(@NonNull PlanItem item);

    void showMessage(String message, boolean longDuration);
}
