package app.presenter.contract;

import androidx.annotation.Nullable;

/**
 * Adds a login request, with a url that may be null.
 */
public interface SubtitleView extends ContentView {
    void requestLogin(@Nullable String url);
}
