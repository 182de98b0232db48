/*
 * Shows a list of media items full screen, one pager page per item, with pinch and double-tap
 * zoom, GIF playback and a video thumbnail that opens a preview. onCreate takes the ItemSource
 * from the shared Cache and the start position from the intent, then builds DetailPagerAdapter.
 * Each page it creates starts a LoadImageTask that decodes on a thread pool and fills that page's
 * view in onPostExecute. loadingMap, keyed by MediaItem.key(), records which pages are still
 * loading, so the progress bar appears after a 200 ms delay only for the current page and is
 * hidden when that page's task ends. finish() puts the items back under a second cache key and
 * returns an UPDATED flag.
 */
package com.drasavik.main.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.controller.ThumbnailHelper;
import app.listener.FileDetailCloseListener;
import app.listener.FileDetailShowListener;
import app.listener.TouchDispatchListener;
import app.listener.ToggleClickListener;
import app.media.ImageSizeUtils;
import app.media.MediaStoreQuery;
import app.imageinfo.SavedImageInfo;
import app.module.Logger;
import gif.GifImageView;
import app.ui.zoom.ImagePagerAdapter;
import app.ui.zoom.RotatedBitmap;
import app.ui.zoom.ScaleGestureHandler;
import app.ui.zoom.SwipeGestureDetector;
import app.ui.zoom.ZoomImageView;
import app.util2.Cache;
import app.util2.ScreenUtils;
import app.util2.StreamUtils;

import com.bumptech.glide.Glide;
import com.drasavik.main.ui.touchimageview.ViewPager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import social.media.downloader.video.picture.saver.R;

/**
 * Implements DetailHost through getDetailRows, which builds the rows for the current item on
 * demand.
 */
