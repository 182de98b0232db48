/*
 * Shows a set of cast images as a swipeable pager with a horizontal thumbnail strip,
 * previous/next/rotate buttons and a slideshow progress control. startCastingImageActivity stores
 * a CastingAdapter in the shared Cache under "casting_activity_image_adapter" and launches with an
 * "index" extra. onCreate reads that adapter back, builds FileInfo items from it and hands their
 * playUrl list to the presenter. The presenter drives the screen back through the VolumeView
 * callbacks: setVolume moves the pager, setMuted switches the play/pause icon and
 * setSlideshowProgress fills the ring. Page swipes go the other way, through PageChangeListener
 * into selectItem, and back presses and finish2 both end in showAdThenClose.
 */
package com.welvelix.thvideoplayer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.mediarouter.app.m_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.ironsource.ch_2;
import com.mbridge.msdk.advanced.manager.e_2;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.presenter.CastImagePresenter;
import com.welvelix.thvideoplayer.ui.view.AutoSlideProgressView;

import app.module.Logger;

import app.browser.ClickDispatcher;
import app.browser.MultiClickListener;
import app.browser.MultiActionClickListener;

import app.cast2.CastImageClickListener;
import app.cast2.CastImageErrorClickListener;

import ads.AdManager;
import adcallback.AdCallbackWrapper;
import app.adapter.CastImageAdapter;
import app.cast.CastingAdapter;
import app.cast.CastSession2;
import app.player.ui.SpacingItemDecoration;
import app.presenter.PresenterBinding;
import app.ads5.AdsRegistry;
import app.util2.Cache;
import app.util2.DensityUtil;
import app.util2.ScreenUtils;
import media.player.MediaListView;
import media.player.VolumeView;
import app.media.FileInfo;
import analytics.Analytics;
import app.window.WindowHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import social.media.downloader.video.picture.saver.R;

@PresenterBinding(CastImagePresenter.class)
public class CastImageActivity extends BaseCastActivity<MediaListView> implements VolumeView {

    public static final Logger LOG = new Logger("CastImageActivity");

    /**
     * Set only when the cached adapter is a CastImageAdapter; while it is null the thumbnail strip
     * reports zero rows.
     */
    public CastImageAdapter adapter;
    /**
     * FileInfo entries built from adapter in onCreate, at the same positions the pager and
     * thumbnail strip use.
     */
    public ArrayList items = new ArrayList<>();
    /**
     * Position of the image on screen: it starts from the "index" extra, then follows page swipes
     * and setVolume, and it picks which thumbnail shows its highlight.
     */
    public int currentIndex = 0;
    /**
     * Mirrors the last value passed to setMuted, so it is true while the pause icon and progress
     * ring are shown.
     */
    public boolean playing = false;
    /**
     * Read from the "dlna" extra, which startCastingImageActivity sets to false; it chooses
     * setItems over showList, hides the rotate button, and on close calls stopDlnaCast instead of
     * refreshList.
     */
    public boolean isDlna = false;

