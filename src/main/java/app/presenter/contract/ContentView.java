/*
 * Screen contract for loading state, buying a plan item and showing a sku list message.
 */
package app.presenter.contract;

import androidx.annotation.NonNull;

import model.PlanItem;
import app.mvp.Presenter;

public interface ContentView extends Presenter {

    void setLoading(boolean loading);

    void purchase(@NonNull PlanItem item);

    void loadSkuList(String message, boolean longDuration);
}
