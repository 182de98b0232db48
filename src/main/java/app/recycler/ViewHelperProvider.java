/*
 * A contract for any object that can supply a non-null ScrollHelper.ViewHelper.
 */
package app.recycler;

import androidx.annotation.NonNull;

public interface ViewHelperProvider {
    @NonNull
    ScrollHelper.ViewHelper getViewHelper();
}
