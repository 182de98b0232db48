/*
 * Shows a full-screen, swipeable preview of the items in a PreviewSource that an earlier screen
 * stored in Cache, where the user can zoom, pan, page and toggle selection before downloading.
 * PreviewPagerAdapter builds a GifImageView for ".gif" paths and a ZoomImageView otherwise, and
 * fills each one with a LoadImageTask that decodes off the UI thread through Glide or by reading
 * the file's raw bytes. loadingMap is shared by the adapter, the task and updateLoadingView, and
 * tracks which item keys still have a load in flight. ScaleListener and TouchListener act on the
 * current page through getCurrentView and share the currentScale, scaling and stopped flags.
 * finish stores the source back in Cache under a second key and returns two flags as the activity
 * result.
 */
package com.drasavik.main.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import app.media.ImageSizeUtils;
import app.media.MediaStoreQuery;

import app.util2.Cache;
import app.util2.ScreenUtils;
import app.util2.StreamUtils;

import app.ui.zoom.ImagePagerAdapter;
import app.ui.zoom.RotatedBitmap;
import app.ui.zoom.ScaleGestureHandler;
import app.ui.zoom.SwipeGestureDetector;
import app.ui.zoom.ZoomImageView;

import app.module.Logger;

import app.listener.ImageTouchListener;
import app.listener.PlayerMenuClickListener;
import app.listener.PreviewDialogClickListener;
import app.listener.PreviewNavClickListener;

import com.bumptech.glide.Glide;
import com.drasavik.main.ui.touchimageview.ViewPager;

import gif.GifImageView;

import ads.AdManager;

import app.imageinfo.SavedImageInfo;

import social.media.downloader.video.picture.saver.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import androidx.core.view.WindowInsetsControllerCompat;

public class PreviewImageActivity extends VDBaseActivity {

    public static final Logger LOGGER = Logger.create(PreviewImageActivity.class);
    public final Handler uiHandler = new Handler();
    /**
     * Scale of the current page's image as tracked by the gesture listeners. onPageSelected resets
     * it to 0, and onFling treats both 0 and 1 as "not zoomed".
     */
    public float currentScale;
    /**
     * True from the start of a pinch until shortly after it ends. While it is set,
     * TouchListener.onScroll consumes drags without panning.
     */
    public boolean scaling = false;
    public boolean scrolling = false;

    public int currentPosition;
    public PreviewSource itemSource;
    public int screenWidth;
    public int screenHeight;

    /**
     * Set in onStop and cleared in onStart. While it is set, dispatchTouchEvent swallows every
     * touch and the scroll and double-tap handlers do nothing.
     */
    public boolean stopped;
    public boolean controlsVisible = false;
    /**
     * Lets onResume show the header and bottom bars only on the first resume, not on every return
     * to the activity.
     */
    public boolean firstResume = true;
    public final Runnable hideControlsRunnable = this::hideControls;

    public ViewPager viewPager;
    public PreviewPagerAdapter adapter;
    public ScaleGestureHandler scaleDetector;

    public SwipeGestureDetector swipeDetector;
    public ProgressBar loadingView;
    /**
     * Page that was current before the last selection, or -1 when there is none yet.
     * onPageScrollStateChanged uses it to reset the page the user just left.
     */
    public int previousPosition = -1;
    /**
     * Read only by finish, which returns it under "UPDATED".
     */
    public boolean updated = false;
    /**
     * Read only by finish, which returns it under "key_if_download".
     */
    public boolean downloadTriggered = false;
    /**
     * When true, onCreate hides the select and download controls, so the screen works as a viewer
     * only.
     */
    public boolean showDetailInfo;

    public ImageView selectView;
    public Button downloadButton;
    public TextView sizeView;
    public TextView pageNumberView;
    public ViewGroup headerView;
    public ViewGroup bottomView;
    /**
     * Runs the delayed loading-indicator checks. onDestroy clears all of its pending callbacks.
     */
    public Handler delayedHandler;

    /**
     * Maps each item key to true while a LoadImageTask for it is running. Items without a path all
     * share the key "0", so they share one entry.
     */
    public final HashMap<String, Boolean> loadingMap = new HashMap<>();


    public static final class PreviewItem {

