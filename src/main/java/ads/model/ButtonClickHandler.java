/*
 * Click listener whose kind, fixed at construction, picks which method it calls on the clicked
 * view, which must be a g_2.
 */
package ads.model;

import android.view.View;

public final class ButtonClickHandler implements View.OnClickListener {
    final public int kind;

    public ButtonClickHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Kind 2 calls b(); every other value, including 0 or negative ones, falls through to a().
        if(kind == 2){
            ((com.belrivia.ng.sdk.views.g_2) view).b();
            return;
        }
        ((com.belrivia.ng.sdk.views.g_2) view).a();
    }
}