    public ViewPager2 screenshotPager;
    /**
     * Held in a field so that closeActivity unregisters the same instance that onCreate
     * registered.
     */
    public final PageChangeListener pageChangeListener = new PageChangeListener();
    public RecyclerView thumbnailList;
    public AutoSlideProgressView slideProgressView;
    public ImageView prevButton;
    public ImageView nextButton;
    public ImageView rotateButton;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_casting_image);

        TitleBar titleBar = findViewById(R.id.v_title_bar);
        int tintColor = getColor(R.color.th_video_player_text_common_color_first);
        int color = getColor(R.color.th_video_player_bg_color);
        // The colours are written to TitleBar fields before configure.apply(), so the applied bar
        // uses them.
        TitleBar.Configure configure = titleBar.getConfigure();
        titleBar.titleBackgroundColor = color;
        titleBar.titleTextColor = tintColor;
        titleBar.iconColor = tintColor;
        titleBar.titleTextColor = getColor(R.color.th_video_player_text_common_color_first);
        configure.setTitle(R.string.cast);
        configure.setLeftButton(R.drawable.th_ic_vector_arrow_back, new MultiActionClickListener(this, 2));
        configure.apply();

        prevButton = findViewById(R.id.iv_prev);
        slideProgressView = findViewById(R.id.auto_slide_progress);
        nextButton = findViewById(R.id.iv_next);
        rotateButton = findViewById(R.id.iv_rotate);
        thumbnailList = findViewById(R.id.rv_thumbnails);
        // Thumbnails scroll horizontally with 5dp spacing between items; pages get a 10dp margin
        // from the transformer below.
        thumbnailList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        thumbnailList.addItemDecoration(new SpacingItemDecoration(DensityUtil.dpToPx(5f)));

        screenshotPager = findViewById(R.id.vp_screenshot_pages);
        screenshotPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        screenshotPager.setPageTransformer(new MarginPageTransformer(DensityUtil.dpToPx(10f)));
        screenshotPager.registerOnPageChangeCallback(pageChangeListener);

        Intent intent = getIntent();
        // Defaults to 0 when there is no intent or no "index" extra; the value is not checked here
        // against the item count.
        currentIndex = 0;
        if (intent != null) {
            currentIndex = intent.getIntExtra("index", 0);
            isDlna = intent.getBooleanExtra("dlna", false);
        }

        // The adapter comes through the shared Cache, not the Intent. If nothing is stored under
        // this key or it has zero items, the activity finishes, yet onCreate still sends the start
        // event and registers the back callback below.
        CastingAdapter castingAdapter = (CastingAdapter) Cache.getInstance().get("casting_activity_image_adapter");
        if (castingAdapter == null || castingAdapter.getCount() == 0) {
            LOG.d("Failed to get adapter or adapter is empty", null);
            finish();
        } else {
            if (!(castingAdapter instanceof CastImageAdapter)) {
                LOG.d("Adapter is not CastImageAdapter, got: " + castingAdapter.getClass().getName(), null);
                finish();
            } else {
                adapter = (CastImageAdapter) castingAdapter;

                // Copies the list that FileInfo.listOf returns into a new ArrayList.
                items = new ArrayList<>(FileInfo.listOf(adapter));

                // One playUrl per item in the same order, so index n in the presenter's list
                // matches page n and thumbnail n.
                ArrayList<String> urlList = new ArrayList<>();
                for (Object item : items) {
                    urlList.add(((FileInfo) item).playUrl);
                }
                // DLNA sessions pass the URLs to setItems; web casting passes them to showList.
                if (isDlna) {
                    presenterHolder.getPresenter().setItems(urlList);
                } else {
                    presenterHolder.getPresenter().showList(urlList);
                }
                presenterHolder.getPresenter().bindAdManager(new e_2());

                // ThumbnailAdapter reads items, adapter and currentIndex straight from this
                // activity, so it needs no data of its own.
                thumbnailList.setAdapter(new ThumbnailAdapter());
                screenshotPager.post(new ch_2(this, 2));
                if (!isDlna) {
                    presenterHolder.getPresenter().selectItem(currentIndex);
                }
                else
                {
                    presenterHolder.getPresenter().selectItem(currentIndex);
                }

                prevButton.setOnClickListener(new ClickDispatcher(this, 2));
                nextButton.setOnClickListener(new MultiClickListener(this, 1));
                slideProgressView.setOnClickListener(new CastImageClickListener(this, 0));
                // Rotation is offered only for web casting; DLNA hides the button.
                rotateButton.setVisibility(isDlna ? View.GONE : View.VISIBLE);
                rotateButton.setOnClickListener(new CastImageErrorClickListener(this, 0));
            }
        }

        Analytics analytics = Analytics.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        // The event's "from" value records which casting path started the screen.
        params.put("from", isDlna ? "DLNA" : "Web");
        analytics.sendEvent("act_start_image_cast", params);

        // The system back action goes through showAdThenClose instead of finishing directly.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                showAdThenClose();
            }
        });
    }

    @Override
    public final void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ScreenUtils.setSystemBarColor(getWindow(), getColor(R.color.th_video_player_bg_color), false);
        // The Q-specific window flags are applied only on API 29 and later; onWindowFocusChanged
        // repeats the bar colour and flags when focus returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowHelper.applyAndroidQFlags(getWindow());
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Only web casting refreshes the presenter's list when the screen stops; DLNA does nothing
        // here.
        if (!isDlna) {
            presenterHolder.getPresenter().refreshList();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            ScreenUtils.setSystemBarColor(getWindow(), getColor(R.color.th_video_player_bg_color), false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                WindowHelper.applyAndroidQFlags(getWindow());
            }
        }
    }

    /**
     * A true value shows the pause icon and the progress ring; false shows the play icon and hides
     * the ring. The view is null-checked before use.
     */
    @Override
    public final void setMuted(boolean b) {
        playing = b;
        if (slideProgressView != null) {
            slideProgressView.setCenterIcon(b ? R.drawable.ic_vector_cast_pause : R.drawable.ic_vector_cast_play);
            slideProgressView.setShowProgressRing(b);
        }
    }

    @Override
    public final void setSlideshowProgress(int progress) {
        if (slideProgressView != null) {
            slideProgressView.setProgress(progress);
        }
    }

    /**
     * Jumps the pager without animation. When the item changes, ViewPager2 reports it to
     * PageChangeListener, which updates the thumbnails and calls selectItem with the same index.
     */
    @Override
    public final void setVolume(int n) {
        currentIndex = n;
        screenshotPager.setCurrentItem(n, false);
    }

    /**
     * Used only to tell the user that the slideshow has reached its end.
     */
    @Override
    public final void showControls() {
        Toast.makeText(this, getString(R.string.slideshow_ended), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void finish2() {
        showAdThenClose();
    }


    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * Unregisters the page callback first, so tearing down the pager cannot feed selectItem. It
     * then ends the web or DLNA session and finishes.
     */
    public final void closeActivity() {
        if (screenshotPager != null) {
            screenshotPager.unregisterOnPageChangeCallback(pageChangeListener);
        }
        if (!isDlna) {
            presenterHolder.getPresenter().refreshList();
        }
        else
        {
            ((CastImagePresenter) presenterHolder.getPresenter()).stopDlnaCast();
        }
        finish();
    }

    public final void showAdThenClose() {
        // With no ad config loaded the screen closes at once; otherwise the "I_CastImageEnd"
        // interstitial is shown and this activity is passed to the callback wrapper.
        if (AdManager.getInstance().config == null) {
            closeActivity();
            return;
        }
        AdsRegistry.getInstance().showInterstitial(this, "I_CastImageEnd", new AdCallbackWrapper(this));
    }


    /**
     * The row count comes from adapter while rows read items; both come from the same adapter in
     * onCreate, so their positions line up.
     */
    public final class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public final long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        @NonNull
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = m_2.b(parent, R.layout.list_item_image_examine_thumb, parent, false);
            return new ThumbnailViewHolder(itemView);
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ThumbnailViewHolder thumbHolder = (ThumbnailViewHolder) holder;
            // Loads the local path rather than playUrl, centre-cropped. Only the row at
            // currentIndex shows the highlight, and PageChangeListener rebinds every row, so the
            // old highlight clears.
            Glide.with(thumbHolder.itemView).load(((FileInfo) items.get(position)).path).centerCrop().into(thumbHolder.imageView);
            thumbHolder.highlightView.setVisibility(position == currentIndex ? View.VISIBLE : View.GONE);
        }

        @Override
        public final int getItemCount() {
            // Returns 0 when onCreate bailed out before setting adapter, leaving the strip empty.
            return adapter != null ? adapter.getCount() : 0;
        }

        public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
            public final View highlightView;
            public final ImageView imageView;

            public ThumbnailViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.iv_content);
                highlightView = itemView.findViewById(R.id.rl_highlight_fg);
            }
        }
    }

    public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Keeps the thumbnail strip and the presenter in step with swipes and with setVolume jumps.
     */
    private final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
        @Override
        public final void onPageSelected(int position) {
            // Reads the pager's current item rather than the position argument.
            currentIndex = screenshotPager.getCurrentItem();
            thumbnailList.scrollToPosition(currentIndex);
            // A full refresh is needed because both the old and the new row change their
            // highlight.
            thumbnailList.getAdapter().notifyDataSetChanged();
            presenterHolder.getPresenter().selectItem(currentIndex);
        }
    }

    /**
     * Rejects an empty adapter, stores the rest in the Cache for onCreate and prepares the
     * CastSession2 singleton. It then starts this activity with index n, dlna false and no
     * transition animation.
     */
    public static void startCastingImageActivity(Activity activity, CastingAdapter adapter, int n) {
        if (adapter.getCount() == 0) {
            LOG.d("Invalid adapter for startCastingImageActivity", null);
            return;
        }
        Cache.getInstance().put(adapter, "casting_activity_image_adapter");
        Logger castLog = CastSession2.LOG;
        CastSession2.Holder.INSTANCE.prepare();
        Intent intent = new Intent(activity, CastImageActivity.class);
        intent.putExtra("index", n);
        intent.putExtra("dlna", false);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
