/*
 * One click handler with two behaviours chosen by actionType. Action 0 toggles a filter bar's
 * expanded state, and any other value applies the choices from a subtitle style sheet. Each branch
 * casts the target to the view type it expects, so the action type must match the view passed in.
 */
package app.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import com.welvelix.thvideoplayer.model.SubtitleStyle;

import analytics.Analytics;
import listener.ExpandListener;

import social.media.downloader.video.picture.saver.R;

public final class ToggleClickListener implements View.OnClickListener {

    public final ViewGroup target;


    public final int actionType;

    public ToggleClickListener(ViewGroup target,int actionType) {
        this.actionType = actionType;
        this.target = target;
    }


    @Override
    public final void onClick(View v) {
        switch (actionType) {

            case 0 :
                FilterOptionsView view = (FilterOptionsView) target;
                boolean expanded = view.expanded;
                view.expanded = !expanded;

                // The icon is chosen from the state before the toggle. Going from collapsed to
                // expanded shows the not-expanded image, and going back shows the expanded one.
                // The callback then receives the new state.
                if(!expanded){
                    view.arrowIcon.setImageResource(R.drawable.ic_vector_not_expanded);
                } else{
                    view.arrowIcon.setImageResource(R.drawable.ic_vector_expanded);
                }

                ExpandListener callBack = view.clickCallBack;
                if (callBack != null) {
                    callBack.setControlsVisible(view.expanded);
                }
                break;
            default:
                com.welvelix.thvideoplayer.ui.view.SubtitleStyleSheetView sheetView = (com.welvelix.thvideoplayer.ui.view.SubtitleStyleSheetView) target;
                // The new style copies the original's other fields, then takes font size and color
                // from the sheet's current selection.
                SubtitleStyle newStyle = new SubtitleStyle();
                SubtitleStyle original = sheetView.style;
                if (original != null) {
                    newStyle.c = original.c;
                    newStyle.d = original.d;
                    newStyle.h = original.h;
                    newStyle.i = original.i;
                    newStyle.f = original.f;
                    newStyle.g = original.g;
                }

                float selectedFontSize = sheetView.fontSize;
                newStyle.fontSize = selectedFontSize;
                int selectedColor = sheetView.selectedColor;
                newStyle.textColor = selectedColor;

                // Without an original style, the defaults are color -1 and size 16
                boolean isColorChanged = original != null ? original.textColor != selectedColor : selectedColor != -1;
                // Font size counts as changed only beyond 0.1. With no original, 16.05 counts as
                // unchanged and 16.2 as changed.
                boolean isSizeChanged = original != null ? Math.abs(original.fontSize - selectedFontSize) > 0.1f : Math.abs(selectedFontSize - 16.0f) > 0.1f;

                // The style is applied only when a renderer and a non-empty label exist. The
                // analytics event below does not depend on this.
                if (sheetView.subtitleRenderer != null && sheetView.label != null && !sheetView.label.isEmpty()) {
                    sheetView.subtitleRenderer.applySubtitle(sheetView.label, newStyle, null);
                }

                if (isColorChanged || isSizeChanged) {
                    // Maps the two flags to the logged result: "color" for color only, "size" for
                    // size only, "both" for both. The enclosing check means the empty result is
                    // never sent.
                    String result = !isColorChanged ? (!isSizeChanged ? "" : "size") : (!isSizeChanged ? "color" : "both");

                    com.bykv.vk.openvk.preload.geckox.c.j_2.c("result", result, Analytics.getInstance(), "set_subtitle_style_success");
                }
                sheetView.dismiss();
                break;
        }

    }

}