public class FileSelectDetailViewActivity extends VDBaseActivity implements FileDetailShowListener.DetailHost {
    public static final Logger LOGGER = Logger.create(FileSelectDetailViewActivity.class);
    public ViewPager viewPager;
    public TextView pageText;
    public ImageView selectButton;
    public TextView selectText;
    public TextView sizeText;
    public ViewGroup headerLayout;
    public ViewGroup bottomLayout;
    public ViewGroup contentLayout;
    public ItemSource items;
    /**
     * Set by ScaleListener.onScaleStart and cleared 300 ms after the pinch ends; while set,
     * onScroll consumes pan events without moving the image.
     */
    public boolean zooming = false;
    /**
     * Written by the page listener: true while dragging or scrolling, false on settle or idle.
     */
    public boolean pageScrolling = false;
    public boolean controlsVisible = false;
    /**
     * Last scale from a pinch or double tap on the current page. It is reset to 0 on page change,
     * and onFling only closes the screen when it is 0 or 1.
     */
    public float currentScale;
    /**
     * Lets onResume show the controls on the first resume only.
     */
    public boolean firstResume = true;
    public final Handler uiHandler = new Handler();
    /**
     * Both hideControls and showControls remove any pending run of this task before changing the
     * controls.
     */
    public final Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            hideControls();
        }
    };
    /**
     * Target size passed to Glide's submit for every decode. It is refreshed in
     * onConfigurationChanged.
     */
    public int screenWidth;
    public int screenHeight;
    public int currentPosition;
    /**
     * -1 means no page has been left yet, so the idle handler skips resetting a previous page.
     */
    public int previousPosition = -1;
    public ProgressBar loadingProgress;
    public ScaleGestureHandler scaleHandler;
    /**
     * True between onStop and onStart. Touches are swallowed and the gesture callbacks bail out
     * while it is set.
     */
    public boolean stopped;
    /**
     * Runs the delayed progress checks. onDestroy clears all of its callbacks.
     */
    public Handler handler;

    /**
     * Sent back to the caller as the UPDATED extra in finish().
     */
    public boolean updated = false;
    public boolean isFirst = false;
    /**
     * From the SHOW_DETAIL_INFO extra, default true. It decides whether the detail button is
     * visible and wired.
     */
    public boolean showDetailInfo;

    @Override
    public boolean shouldApplyBaseStyle() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // Returning true consumes the event without dispatching it, so no gesture reaches the
        // pager after onStop.
        if (stopped) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    public void onStop() {
        stopped = true;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Pages still held by the adapter are emptied before destruction. Zoom views get an empty
        // RotatedBitmap so their decoded bitmap is dropped, and GIF views are released.
        if (pagerAdapter != null) {
            SparseArray<View> views = pagerAdapter.views;
            for (int i = 0, size = views.size(); i < size; i++) {
                View view = views.valueAt(i);
                if (view == null) {
                    continue;
                }

                if (view instanceof ZoomImageView) {
                    ZoomImageView zoom = (ZoomImageView) view;
                    zoom.setImage(new RotatedBitmap());
                } else if (view instanceof GifImageView) {
                    ((GifImageView) view).release();
                }
            }
        }

        // A null token removes every pending runnable, so no delayed progress check runs after
        // destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void finish() {
        // This also runs when onCreate bails out; in that case items is null or empty when it is
        // put into the cache.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("UPDATED", updated);
        // The caller can read the item list, including any selection changes, back under the
        // updated_data key.
        Cache.getInstance().put(items, "image_select_detail://updated_data");
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        super.finish();
        // 0 means no enter animation; the closing screen fades out.
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Screen size is re-read so later Glide loads target the new orientation's dimensions.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        pagerAdapter.updateItems();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // API 28 and above: the window attributes are fetched, passed to a helper, and written
        // back with setAttributes, because changes to the returned params only take effect once
        // reapplied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            com.applovin.adview.e_2.b(lp);
            getWindow().setAttributes(lp);
        }

        setContentView(R.layout.activity_file_select_detail_view);

        handler = new Handler();
        Intent intent = getIntent();
        // The list comes from the process-wide Cache under the data key; the intent carries only
        // the flag and the start position. With no list or an empty one, the activity finishes and
        // nothing below runs.
        items = (ItemSource) Cache.getInstance().get("image_select_detail://data");
        if (items == null || items.getSize() <= 0) {
            finish();
            return;
        }
        showDetailInfo = intent.getBooleanExtra("SHOW_DETAIL_INFO", true);
        currentPosition = intent.getIntExtra("CURRENT_POSITION", 0);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        loadingProgress = findViewById(R.id.pb_loading);

        viewPager = findViewById(R.id.viewPager);
        headerLayout = findViewById(R.id.rl_header);
        bottomLayout = findViewById(R.id.rl_bottom);
        pageText = findViewById(R.id.tv_page);
        selectText = findViewById(R.id.tv_select);
        sizeText = findViewById(R.id.tv_size);
        selectButton = findViewById(R.id.btn_select);
        selectButton.setOnClickListener(new ToggleClickListener(this, 0));
        ImageView exitButton = findViewById(R.id.ic_exit);
        // The pager adapter, gesture detectors and detail button are set up only when the layout
        // has the exit button.
        if (exitButton != null) {
            exitButton.setOnClickListener(new FileDetailCloseListener(this));

            float scale = getResources().getDisplayMetrics().density;
            // Converts 40 dp to pixels, rounding to nearest. For example, density 2.75 gives 40 ×
            // 2.75 + 0.5 = 110.5, which truncates to 110 px of black margin between pages.
            int pxValue = (int) (40 * scale + 0.5f);
            viewPager.setPageMargin(pxValue);
            viewPager.setPageMarginDrawable(new ColorDrawable(Color.BLACK));

            pagerAdapter = new DetailPagerAdapter();
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOnPageChangeListener(pageChangeListener);


            // Both detectors report back to inner classes that share zooming, currentScale and
            // stopped with this activity.
            scaleHandler = new ScaleGestureHandler(FileSelectDetailViewActivity.this, new ScaleListener());

            swipeDetector = new SwipeGestureDetector(FileSelectDetailViewActivity.this, new SwipeCallback());

            viewPager.setOnTouchListener(new TouchDispatchListener(this, 0));

            viewPager.populatePending = false;
            // Moves the pager straight to the start position taken from the intent.
            viewPager.setCurrentItemInternal(currentPosition, false, false, 0);

            ImageView showDetailButton = findViewById(R.id.btn_detail_info);
            if (showDetailInfo) {
                showDetailButton.setVisibility(View.VISIBLE);
                showDetailButton.setOnClickListener(new FileDetailShowListener(this, 0));
            } else {
                showDetailButton.setVisibility(View.GONE);
            }
        }

        // The bar is shown only if the current item's loadingMap entry is still true 200 ms later.
        // A task that finished sooner has already set it false, so the bar stays hidden.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Show the progress only while the current item is still loading
                if (Boolean.TRUE.equals(loadingMap.get(items.getItem(currentPosition).key()))) {
                    loadingProgress.setVisibility(View.VISIBLE);
                }
            }
        }, 200);

        // Fills the page counter, selection count, size text and checkbox for the start position.
        updatePageInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume up pages left and volume down pages right. Both keys are consumed so the volume
        // does not change.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            viewPager.pageLeft();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            viewPager.pageRight();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        // The matching key-up events are consumed too, so neither half of the press reaches the
        // system.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            showControls();
        }
        // Restarts GIF playback on the current page after returning to the screen.
        View v = getCurrentView();
        if (v instanceof GifImageView) {
            ((GifImageView) v).play();
        }
    }

    public SwipeGestureDetector swipeDetector;

    public final class SwipeCallback extends SwipeGestureDetector.SwipeListener {
        @Override
        public void onSingleTap() {
            // A single tap toggles the header and bottom bars.
            if (controlsVisible) {
                hideControls();
            } else {
                showControls();
            }
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (stopped) {
                return false;
            }

            View v = getCurrentView();
            if (v instanceof ZoomImageView) {
                ZoomImageView zoom = (ZoomImageView) v;
                // An image whose initial scale is below 1 toggles between 1x and 3x. Above 2x it
                // zooms back to 1x at the center; otherwise it zooms to 3x around the tap.
                if (zoom.initialScale < 1.0F) {
                    if (zoom.getScale() > 2.0F) {
                        zoom.zoomToCenter(1.0F);
                    } else {
                        zoom.panAndZoom(3.0F, e.getX(), e.getY());
                    }
                } else {
                    float scale = zoom.getScale();
                    float minZoom = zoom.fitScale;
                    float maxZoom = zoom.maxScale;
                    // Otherwise the midpoint of fit and max decides. For example, with fitScale 1
                    // and maxScale 4 the midpoint is 2.5: a scale of 3 returns to 1 at the center,
                    // and a scale of 1.2 zooms to 4 at the tap point.
                    if (scale > (minZoom + maxZoom) / 2.0F) {
                        zoom.zoomToCenter(minZoom);
                    } else {
                        zoom.panAndZoom(maxZoom, e.getX(), e.getY());
                    }
                }
                // Recorded so onFling can tell whether the page is zoomed.
                currentScale = zoom.getScale();
                return true;
            }

            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityY) {
            // Fling-to-close works only when the page is unzoomed (currentScale 0 or 1) and both
            // events are present.
            if ((currentScale != 0.0f && currentScale != 1.0f)
                    || null == e1 || null == e2) {
                return false;
            }
            float minDistance = 200;
            float minVelocity = 200;
            // Only a downward fling qualifies. For example, a drag from y = 300 to y = 650 at 900
            // px/s moves 350 px at more than 200 px/s, so the screen closes. An upward fling has
            // negative velocity and is ignored.
            if (velocityY > minVelocity
                    && (e2.getY() - e1.getY()) > minDistance) {
                finish();
                return true;
            }
            return false;
        }

        @Override
        public boolean onScroll(float dx, float dy) {
            // During a pinch the scroll is consumed so the image does not also pan.
            if (zooming) {
                return true;
            }
            if (stopped) {
                return false;
            }

            View v = getCurrentView();
            if (v instanceof ZoomImageView) {
                ZoomImageView zoom = (ZoomImageView) v;
                // Panning moves the supplementary matrix by the negative scroll distance, applies
                // the combined matrix to the view, and then calls centerImage.
                zoom.supplementMatrix.postTranslate(-dx, -dy);
                zoom.setImageMatrix(zoom.getImageViewMatrix());
                zoom.centerImage();
                return true;
            }

            return false;
        }
    }

    public final ViewPager.PageChangeListener pageChangeListener = new ViewPager.PageChangeListener() {
        @Override
        public void onPageScrolled() {
            pageScrolling = true;
        }

        @Override
        public void onPageSelected(int newPosition, int oldPosition) {
            // currentScale is reset to 0 so a fresh page can be flung closed until it is zoomed.
            previousPosition = oldPosition;
            currentPosition = newPosition;
            currentScale = 0.0f;
            updatePageInfo();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // 1: dragging, 2: settling, 0: idle
            if (state == 1) {
                pageScrolling = true;
            } else if (state == 2) {
                pageScrolling = false;
            } else {
                pageScrolling = false;
            }
            // When the pager comes to rest, the progress check runs again, the new page's GIF
            // starts, and the page just left is reset.
            if (state == 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Show the progress only while the current item is still loading
                        if (Boolean.TRUE.equals(loadingMap.get(items.getItem(currentPosition).key()))) {
                            loadingProgress.setVisibility(View.VISIBLE);
                        }
                    }
                }, 200);

                // views holds only instantiated pages, so a page already destroyed comes back null
                // and the instanceof checks skip it.
                View v = pagerAdapter.views.get(currentPosition);
                if (v instanceof GifImageView) {
                    ((GifImageView) v).play();
                }
                if (previousPosition >= 0) {
                    View pv = pagerAdapter.views.get(previousPosition);

                    if (pv instanceof ZoomImageView) {
                        ZoomImageView img = (ZoomImageView) pv;
                        // The page just left has its own image set again on its zoom view.
                        img.setImage(img.image);
                    } else if (pv instanceof GifImageView) {
                        GifImageView gif = (GifImageView) pv;
                        // The GIF page just left stops: its flag is cleared and its playback
                        // thread is interrupted and dropped.
                        gif.playing = false;
                        if (gif.playbackThread != null) {
                            gif.playbackThread.interrupt();
                            gif.playbackThread = null;
                        }
                    }
                }
            }
        }
    };

    public DetailPagerAdapter pagerAdapter;

    /**
     * views maps each live position to its page view. instantiateItem adds entries, destroyItem
     * removes them, and getCurrentView and the page listener read them.
     */
    public final class DetailPagerAdapter extends ImagePagerAdapter {
        public final SparseArray<View> views = new SparseArray<View>();
        /**
         * Acts on currentPosition, not on the page the button belongs to. A file path is preferred
         * over the url; with no path and an empty url nothing opens.
         */
        public final View.OnClickListener openListener
                = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open the current item in the video preview
                MediaItem item = items.getItem(currentPosition);
                Uri uri = null;
                if (item.path == null) {
                    if (!TextUtils.isEmpty(item.url)) {
                        uri = Uri.parse(item.url);
                    }
                } else {
                    uri = Uri.fromFile(new File(item.path));
                }

                if (null == uri) {
                    return;
                }

                // Passes the uri string and the item's title to the video preview.
                PreviewOnlineVideoActivity
                        .start(FileSelectDetailViewActivity.this, uri.toString(), item.title,
                                null, null, ThumbnailHelper.buildExtras(null, false), true);
            }
        };

        @Override
        public int getCount() {
            return items.getSize();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page object is the view itself, so identity comparison is enough.
            return view == o;
        }

        @Override
        @SuppressLint("InflateParams")
        public Object instantiateItem(ViewPager container, int position) {
            MediaItem item = items.getItem(position);

            if (item.path != null) {
                LOGGER.debug("==> instantiateItem, position: " + position
                        + ", file name: " + new File(item.path).getName());
            } else if (item.url != null) {
                LOGGER.debug("==> instantiateItem, position: " + position
                        + ", img url: " + item.url);
            }

            Context context = FileSelectDetailViewActivity.this.getApplicationContext();
            String path = item.path;

            // An item with no path and no url is given the path of the newest MediaStore image, and
            // the item itself is changed. Its key() is different from here on, including for the
            // loadingMap entry written below.
            if (path == null && TextUtils.isEmpty(item.url)) {
                SavedImageInfo.ImageRecord imageInfo = MediaStoreQuery.queryLatestImage(context);
                if (imageInfo != null && imageInfo.path != null) {
                    item.path = imageInfo.path;
                }
                path = item.path;
            }

            View imageView;
            // The view type is chosen in order. A path ending in .gif in any letter case gets a
            // GifImageView; type 2 gets the inflated video layout with a play button; anything
            // else gets a ZoomImageView. The .gif check looks only at the path, so a url item goes
            // to one of the other two views.
            if (!TextUtils.isEmpty(path) && (path != null && path.toLowerCase().endsWith(".gif"))) {
                imageView = new GifImageView(container.getContext());
            } else if (item.type == 2) {
                imageView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_preview_video, null);
                View ivPlay = imageView.findViewById(R.id.iv_play_movie);
                ivPlay.setOnClickListener(openListener);
            } else {
                imageView = new ZoomImageView(container.getContext());
            }

            imageView.setBackgroundColor(Color.BLACK);
            imageView.setFocusableInTouchMode(true);

            // The task is stored in the view's tag so destroyItem can cancel it. It runs on the
            // shared thread pool, so several pages can decode at once.
            LoadImageTask task = new LoadImageTask(imageView, item);
            imageView.setTag(R.id.image_view_tag, task);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            // Marks this item as loading until its task finishes or the page is destroyed. Items
            // without a path all share the key "0".
            loadingMap.put(items.getItem(position).key(), true);

            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            views.put(position, imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewPager container, int position, Object object) {
            // Zoom pages drop their bitmap. GIF pages also cancel their still-tagged task with
            // interruption and then release the view. Video pages are only removed.
            View view = (View) object;
            if (view instanceof ZoomImageView) {
                ((ZoomImageView) view).setImage(new RotatedBitmap());
            } else if (view instanceof GifImageView) {
                LoadImageTask task =
                        (LoadImageTask) view.getTag(R.id.image_view_tag);
                if (task != null) {
                    task.cancel(true);
                    view.setTag(R.id.image_view_tag, null);
                }
                ((GifImageView) view).release();
            }

            container.removeView(view);
            views.remove(position);
            // Clearing the flag means a task that finishes after this leaves the progress bar
            // alone.
            loadingMap.put(items.getItem(position).key(), false);
        }
    }

    /**
     * Keyed by MediaItem.key(), so entries for path-less items overwrite one another.
     */
    public final HashMap<String, Boolean> loadingMap = new HashMap<>();

    /**
     * Positions run from 0 to getSize() - 1. The pager, page counter and selection checkbox all
     * index through it.
     */
    public interface ItemSource<T> {
        int getSize();

        int getSelectedCount();

        MediaItem getItem(int position);

        void setSelected(int position, boolean selected);

        boolean isSelected(int position);

        List<T> getSource();
    }

    public final class ScaleListener extends ScaleGestureHandler.SimpleScaleListener {
        /**
         * Focus from the last onScale, used to anchor the settle step in onScaleEnd.
         */
        public float focusX, focusY;

        @Override
        public void onScaleStart() {
            zooming = true;
        }

        @Override
        public void onScaleEnd() {
            View view = getCurrentView();
            if (view instanceof ZoomImageView) {
                LOGGER.info("currentScale: " + currentScale + ", maxZoom: " + ((ZoomImageView) view).maxScale);

                ZoomImageView zoom = (ZoomImageView) view;
                // At the end of a pinch the scale is clamped into fitScale..maxScale. For example,
                // with maxScale 4 and currentScale 5 the ratio is 1.25; animateScale runs from
                // 1.25 to 1, and the scale is fixed at 4 with scaleAroundNoUpdate. Below fit it
                // animates from the current to the fit scale. In range it simply scales around the
                // focus.
                if (currentScale > zoom.maxScale) {
                    float ratio = currentScale / zoom.maxScale;
                    zoom.animateScale(ratio, 1.0F, focusX, focusY);
                    currentScale = zoom.maxScale;
                    zoom.scaleAroundNoUpdate(currentScale, focusX, focusY);
                } else if (currentScale < zoom.fitScale) {
                    zoom.animateScale(currentScale, zoom.fitScale, focusX, focusY);
                    currentScale = zoom.fitScale;
                    zoom.scaleAroundNoUpdate(currentScale, focusX, focusY);
                } else {
                    zoom.scaleAround(currentScale, focusX, focusY);
                }
                zoom.centerImage();

                // onScroll keeps consuming pan events until zooming is cleared 300 ms after the
                // pinch ends.
                zoom.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        zooming = false;
                    }
                }, 300);
            } else {
                // A non-zoom page has nothing to settle, so the flag clears at once.
                zooming = false;
            }
        }

        @Override
        public boolean onScale(ScaleGestureHandler gh, float x, float y) {
            View view = getCurrentView();
            if (view instanceof ZoomImageView) {
                ZoomImageView zoom = (ZoomImageView) view;
                // The target is the current scale times this event's factor; for example, 2.0 ×
                // 1.1 gives 2.2. It is applied live only while the handler reports scaling;
                // otherwise it is just recorded for onScaleEnd.
                currentScale = zoom.getScale() * gh.getScaleFactor();
                focusX = x;
                focusY = y;
                if (gh.scaling) {
                    zoom.scaleAround(currentScale, x, y);
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Holds its page view weakly, so the view of a destroyed page is not kept by this reference.
     * The result is a Bitmap for zoom and video pages and a byte array for GIF pages.
     */
    @SuppressLint("StaticFieldLeak")
    public final class LoadImageTask extends AsyncTask<Void, Object, Object> {
        public final MediaItem item;
        public final WeakReference<View> viewRef;

        public LoadImageTask(View view, MediaItem item) {
            this.viewRef = new WeakReference<>(view);
            this.item = item;
        }

        @Override
        public Object doInBackground(Void... voids) {
            if (null == item) {
                return null;
            }

            Bitmap bitmap = null;

            // An empty path means the url is loaded through Glide, with both branches doing the
            // same load. A path on a GIF view reads the raw file, a path on a zoom view decodes
            // through Glide, and any other view loads the path as a video thumbnail.
            if (TextUtils.isEmpty(item.path)) {
                if (!TextUtils.isEmpty(item.url)) {
                    if (viewRef.get() instanceof ZoomImageView) {
                        try {
                            String url = item.url;
                            Future<Drawable> future =
                                    Glide.with(FileSelectDetailViewActivity.this)
                                            .load(url)
                                            .dontTransform()
                                            .submit(screenWidth, screenHeight);
                            // future.get blocks this background thread until Glide finishes. A
                            // drawable that is not a BitmapDrawable fails the cast here; that is
                            // caught, and the bitmap stays null.
                            BitmapDrawable drawable = (BitmapDrawable) future.get();
                            bitmap = drawable.getBitmap();
                        } catch (InterruptedException | ExecutionException | ClassCastException e) {
                            LOGGER.error("Exception occurs", e);
                        }
                    } else {
                        try {
                            String url = null;
                            if (TextUtils.isEmpty(url)) {
                                url = item.url;
                            }
                            Future<Drawable> future =
                                    Glide.with(FileSelectDetailViewActivity.this)
                                            .load(url)
                                            .dontTransform()
                                            .submit(screenWidth, screenHeight);
                            BitmapDrawable drawable = (BitmapDrawable) future.get();
                            bitmap = drawable.getBitmap();
                        } catch (InterruptedException | ExecutionException e) {
                            LOGGER.error("Exception occurs", e);
                        }
                    }
                }
            } else if (viewRef.get() instanceof GifImageView) {
                InputStream is = null;
                byte[] buf = null;
                try {
                    File file = new File(item.path);
                    is = new FileInputStream(file);
                    // The buffer is sized to the file length and filled by a single read. If fewer
                    // bytes arrive, they are copied into a right-sized array; for example, 1000
                    // bytes expected but 600 read gives a 600-byte array. If the open fails, null
                    // is returned.
                    buf = new byte[(int) file.length()];
                    int rdlen = is.read(buf);
                    if (rdlen < file.length()) {
                        byte[] temp = new byte[rdlen];
                        System.arraycopy(buf, 0, temp, 0, rdlen);
                        buf = temp;
                    }
                } catch (IOException | IllegalArgumentException e) {
                    LOGGER.error(null, e);
                } finally {
                    StreamUtils.closeQuietly(is);
                }
                return buf;
            } else if (viewRef.get() instanceof ZoomImageView) {
                try {
                    String url = item.path;
                    Future<Drawable> future =
                            Glide.with(FileSelectDetailViewActivity.this)
                                    .load(url)
                                    .dontTransform()
                                    .submit(screenWidth, screenHeight);
                    BitmapDrawable drawable = (BitmapDrawable) future.get();
                    bitmap = drawable.getBitmap();
                } catch (InterruptedException | ExecutionException | ClassCastException e) {
                    LOGGER.error("Exception occurs", e);
                }

                // Only absolute file paths whose width and height are both zero or less get their
                // size read. It is stored on the item so updatePageInfo and getDetailRows can show
                // it.
                if (item.path.startsWith("/")) {
                    if (item.width <= 0 && item.height <= 0) {
                        ImageSizeUtils.ImageSize imageSize = ImageSizeUtils.readImageSize(item.path);
                        item.width = imageSize.width;
                        item.height = imageSize.height;
                    }
                }
            } else {
                try {
                    Future<Drawable> future = Glide.with(FileSelectDetailViewActivity.this)
                            .load(item.path)
                            .dontTransform()
                            .submit(screenWidth, screenHeight);
                    BitmapDrawable drawable = (BitmapDrawable) future.get();
                    bitmap = drawable.getBitmap();
                } catch (InterruptedException | ExecutionException e) {
                    LOGGER.error("Exception occurs", e);
                }
            }

            return bitmap;
        }

        @Override
        public void onPostExecute(Object obj) {
            HashMap<String, Boolean> loadingMap = FileSelectDetailViewActivity.this.loadingMap;
            View view = viewRef.get();
            // If the page view has been collected, the result is dropped and the loadingMap entry
            // is left as it is.
            if (null == view) {
                return;
            }

            boolean progressDismiss = false;
            if (view instanceof ZoomImageView) {
                ZoomImageView img = (ZoomImageView) view;
                // A null result leaves the page view as it was; only the loading flag below is
                // updated.
                if (obj != null) {
                    Bitmap bitmap = (Bitmap) obj;
                    img.setImage(new RotatedBitmap(bitmap));
                }
            } else if (view instanceof GifImageView) {
                GifImageView gif = (GifImageView) view;
                if (obj != null) {
                    gif.setBytes((byte[]) obj);
                    // Start playing
                    gif.play();
                }
            } else {
                if (obj != null) {
                    // Video pages show the decoded frame in the layout's preview image.
                    ImageView thumbView = view.findViewById(R.id.iv_video_preview);
                    thumbView.setImageBitmap((Bitmap) obj);
                }
            }

            // Only an item still marked loading is handled: its flag is cleared, and the bar is
            // hidden only if the item is the current page. Pages finishing off screen just clear
            // their flag.
            if (loadingMap.get(item.key()) != null
                    && loadingMap.get(item.key())) {
                loadingMap.put(item.key(), false);
                if (TextUtils.equals(item.key(), items.getItem(currentPosition).key())) {
                    progressDismiss = true;
                }
            }

            if (progressDismiss) {
                loadingProgress.setVisibility(View.GONE);
            }
        }
    }

    /** The shown file's name, path, size, resolution and link, for the detail button. */
    @Override
    public java.util.ArrayList<android.util.Pair<CharSequence, CharSequence>> getDetailRows() {
        java.util.ArrayList<android.util.Pair<CharSequence, CharSequence>> rows = new java.util.ArrayList<>();
        // With no items an empty list is returned. Otherwise only fields that are non-empty or
        // positive become rows.
        if (items == null || items.getSize() <= 0) {
            return rows;
        }
        MediaItem item = items.getItem(currentPosition);
        if (!TextUtils.isEmpty(item.title)) {
            rows.add(new android.util.Pair<>(getString(R.string.detail_name), item.title));
        }
        if (!TextUtils.isEmpty(item.path)) {
            rows.add(new android.util.Pair<>(getString(R.string.detail_path), item.path));
        }
        if (item.size > 0) {
            rows.add(new android.util.Pair<>(getString(R.string.detail_size), android.text.format.Formatter.formatFileSize(this, item.size)));
        }
        if (item.width > 0 && item.height > 0) {
            rows.add(new android.util.Pair<>(getString(R.string.detail_resolution), getString(R.string.image_size, item.width, item.height)));
        }
        if (!TextUtils.isEmpty(item.url)) {
            rows.add(new android.util.Pair<>(getString(R.string.link), item.url));
        }
        return rows;
    }

    public void updatePageInfo() {
        if (items == null || items.getSize() <= 0) {
            return;
        }

        // Positions are shown 1-based; for example, position 4 of 10 items gives 5 and 10.
        pageText.setText(getString(R.string.page_number, currentPosition + 1, items.getSize()));
        selectText.setText(getString(R.string.select_info, items.getSelectedCount()));
        MediaItem item = items.getItem(currentPosition);
        // Stored dimensions are used when both are positive; otherwise they are read from the file
        // but not written back to the item. The size text is hidden when neither source gives two
        // positive values.
        if (item.width > 0 && item.height > 0) {
            sizeText.setText(getString(R.string.image_size, item.width, item.height));
            sizeText.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(item.path)) {
            ImageSizeUtils.ImageSize imageSize = ImageSizeUtils.readImageSize(item.path);
            int h = imageSize.height, w = imageSize.width;
            if (w > 0 && h > 0) {
                sizeText.setText(getString(R.string.image_size, w, h));
                sizeText.setVisibility(View.VISIBLE);
            } else {
                sizeText.setVisibility(View.GONE);
            }
        } else {
            sizeText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.path)) {
            LOGGER.debug("File exit: " + new File(item.path).exists() + ", path: " + item.path);
        }
        // The checkbox icon reflects the current position's selection state.
        selectButton.setImageResource(items.isSelected(currentPosition) ?
                R.drawable.ic_vector_checkbox_checked :
                R.drawable.ic_vector_checkbox_unchecked
        );
    }

    /**
     * Mutable item data: instantiateItem may fill path, and LoadImageTask may fill width and
     * height. type 2 selects the video layout.
     */
    public static final class MediaItem {
        public String path;
        public String title;
        public int width;
        public int height;
        public String url;
        public int type;
        public long size;

        /**
         * Returns the path, or "0" for every item without one.
         */
        public String key() {
            if (path != null) {
                return path;
            }

            return String.valueOf(0L);
        }

        @NonNull
        @Override
        public String toString() {
            return key();
        }
    }

    public View getCurrentView() {
        // Returns null when the pager's current page has not been instantiated.
        return pagerAdapter.views.get(viewPager.getCurrentItem());
    }

    public void hideControls() {
        // Any pending auto-hide is cancelled first. The bars fade over 500 ms and are set GONE at
        // once, and controlsVisible is cleared for the single-tap toggle.
        uiHandler.removeCallbacks(hideControlsTask);
        Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(500);
        headerLayout.startAnimation(animation);
        bottomLayout.startAnimation(animation);
        controlsVisible = false;
        headerLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        // The status bar is hidden through ScreenUtils and the navigation bar through the insets
        // controller. Swiping from an edge shows the bars only transiently.
        ScreenUtils.hideStatusBar(this);

        // Hide the system bars through the window insets controller
        Window window = getWindow();
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, window.getDecorView());
        insetsController.hide(WindowInsetsCompat.Type.navigationBars());
        insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    public void showControls() {
        // The reverse of hideControls: it cancels pending hides, fades the bars in over 500 ms,
        // and shows both the status and navigation bars again.
        uiHandler.removeCallbacks(hideControlsTask);
        Animation animation = new AlphaAnimation(0, 1);
        animation.setDuration(500);
        headerLayout.startAnimation(animation);
        bottomLayout.startAnimation(animation);
        controlsVisible = true;
        headerLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);

        // Show the system bars again through the window insets controller
        Window window = getWindow();
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, window.getDecorView());
        insetsController.show(WindowInsetsCompat.Type.statusBars());
        insetsController.show(WindowInsetsCompat.Type.navigationBars());
    }

}
