/*
 * Implements three listeners over one held target: bookmark selection changes (BookmarksActivity),
 * consent-flow completion (BaseAppOpenLandingActivity) and native ad loading (GamNativeAdMapper).
 * Each method casts target to its own type, so only the interface matching the constructed target
 * may be called.
 */
package app.listener;

import android.view.View;
import android.util.Log;

import com.velvotra.director.activity.BaseAppOpenLandingActivity;
import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.drasavik.main.ui.activity.BookmarksActivity;
import nativead.SelectableNativeAdAdapter;
import app.ads.gam.GamNativeAdMapper;
import app.consent.ConsentCallback;
import app.module.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NativeAdCallbacks implements SelectableNativeAdAdapter.SelectionListener, NativeAd.OnNativeAdLoadedListener, ConsentCallback {
    public final Object target;

    public NativeAdCallbacks(Object target) {
        this.target = target;
    }

    @Override
    public void onSelectionChanged() {
        BookmarksActivity bookmarksActivity = (BookmarksActivity) this.target;
        Logger logger = BookmarksActivity.LOG;
        // The count bar is refreshed only in edit mode. The bottom-bar rules below depend on the
        // adapter's own selection mode, so the two checks are independent.
        if (bookmarksActivity.isEditMode) {
            bookmarksActivity.editModeBar.updateSelectedCount(bookmarksActivity.bookmarksAdapter.getContentCount(), bookmarksActivity, bookmarksActivity.bookmarksAdapter.getSelectedCount());
        }
        int selectedCount = bookmarksActivity.bookmarksAdapter.getSelectedCount();
        if (bookmarksActivity.bookmarksAdapter.selectionMode) {
            // For example, 0 selected hides the bottom bar but keeps its space (INVISIBLE). 1
            // selected shows the bar with the edit button, and 3 selected shows it with the edit
            // button removed (GONE).
            if (selectedCount == 0) {
                bookmarksActivity.bottomBar.setVisibility(View.INVISIBLE);
            }
            else {
                bookmarksActivity.bottomBar.setVisibility(View.VISIBLE);
                if (selectedCount == 1) {
                    bookmarksActivity.editButton.setVisibility(View.VISIBLE);
                }
                else {
                    bookmarksActivity.editButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onComplete() {
        BaseAppOpenLandingActivity baseAppOpenLandingActivity = (BaseAppOpenLandingActivity) this.target;
        BaseAppOpenLandingActivity.LOG.debug("Handle UMP complete");
        // While the view is paused, landing does not continue; instead the static landingState
        // records that consent finished during the pause.
        if (!baseAppOpenLandingActivity.paused) {
            baseAppOpenLandingActivity.continueLanding();
        }
        else {
            BaseAppOpenLandingActivity.landingState = BaseAppOpenLandingActivity.LandingState.UmpHandledButViewPaused;
        }
    }

    @Override
    public void onNativeAdLoaded(final NativeAd nativeAd) {
        final GamNativeAdMapper mapper = (GamNativeAdMapper) this.target;
        Log.d("$GamNativeAd", "onAdLoaded");
        final String headline = nativeAd.getHeadline();
        // Optional fields are copied only when present, so absent ones leave the mapper's values
        // untouched.
        if (headline != null) {
            mapper.setHeadline(headline);
        }
        final String body = nativeAd.getBody();
        if (body != null) {
            mapper.setBody(body);
        }
        final String callToAction = nativeAd.getCallToAction();
        if (callToAction != null) {
            mapper.setCallToAction(callToAction);
        }
        final NativeAd.Image icon = nativeAd.getIcon();
        if (icon != null) {
            mapper.setIcon(new GamNativeAdMapper.ImageWrapper(icon));
        }
        final List<NativeAd.Image> images = nativeAd.getImages();
        // getImages() is used without a null check. Each image is wrapped so the list fits the
        // older formats.NativeAd.Image type the mapper takes.
        if (images.size() > 0) {
            final ArrayList<com.google.android.gms.ads.formats.NativeAd.Image> list = new ArrayList<>();
            final Iterator<NativeAd.Image> iterator = images.iterator();
            while (iterator.hasNext()) {
                list.add(new GamNativeAdMapper.ImageWrapper(iterator.next()));
            }
            mapper.setImages(list);
        }
        if (nativeAd.getStarRating() != null) {
            mapper.setStarRating(nativeAd.getStarRating());
        }
        if (nativeAd.getStore() != null) {
            mapper.setStore(nativeAd.getStore());
        }
        if (nativeAd.getAdvertiser() != null) {
            mapper.setAdvertiser(nativeAd.getAdvertiser());
        }
        if (nativeAd.getPrice() != null) {
            mapper.setPrice(nativeAd.getPrice());
        }
        // The new AdChoicesView is built from the config's context, kept on the mapper and set as
        // its AdChoices content.
        mapper.setAdChoicesContent(mapper.adChoicesView = new AdChoicesView(mapper.config.getContext()));
        // With click handling overridden, the mapper takes clicks itself instead of leaving them
        // to the SDK's default handling.
        mapper.setOverrideClickHandling(true);
        mapper.nativeAd = nativeAd;
        // Success is reported last, after every field and the ad itself are stored, and the
        // callback it returns is kept as adCallback.
        mapper.adCallback = mapper.loadCallback.onSuccess(mapper);
    }
}
