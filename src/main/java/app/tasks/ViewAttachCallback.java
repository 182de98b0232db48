/*
 * On completion, puts a banner back into the parent it recorded, then clears that record and
 * reports the collapse. The parent is held through a Reference, so re-adding is skipped when the
 * reference is absent or already cleared. The saved layout params are reused when present.
 */
package app.tasks;

import android.view.ViewGroup;

import java.lang.ref.Reference;

import app.ads.banner.BannerLayer;
import app.ads.banner.BannerListener;
import app.ads.core.CodecConstants;
import app.ads.core.ParentInfo;
import app.ads.core.ViewHelper;
import app.icons.CompletionCallback;
import kotlin.Unit;
import app.reflect.ReflectUtils;

public final class ViewAttachCallback implements CompletionCallback {
    public final AdBannerView bannerView;

    public ViewAttachCallback(AdBannerView adBannerView) {
        this.bannerView = adBannerView;
    }

    @Override // app.icons.CompletionCallback
    public final void onComplete() {
        AdBannerView adBannerView = this.bannerView;
        ParentInfo parentInfo = adBannerView.parentInfo;
        parentInfo.getClass();
        Reference reference = parentInfo.parent;
        if (reference != null) {
            ViewGroup viewGroup = (ViewGroup) reference.get();
            if (viewGroup != null) {
                ViewGroup.LayoutParams layoutParams = parentInfo.params;
                try {
                    // The banner is detached from its current parent first, because adding a view
                    // that still has a parent throws IllegalStateException.
                    ViewHelper.detachFromParent(adBannerView);
                    if (layoutParams != null) {
                        // Index -1 appends the banner as the last child of the recorded parent.
                        viewGroup.addView(adBannerView, -1, layoutParams);
                    } else {
                        viewGroup.addView(adBannerView, -1);
                    }
                    Unit kotlinUnit = Unit.INSTANCE;
                } catch (Throwable ignored) {
                    // Re-attaching to the original parent is best effort.
                }
            }
        }
        // The reference and params are cleared whether or not re-adding succeeded, so a later call
        // finds no parent and only reports the collapse again.
        Reference reference2 = parentInfo.parent;
        if (reference2 != null) {
            reference2.clear();
        }
        parentInfo.parent = null;
        parentInfo.params = null;
        BannerLayer bannerLayer = adBannerView.layer;
        // onCollapsed is invoked by name on the layer's view with the argument false. The layer's
        // listener, if one is set, is then told of the collapse.
        ReflectUtils.invokeMethod(bannerLayer.view, "onCollapsed", false);
        BannerListener bannerListener = bannerLayer.listener;
        int i = CodecConstants.value;
        if (bannerListener != null) {
            bannerListener.notifyCollapsed();
        }
    }
}