        // 本地图片的路径
        public String path;

        /**
         * Remote address used when path is empty. LoadImageTask then loads it through Glide.
         */
        public String url;

        /**
         * Pixel width of the image. A value of 0 or less counts as unknown, and LoadImageTask may
         * fill it in from the file for absolute paths.
         */
        public int width;

        // 本地媒体的高度
        public int height;

        /**
         * An item with status 2 that is not a GIF gets no page view; instantiateItem returns
         * Boolean.FALSE for it.
         */
        public int status;

        @NonNull
        @Override
        public String toString() {
            return getKey();
        }

        /**
         * Key used for loadingMap and for comparing items: the local path, or the string "0" when
         * there is no path.
         */
        @NonNull
        public final String getKey() {
            if (this.path != null) return this.path;
            return String.valueOf(0);

        }


    }

    /**
     * data source
     */
    public interface PreviewSource<T> {

        int getSize();


        List<T> getSource();

        /**
         * Items are addressed by pager position, from 0 up to getSize() - 1.
         */
        PreviewItem getItem(int position);

        void setSelected(int position, boolean selected);

        boolean isSelected(int position);

        int getSelectedCount();

    }

    @Override
    public final boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // While the activity is stopped, returning true consumes the event, so no view or gesture
        // detector sees it.
        if (this.stopped)
            return true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void finish() {
        // Sends back two flags and stores the possibly changed source in Cache, so the caller can
        // read selection changes after this screen closes.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("UPDATED", updated);
        bundle.putBoolean("key_if_download", downloadTriggered);
        Cache.getInstance().put(this.itemSource, "image_select_detail://updated_data");
        intent.putExtras(bundle);
        // -1 is RESULT_OK, so the caller gets these extras as a successful result.
        setResult(-1, intent);
        super.finish();
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Refreshes the screen size after rotation, because LoadImageTask passes screenWidth and
        // screenHeight to Glide as the target size.
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        this.screenWidth = localDisplayMetrics.widthPixels;
        this.screenHeight = localDisplayMetrics.heightPixels;
        this.adapter.updateItems();
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        View decorView = window.getDecorView();
        new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(false);
        ScreenUtils.setDecorFitsSystemWindows(getWindow(), false);

        setContentView(R.layout.activity_image_detail_select);
        // Created before the early return below, so onDestroy can clear its callbacks even when
        // the activity closes at once.
        this.delayedHandler = new Handler();

        Intent intent = getIntent();

        // The item list comes only from Cache, not from the Intent. With no items there is nothing
        // to page, so the activity closes immediately.
        this.itemSource = (PreviewSource) Cache.getInstance().get("image_select_detail://data");
        if (this.itemSource == null || this.itemSource.getSize() <= 0) {
            finish();
            return;
        }


        this.currentPosition = intent.getIntExtra("CURRENT_POSITION", 0);
        this.showDetailInfo = intent.getBooleanExtra("SHOW_DETAIL_INFO", false);


        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        this.screenWidth = localDisplayMetrics.widthPixels;
        this.screenHeight = localDisplayMetrics.heightPixels;


        this.loadingView = findViewById(R.id.pb_loading);
        this.viewPager = findViewById(R.id.viewPager);
        this.headerView = findViewById(R.id.rl_header);
        this.bottomView = findViewById(R.id.rl_bottom);
        this.pageNumberView = findViewById(R.id.tv_page);
        this.downloadButton = findViewById(R.id.btn_download);
        this.sizeView = findViewById(R.id.tv_size);

        this.selectView = findViewById(R.id.btn_select);
        this.selectView.setOnClickListener(new PreviewDialogClickListener(this, 0));

        this.downloadButton.setOnClickListener(new PlayerMenuClickListener(this, 0));


        // All pager and gesture setup sits inside this null check. If the layout has no exit icon,
        // adapter stays null and no pages are built.
        View iconCancel = (ImageView) findViewById(R.id.ic_exit);
        if (iconCancel != null) {
            iconCancel.setOnClickListener(new PreviewNavClickListener(this, 0));


            // Converts a 40dp gap between pages to pixels, rounding to the nearest whole pixel.
            // For example, at density 2.75 this gives 110 + 0.5, which truncates to 110.
            int viewsMarginPix = (int) (getResources().getDisplayMetrics().density * 40F + 0.5f);
            this.viewPager.setPageMargin(viewsMarginPix);
            this.viewPager.setPageMarginDrawable(new ColorDrawable(0xFF000000));
            this.adapter = new PreviewPagerAdapter();
            this.viewPager.setAdapter(this.adapter);
            this.viewPager.setOnPageChangeListener(this.pageChangeListener);
            // The scale and swipe detectors are stored in fields, not attached to the pager
            // directly. ImageTouchListener receives the activity and has access to these fields.
            this.scaleDetector = new ScaleGestureHandler(this, new ScaleListener());
            this.swipeDetector = new SwipeGestureDetector(this, new TouchListener());
            this.viewPager.setOnTouchListener(new ImageTouchListener(this));
            this.viewPager.populatePending = false;
            // Opens the pager on the position requested by the caller without a smooth scroll.
            this.viewPager.setCurrentItemInternal(this.currentPosition, false, false, 0);

            if (this.showDetailInfo) {
                this.selectView.setVisibility(View.GONE);
                this.downloadButton.setVisibility(View.GONE);
            }
        }

        // The spinner is checked only after 200 ms, so it appears only when the first image is
        // still loading by then.
        this.delayedHandler.postDelayed(this::updateLoadingView, 200L);
        updateView();
        AdManager.getInstance().loadInterstitialAd(this, "I_PreviewImage", null);
    }

