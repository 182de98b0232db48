package app.browser;

import android.content.Intent;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.BookmarksActivity;

/** The browser's "bookmarks" menu button; its target is the browser fragment. */
public final class CompositeListener implements TitleBar.ButtonClickListener {
    public final int type;
    public final Object target;

    public CompositeListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onButtonClick(View view) {
        WebBrowserFragment2 fragment = (WebBrowserFragment2) this.target;
        // A detached fragment is ignored, so no Intent is built without a context.
        if (fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), BookmarksActivity.class);
        fragment.pageLauncher.launch(intent, null);
    }
}
