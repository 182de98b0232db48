package search;

import android.view.View;

/** The views of a TitleBar's search section. */
public final class SearchBarHolder {
    public View root;
    public View backButton;
    public View searchInput;
    public View clearButton;
}