    @Override
    public final void onDestroy() {
        // Releases the image data of every page still held by the adapter. ZoomImageViews get an
        // empty RotatedBitmap and GifImageViews are cleared.
        if (this.adapter != null) {
            SparseArray<View> views = this.adapter.views;
            int size = views.size();
            for (int i = 0; i < size; ++i) {
                View view = views.valueAt(i);
                if (view != null) {
                    if (view instanceof ZoomImageView) {
                        ZoomImageView z = (ZoomImageView) view;
                        z.setImage(new RotatedBitmap());
                    } else if (view instanceof GifImageView) {
                        GifImageView gifView = (GifImageView) view;
                        gifView.clear();
                    }
                }
            }
        }
        this.delayedHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume up pages back and volume down pages forward, and both are consumed so the system
        // volume does not change.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            this.viewPager.pageLeft();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            this.viewPager.pageRight();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        // Consumes the matching key-up as well, so the volume keys never reach the default
        // handling on this screen.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Shows the controls once, on the first resume. After that, visibility is left to single
        // taps and hideControls.
        if (this.firstResume) {
            this.firstResume = false;
            showControls();
        }
        // Restarts GIF playback for the visible page when the activity comes back to the
        // foreground.
        View view = getCurrentView();
        if (view instanceof GifImageView) {
            GifImageView gifView = (GifImageView) view;
            gifView.play();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Refreshes the labels in case selection changed while the activity was stopped. The flag
        // is cleared afterwards.
        updateView();
        this.stopped = false;
    }

    @Override
    public final void onStop() {
        this.stopped = true;
        super.onStop();
    }

    @Override
    public final boolean useDefaultStatusBar() {
        return false;
    }

    /**
     * Returns the view for the pager's current item, or null when that page has no view, such as
     * an item skipped for status 2 or a page not yet built.
     */
    public final View getCurrentView() {
        return this.adapter.views.get(viewPager.getCurrentItem());
    }

    // Shows the loading indicator while the current page's image is still loading
    public final void updateLoadingView() {
        // The spinner shows only when the current item's key is marked true. A missing entry
        // counts as not loading.
        Boolean loading = this.loadingMap.get(this.itemSource.getItem(this.currentPosition).getKey());
        this.loadingView.setVisibility(loading != null && loading ? View.VISIBLE : View.GONE);
    }

    public final void hideControls() {
        // Cancels any pending hideControlsRunnable so a queued hide cannot run after this call.
        this.uiHandler.removeCallbacks(this.hideControlsRunnable);
        AlphaAnimation localAlphaAnimation = new AlphaAnimation(1F, 0F);
        localAlphaAnimation.setDuration(500L);
        this.headerView.startAnimation(localAlphaAnimation);
        this.bottomView.startAnimation(localAlphaAnimation);
        // Visibility switches to GONE right after the fade starts. The flag lets onSingleTap
        // choose between hiding and showing on the next tap.
        this.controlsVisible = false;
        this.headerView.setVisibility(View.GONE);
        this.bottomView.setVisibility(View.GONE);
        ScreenUtils.hideSystemBars(this);
    }

    public final void showControls() {
        // Cancels any pending hideControlsRunnable first so a queued hide cannot undo this show.
        this.uiHandler.removeCallbacks(this.hideControlsRunnable);
        AlphaAnimation localAlphaAnimation = new AlphaAnimation(0F, 1F);
        localAlphaAnimation.setDuration(500L);
        this.headerView.startAnimation(localAlphaAnimation);
        this.bottomView.startAnimation(localAlphaAnimation);
        this.controlsVisible = true;
        this.headerView.setVisibility(View.VISIBLE);
        this.bottomView.setVisibility(View.VISIBLE);
        ScreenUtils.showSystemBars(this);
    }

    @SuppressLint("StringFormatInvalid")
    public final void updateView() {
        // Does nothing when there is no source, which covers onStart after onCreate has already
        // closed an empty screen.
        if (this.itemSource == null || this.itemSource.getSize() <= 0) return;

        // The page label is 1-based; position 0 of 5 items passes 1 and 5 to the page_number
        // string.
        this.pageNumberView.setText(getString(R.string.page_number, this.currentPosition + 1, this.itemSource.getSize()));
        int selectedCount = this.itemSource.getSelectedCount();
        // The download button is clickable and shows the primary background only when at least one
        // item is selected. Its text carries the selected count.
        boolean clickable = (selectedCount != 0);
        this.downloadButton.setClickable(clickable);
        Drawable downloadBg;
        if (clickable) {
            downloadBg = getApplicationContext().getDrawable(R.drawable.shape_bg_button_primary);
        } else {
            downloadBg = getApplicationContext().getDrawable(R.drawable.shape_bg_button_primary_disabled);
        }
        this.downloadButton.setBackground(Objects.requireNonNull(downloadBg));
        this.downloadButton.setText(getString(R.string.select_download_count, selectedCount));
        PreviewItem currItem = this.itemSource.getItem(this.currentPosition);
        int initWidth = currItem.width;
        int initHeight = currItem.height;
        // Uses the stored size first. If it is unknown and there is a local path, the size is read
        // from the file on the UI thread. Otherwise the size label is hidden.
        if (initWidth > 0 && currItem.height > 0) {
            this.sizeView.setText(getString(R.string.image_size, initWidth, initHeight));
            this.sizeView.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(currItem.path)) {
            ImageSizeUtils.ImageSize imageSize = ImageSizeUtils.readImageSize(currItem.path);
            initHeight = imageSize.height;
            initWidth = imageSize.width;
            if (initWidth > 0 && initHeight > 0) {
                this.sizeView.setText(getString(R.string.image_size, initWidth, initHeight));
                this.sizeView.setVisibility(View.VISIBLE);
            } else {
                this.sizeView.setVisibility(View.GONE);
            }
        } else {
            this.sizeView.setVisibility(View.GONE);
        }
        this.selectView.setImageResource(this.itemSource.isSelected(this.currentPosition)
                ? R.drawable.ic_vector_circle_selected
                : R.drawable.ic_vector_circle_selector);

    }

    public final ViewPager.PageChangeListener pageChangeListener = new ViewPager.PageChangeListener() {

        @Override
        public final void onPageScrolled() {
            // Any scroll movement marks the pager as scrolling until the scroll state changes
            // again.
            PreviewImageActivity.this.scrolling = true;
        }

        @Override
        public final void onPageSelected(int i1, int i2) {
            PreviewImageActivity activity = PreviewImageActivity.this;
            // The first argument is stored as the new current position and the second as the
            // previous one. currentScale is reset to 0 because the new page starts unzoomed.
            activity.previousPosition = i2;
            activity.currentPosition = i1;
            activity.currentScale = 0f;
            activity.updateView();
        }

        @Override
        public final void onPageScrollStateChanged(int i1) {
            PreviewImageActivity activity = PreviewImageActivity.this;
            // State 1 sets scrolling. Every other state clears it, so the 2 branch and the
            // fallback branch behave the same.
            if (i1 == 1) {
                activity.scrolling = true;
            } else if (i1 == 2) {
                activity.scrolling = false;
            } else {
                activity.scrolling = false;
            }
            // State 0 runs the settle work: a delayed spinner check, GIF playback for the new
            // page, and a reset of the page that was left.
            if (i1 == 0) {
                activity.delayedHandler.postDelayed(activity::updateLoadingView, 200L);
                PreviewPagerAdapter adapter = activity.adapter;
                int currentPosition = activity.currentPosition;
                View view = adapter.views.get(currentPosition);
                if (view instanceof GifImageView) {
                    GifImageView imageView = (GifImageView) view;
                    imageView.play();
                }
                int i = activity.previousPosition;
                if (i >= 0) {
                    View view2 = activity.adapter.views.get(i);
                    if (view2 instanceof ZoomImageView) {
                        ZoomImageView i2 = (ZoomImageView) view2;
                        // Passing the ZoomImageView its own image applies it again to the page
                        // that was left.
                        i2.setImage(i2.image);
                    } else if (view2 instanceof GifImageView) {
                        GifImageView zoomView = (GifImageView) view2;
                        // Stops the GIF that was left by clearing its playing flag and
                        // interrupting and dropping its playback thread.
                        zoomView.playing = false;
                        Thread thread = zoomView.playbackThread;
                        if (thread != null) {
                            thread.interrupt();
                            zoomView.playbackThread = null;
                        }
                    }
                }
            }
        }

    };

    public final class PreviewPagerAdapter extends ImagePagerAdapter {

        /**
         * Live page views keyed by position. Filled in instantiateItem, removed in destroyItem,
         * and read by getCurrentView and the page listener.
         */
        public final SparseArray<View> views = new SparseArray<>();

        @Override
        public final void destroyItem(ViewPager containerView, int position, Object object) {
            // Objects that are not views, such as the Boolean.FALSE returned for skipped items,
            // were never added to the container, so there is nothing to remove.
            if (!(object instanceof View))
                return;
            View view = (View) object;
            if (view instanceof ZoomImageView) {
                ZoomImageView zoomImageView = (ZoomImageView) view;
                zoomImageView.setImage(new RotatedBitmap());
            } else if (view instanceof GifImageView) {
                GifImageView gifImageView = (GifImageView) view;
                // Only GIF pages cancel their pending LoadImageTask here. A ZoomImageView is just
                // given an empty RotatedBitmap.
                AsyncTask task = (LoadImageTask) view.getTag(R.id.image_view_tag);
                if (task != null) {
                    task.cancel(true);
                    view.setTag(R.id.image_view_tag, null);
                }
                gifImageView.clear();
            }
            containerView.removeView(view);
            views.remove(position);
            // Marks the item as not loading so a page destroyed before its load finished does not
            // leave the spinner on.
            loadingMap.put(itemSource.getItem(position).getKey(), false);

        }

        @Override
        public final int getCount() {
            return itemSource.getSize();
        }

        @Override
        @SuppressLint("InflateParams")
        public final Object instantiateItem(ViewPager containerView, int position) {
            AppCompatImageView view;
            PreviewItem currItem = itemSource.getItem(position);
            if (currItem.path != null) {
                LOGGER.debug("==> instantiateItem, position: " + position + ", file name: " + new File(currItem.path).getName());
            } else if (currItem.url != null) {
                LOGGER.debug("==> instantiateItem, position: " + position + ", img url: " + currItem.url);
            }
            Context context = getApplicationContext();
            String str = currItem.path;
            // An item with no path and no url is given the path of the newest image in MediaStore.
            // This changes the shared item itself, so later getKey calls and the GIF check below
            // see that path.
            if (str == null && TextUtils.isEmpty(currItem.url)) {
                // An item with no path and no url is given the path of the newest image in MediaStore. This
                // changes the shared item itself, so later getKey calls and the GIF check below
                // see that path.
                SavedImageInfo.ImageRecord savedImageInfo = MediaStoreQuery.queryLatestImage(context);
                if (savedImageInfo != null) {
                    String str2 = savedImageInfo.path;
                    if (str2 != null) {
                        currItem.path = str2;
                    }
                }
                str = currItem.path;
            }
            // The view type is chosen from the file extension, ignoring case: a path ending in
            // ".gif" gets a GifImageView, and anything else, including url-only items, gets a
            // ZoomImageView.
            if (!TextUtils.isEmpty(str) && str.toLowerCase().endsWith(".gif")) {
                view = new GifImageView(containerView.getContext());
            } else {
                // Returning Boolean.FALSE skips the page. isViewFromObject compares identity, so
                // no view ever matches it, and the item gets no views entry and no loading flag.
                if (currItem.status == 2) return Boolean.FALSE;
                view = new ZoomImageView(containerView.getContext());
            }
            view.setBackgroundColor(0xFF000000);
            view.setFocusableInTouchMode(true);
            // The task is stored on the view's tag so destroyItem can cancel it. It runs on the
            // thread pool so several pages can load at once.
            AsyncTask loadImageTask = new LoadImageTask(view, currItem);
            view.setTag(R.id.image_view_tag, loadImageTask);
            loadImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            // Marks the item as loading before the view is added, so a later updateLoadingView can
            // show the spinner.
            loadingMap.put(itemSource.getItem(position).getKey(), true);
            containerView.addView(view, new ViewGroup.LayoutParams(-1, -1));
            views.put(position, view);
            return view;
        }

        @Override
        public final boolean isViewFromObject(View paramView, Object paramObject) {
            // Pages are matched by identity because instantiateItem returns the page view itself.
            return (paramView == paramObject);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final class LoadImageTask extends AsyncTask<Void, Object, Object> {

        /**
         * Held weakly so a finished or cancelled page view can be collected while its load is
         * still running.
         */
        public final WeakReference<View> viewRef;
        public final PreviewItem item;

        public LoadImageTask(AppCompatImageView view, PreviewItem currItem) {
            this.viewRef = new WeakReference<>(view);
            this.item = currItem;
        }

        @Override
        public final Object doInBackground(Void... voids) {
            // The result type depends on the branch: Glide output for remote items and non-GIF
            // local files, or raw bytes for local GIFs. It is null when the item is missing or a
            // load fails.
            Object bitmap = null;
            if (this.item == null) {
                return bitmap;
            }
            PreviewImageActivity activity = PreviewImageActivity.this;
            String filepath = this.item.path;
            if (TextUtils.isEmpty(filepath)) {
                String imgURL = this.item.url;
                if (!TextUtils.isEmpty(imgURL)) {
                    // For remote items the view type picks the Glide request. GIF views use asGif
                    // and all other views use asBitmap, bounded by the current screen size.
                    if (this.viewRef.get() instanceof GifImageView) {
                        try {
                            bitmap = Glide.with(activity).asGif().load(imgURL).dontTransform()
                                    .submit(activity.screenWidth, activity.screenHeight).get();
                        } catch (InterruptedException | ExecutionException e) {
                            LOGGER.error("Exception occurs", e);
                        }
                    } else if (this.viewRef.get() instanceof ZoomImageView) {
                        try {
                            bitmap = Glide.with(activity).asBitmap().load(imgURL).dontTransform()
                                    .submit(activity.screenWidth, activity.screenHeight).get();
                        } catch (InterruptedException | ExecutionException e) {
                            LOGGER.error("Exception occurs", e);
                        }
                    } else {
                        try {
                            bitmap = Glide.with(activity).asBitmap().load(imgURL).dontTransform()
                                    .submit(activity.screenWidth, activity.screenHeight).get();
                        } catch (InterruptedException | ExecutionException e) {
                            LOGGER.error("Exception occurs", e);
                        }
                    }
                }
            } else if (this.viewRef.get() instanceof GifImageView) {
                InputStream streamIn = null;
                byte[] buffers = null;
                try {
                    File file = new File(this.item.path);
                    streamIn = new FileInputStream(file);
                    // Reads the whole file in one read call. If fewer bytes than the file length
                    // arrive, the array is trimmed to the count read; for example, 1000 expected
                    // and 600 read copies the first 600.
                    buffers = new byte[(int) file.length()];

                    int bytesRead = streamIn.read(buffers);
                    if (bytesRead < file.length()) {
                        byte[] newBytes = new byte[bytesRead];
                        System.arraycopy(buffers, 0, newBytes, 0, bytesRead);
                        buffers = newBytes;
                    }
                } catch (IOException | IllegalArgumentException exception) {
                    LOGGER.error(null, exception);
                } finally {
                    StreamUtils.closeQuietly(streamIn);
                }
                return buffers;
            } else if (this.viewRef.get() instanceof ZoomImageView) {
                try {
                    bitmap = Glide.with(activity).asBitmap().load(this.item.path).dontTransform()
                            .submit(activity.screenWidth, activity.screenHeight).get();
                } catch (InterruptedException | ExecutionException e) {
                    LOGGER.error("Exception occurs", e);
                }
                // For absolute paths whose size is still unknown, the size is read here on the
                // background thread and written into the item, so updateView can show it without
                // reading the file again.
                if (this.item.path.startsWith("/") && this.item.width <= 0 && this.item.height <= 0) {
                    ImageSizeUtils.ImageSize imageSize = ImageSizeUtils.readImageSize(this.item.path);
                    this.item.width = imageSize.width;
                    this.item.height = imageSize.height;
                }
            } else {
                try {
                    bitmap = Glide.with(activity).asBitmap().load(this.item.path).dontTransform()
                            .submit(activity.screenWidth, activity.screenHeight).get();
                } catch (InterruptedException | ExecutionException e) {
                    LOGGER.error("Exception occurs", e);
                }
            }
            return bitmap;
        }

        @Override
        public final void onPostExecute(Object result) {
            HashMap<String, Boolean> loadMap = loadingMap;
            View view = viewRef.get();
            if (view != null) {
                if (view instanceof ZoomImageView) {
                    ZoomImageView imageView = (ZoomImageView) view;
                    if (result != null) {
                        Bitmap bitmap = (Bitmap) result;
                        imageView.setImage(new RotatedBitmap(bitmap));
                    }
                } else if (view instanceof GifImageView) {
                    GifImageView gifImageView = (GifImageView) view;
                    if (result != null) {
                        gifImageView.setBytes((byte[]) result);
                        gifImageView.play();
                    }
                }
                // Clears the loading flag only if it is still true, and hides the spinner only
                // when the finished item is the one on screen. Pages loading in the background do
                // not affect it.
                if (loadMap.get(item.getKey()) != null && loadMap.get(this.item.getKey())) {
                    loadMap.put(this.item.getKey(), false);
                    if (TextUtils.equals(this.item.getKey(), itemSource.getItem(currentPosition).getKey())) {
                        loadingView.setVisibility(View.GONE);
                    }
                }
            }
        }

    }

    public final class ScaleListener extends ScaleGestureHandler.SimpleScaleListener {

        /**
         * Last focal point from onScale, kept so onScaleEnd can snap the image around the same
         * point.
         */
        public float focusX;
        public float focusY;

        @Override
        public final void onScaleStart() {
            PreviewImageActivity.this.scaling = true;
        }

        @Override
        public final void onScaleEnd() {
            PreviewImageActivity activity = PreviewImageActivity.this;
            View view = activity.getCurrentView();
            if (view instanceof ZoomImageView) {
                ZoomImageView imageView = (ZoomImageView) view;
                LOGGER.info("currentScale: " + activity.currentScale + ", maxZoom: " + imageView.maxScale);
                // Clamps the pinch result. Above maxScale it animates down and stores maxScale;
                // below fitScale it animates up and stores fitScale. For example, 4 with a max of
                // 3 animates by 4/3 and stores 3.
                float f = activity.currentScale;
                float maxScale = imageView.maxScale;
                if (f > maxScale) {
                    imageView.animateScale(f / maxScale, 1.0F, focusX, focusY);
                    imageView.scaleAroundNoUpdate(activity.currentScale = imageView.maxScale, focusX, focusY);
                } else {
                    float fitScale = imageView.fitScale;
                    if (f < fitScale) {
                        imageView.animateScale(f, fitScale, focusX, focusY);
                        imageView.scaleAroundNoUpdate(activity.currentScale = imageView.fitScale, focusX, focusY);
                    } else {
                        imageView.scaleAround(f, focusX, focusY);
                    }
                }
                imageView.centerImage();
                // scaling stays true for 300 ms after the snap, so a scroll event fired during the
                // settle animation does not pan the image.
                imageView.postDelayed(() -> PreviewImageActivity.this.scaling = false, 300L);
            } else {
                activity.scaling = false;
            }
        }

        @Override
        public final boolean onScale(ScaleGestureHandler scaleGestureHandler, float x, float y) {
            PreviewImageActivity activity = PreviewImageActivity.this;
            View view = activity.getCurrentView();
            if (view instanceof ZoomImageView) {
                ZoomImageView zoomImageView = (ZoomImageView) view;
                float scale = zoomImageView.getScale();
                // The new scale is the gesture factor times the view's current scale. For example,
                // a factor of 1.1 at scale 2 gives 2.2.
                activity.currentScale = scaleGestureHandler.getScaleFactor() * scale;
                focusX = x;
                focusY = y;
                // The image is rescaled only while the handler reports an active pinch. Either way
                // the event counts as consumed for a ZoomImageView.
                if (scaleGestureHandler.scaling) {
                    zoomImageView.scaleAround(activity.currentScale, x, y);
                }
                return true;
            }
            return false;
        }
    }

    public final class TouchListener extends SwipeGestureDetector.SwipeListener {

        @Override
        public final void onSingleTap() {
            if (PreviewImageActivity.this.controlsVisible) {
                PreviewImageActivity.this.hideControls();
            } else {
                PreviewImageActivity.this.showControls();
            }
        }

        @Override
        public final boolean onScroll(float distanceX, float distanceY) {
            // During a pinch, scroll events are consumed without panning. While stopped they are
            // not handled at all.
            if (PreviewImageActivity.this.scaling) return true;
            if (PreviewImageActivity.this.stopped) return false;
            View view = PreviewImageActivity.this.getCurrentView();
            if (view instanceof ZoomImageView) {
                ZoomImageView i = (ZoomImageView) view;
                // Moves the image with the finger by applying the negated scroll distance to the
                // supplement matrix, then applies the combined matrix and calls centerImage.
                i.supplementMatrix.postTranslate(-distanceX, -distanceY);
                i.setImageMatrix(i.getImageViewMatrix());
                i.centerImage();
                return true;
            }
            return false;
        }

        @Override
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX) {
            float f = currentScale;
            // Dismisses the screen only when the image is unzoomed (scale 0 or 1), velocityX
            // exceeds 200 and the finger moved more than 200 px down.
            if ((f == 0f || f == 1f) && e2 != null && e1 != null && velocityX > 200f && e2.getY() - e1.getY() > 200f) {
                PreviewImageActivity.this.finish();
                return true;
            }
            return false;
        }

        @Override
        public final boolean onDoubleTap(MotionEvent e) {
            if (PreviewImageActivity.this.stopped) return false;
            View view = PreviewImageActivity.this.getCurrentView();
            if (view instanceof ZoomImageView) {
                ZoomImageView zoomImageView = (ZoomImageView) view;
                // For images whose initial scale is below 1, a double tap toggles between scale 1
                // and 3 around the tap point, using 2 as the switch point.
                if (zoomImageView.initialScale < 1F) {
                    if (zoomImageView.getScale() > 2F) {
                        zoomImageView.zoomToCenter(1F);
                    } else {
                        zoomImageView.panAndZoom(3F, e.getX(), e.getY());
                    }
                } else {
                    float scale = zoomImageView.getScale();
                    float fitScale = zoomImageView.fitScale;
                    float maxZoom = zoomImageView.maxScale;
                    // Otherwise the tap toggles between fitScale and maxScale, switching at their
                    // midpoint. For example, with a fit of 1 and a max of 3, a scale of 2.5
                    // returns to 1 and a scale of 1 zooms to 3.
                    if (scale > (fitScale + maxZoom) / 2F) {
                        zoomImageView.zoomToCenter(fitScale);
                    } else {
                        zoomImageView.panAndZoom(maxZoom, e.getX(), e.getY());
                    }
                }
                // Stores the new scale so onFling and onScaleEnd work from the zoom level set by
                // the double tap.
                currentScale = zoomImageView.getScale();
                return true;
            }
            return false;
        }

    }

}
