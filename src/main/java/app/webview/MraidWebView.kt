/*
 * Hosts MRAID web content in a WebView with scrolling, zoom and scrollbars turned off, JavaScript
 * and DOM storage on, and a transparent background. Size and configuration changes hand
 * updateScreenMetrics to MainThreadDispatcher. That method measures the screen, the container, the
 * parent view and this view. When any of those changed, it pushes the scaled values into the page
 * as one mraid script through the controller. Window visibility drives pause and resume, which
 * also mute and unmute audio. The attached flag, set from outside, must be true and destroy must
 * not have run for any metrics to be computed.
 */
package app.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import compat.AudioMuter
import compat.FeatureFlags
import ui.UiUtils
import util.DisplayUtils
import util.MainThreadDispatcher
import util.RectUtils
import java.lang.ref.WeakReference

/**
 * Suppression needed because the init block turns JavaScript on.
 */
@SuppressLint("SetJavaScriptEnabled")
class MraidWebView(context: Context, controller: MraidController) :
    WebView(context) {
    /**
     * updateScreenMetrics casts this listener to MraidController.MraidControllerController to
     * reach the controller; while it is null the method returns before sending any script.
     */
    var mraidWebViewListener: MraidWebViewListener? = null

    companion object {
        /**
         * Held in the companion object, so one chrome client instance is shared by every
         * MraidWebView.
         */
        private val chromeClient = WebViewChromeClient()
        private const val TAG: String = "MraidWebView"
    }

    /**
     * Fed every touch event by TouchListener; clickTimeMs reads its gesture state.
     */
    private val gestureDetector = TouchGestureDetector(context)
    val mraidScreenMetrics = MraidScreenMetrics(context)
    val clickTimeMs: Long get() = gestureDetector.gestureState.clickTimeMs
    /**
     * Weak, so this view does not keep the controller reachable; cleared in destroy, after which
     * controller returns null.
     */
    private val controllerRef: WeakReference<MraidController> = WeakReference(controller)
    val controller: MraidController? get() = controllerRef.get()
    /**
     * Starts false and must be set to true by the owner before updateScreenMetrics does anything;
     * destroy sets it back to false.
     */
    var attached = false
    /**
     * Set only in destroy and never reset, so metric updates stay off for good once the view is
     * destroyed.
     */
    private var destroyed = false

    init {
        isScrollContainer = false
        isVerticalScrollBarEnabled = false
        setVerticalScrollbarOverlay(false)
        isHorizontalScrollBarEnabled = false
        setHorizontalScrollbarOverlay(false)
        scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        isFocusableInTouchMode = false
        setOnTouchListener(TouchListener())
        setWebChromeClient(chromeClient)
        settings.apply {
            setSupportZoom(false)
            javaScriptEnabled = true
            domStorageEnabled = true
            mediaPlaybackRequiresUserGesture = false
        }
        setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        MainThreadDispatcher.dispatch { updateScreenMetrics() }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Any state other than VISIBLE, such as INVISIBLE or GONE, pauses the page and mutes it.
        if (visibility == VISIBLE) {
            resume()
        } else {
            pause()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        MraidLogger.debug(TAG) {
            "onConfigurationChanged: " + when (newConfig.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> "PORTRAIT"
                Configuration.ORIENTATION_LANDSCAPE -> "LANDSCAPE"
                Configuration.ORIENTATION_UNDEFINED -> "UNDEFINED"
                else -> "UNKNOWN"
            }
        }
        MainThreadDispatcher.dispatch { updateScreenMetrics() }
    }

    /**
     * Left empty so no scroll animation step is ever applied.
     */
    override fun computeScroll() {
        // Do not scroll
    }

    /**
     * Returns false without calling super, so overscroll never moves the content.
     */
    override fun overScrollBy(
        deltaX: Int,
        deltaY: Int,
        scrollX: Int,
        scrollY: Int,
        scrollRangeX: Int,
        scrollRangeY: Int,
        maxOverScrollX: Int,
        maxOverScrollY: Int,
        isTouchEvent: Boolean
    ): Boolean {
        // Do not scroll
        return false
    }

    override fun destroy() {
        // The flags are cleared before teardown, so an updateScreenMetrics call that runs later
        // through the dispatcher does nothing.
        attached = false
        destroyed = true
        // Teardown failures are only logged, so controllerRef is still cleared afterwards.
        try {
            stopLoading()
            loadUrl("")
            pause()
            removeAllViews()
            super.destroy()
        } catch (t: Throwable) {
            MraidLogger.error(TAG, t)
        }
        controllerRef.clear()
    }

    /**
     * The WebView's onPause failing is logged, and muting is still attempted.
     */
    fun pause() {
        MraidLogger.debug(TAG) { "onPause" }
        try {
            onPause()
        } catch (t: Throwable) {
            MraidLogger.error(TAG, t)
        }
        setAudioMuted(true)
    }

    fun resume() {
        MraidLogger.debug(TAG) { "onResume" }
        try {
            onResume()
        } catch (t: Throwable) {
            MraidLogger.error(TAG, t)
        }
        setAudioMuted(false)
    }

    /**
     * Mute/unmute audio.
     */
    private fun setAudioMuted(mute: Boolean) {
        // Audio is switched only when the MUTE_AUDIO feature flag is on; otherwise only a warning
        // is logged.
        try {
            if (FeatureFlags.isEnabled("MUTE_AUDIO")) {
                AudioMuter.setMuted(this, mute)
                MraidLogger.debug(TAG) { "setAudioMuted: $mute" }
            } else {
                MraidLogger.warn(TAG) { "setAudioMuted: not supported" }
            }
        } catch (t: Throwable) {
            MraidLogger.error(TAG, t)
        }
    }

    /**
     * Each measured rectangle is stored together with a scaled copy in mraidScreenMetrics, and
     * script goes out only when one of them changed. For example, if the display still reports
     * 1080x1920 and screenRect already holds that size, the screen branch leaves changed false,
     * and only the three setPosition results can set it.
     */
    fun updateScreenMetrics() {
        if (attached && !destroyed) {
            var changed = false
            val context = context
            val parentViewAny = parent
            // The parent can be null or a ViewParent that is not a View, in which case this view
            // itself stands in as the root.
            val parentView = if (parentViewAny is View) parentViewAny else this

            // MraidScreenMetrics
            val displayMetrics = DisplayUtils.getDisplayMetrics(context)
            val screenWidth = displayMetrics.widthPixels
            val screenHeight = displayMetrics.heightPixels
            val rect = mraidScreenMetrics.screenRect
            val scaledRect = mraidScreenMetrics.screenRectScaled

            // The origin is always 0,0, so only a width or height difference causes the rewrite
            // and rescale.
            if (rect.width() != screenWidth || rect.height() != screenHeight) {
                changed = true
                rect.set(0, 0, screenWidth, screenHeight)
                RectUtils.scaleRect(
                    scaledRect,
                    rect,
                    mraidScreenMetrics.screenDensity
                )
            }
            // One array is reused by all three getLocationOnScreen calls; each block reads it
            // before the next call overwrites it.
            val displayLoc = IntArray(2)
            // Get container view metrics, falling back to the parent view
            run {
                // Falls back to parentView whenever findContainer returns something that is not a
                // ViewGroup.
                val v = (findContainer(context, parentView) as? ViewGroup) ?: parentView
                v.getLocationOnScreen(displayLoc)
                val l = displayLoc[0]
                val t = displayLoc[1]
                val w = v.width
                val h = v.height
                // Kotlin's `or` evaluates both sides, so setPosition always runs and updates its
                // rectangles even when an earlier step already set changed.
                changed =
                    changed or
                        mraidScreenMetrics.setPosition(
                            mraidScreenMetrics.cstLayoutRect,
                            mraidScreenMetrics.cstLayoutRectScaled,
                            l, t, w, h
                        )
            }

            run {
                parentView.getLocationOnScreen(displayLoc)
                // Get root view metrics
                val l = displayLoc[0]
                val t = displayLoc[1]
                val w = parentView.width
                val h = parentView.height
                changed =
                    changed or
                        mraidScreenMetrics.setPosition(
                            mraidScreenMetrics.rootRect,
                            mraidScreenMetrics.rootRectScaled,
                            l, t, w, h
                        )
            }

            // Get web view metrics
            run {
                getLocationOnScreen(displayLoc)
                val l = displayLoc[0]
                val t = displayLoc[1]
                val w = width
                val h = height
                changed =
                    changed or
                        mraidScreenMetrics.setPosition(
                            mraidScreenMetrics.webViewRect,
                            mraidScreenMetrics.webViewRectScaled,
                            l, t, w, h
                        )
            }
            if (changed) {
                val controller =
                    ((mraidWebViewListener ?: return) as MraidController.MraidControllerController).controller
                // If the controller is not ready or the view is HIDDEN, nothing is sent. Later
                // calls resend only if some rectangle changes again.
                if (controller.isReady.get() && (controller.viewState != ViewState.HIDDEN)) {
                    val jsScreenSize = "mraid.setScreenSize(" +
                        scaledRect.width() + "," + scaledRect.height() + ");"
                    val jsMaxSize =
                        "mraid.setMaxSize(" +
                            mraidScreenMetrics.cstLayoutRectScaled.width() + "," +
                            mraidScreenMetrics.cstLayoutRectScaled.height() + ");"
                    // The current position is the one of the WebView itself
                    val jsCurrentPosition =
                        "mraid.setCurrentPosition(" +
                            UiUtils.toJsString(mraidScreenMetrics.webViewRectScaled) + ");"
                    // The default position is the one of the root view
                    val jsDefaultPosition =
                        "mraid.setDefaultPosition(" +
                            UiUtils.toJsString(mraidScreenMetrics.rootRectScaled) + ");"
                    val width = mraidScreenMetrics.webViewRectScaled.width()
                    val height = mraidScreenMetrics.webViewRectScaled.height()
                    // A scaled web view rect of 320 wide and 50 high gives
                    // "mraid.fireSizeChangeEvent(320,50);".
                    val jsSize = "$width,$height"
                    val jsSizeChange = "mraid.fireSizeChangeEvent($jsSize);"
                    // Final JavaScript injection into webView:
                    val js =
                        jsScreenSize +
                            jsMaxSize +
                            jsCurrentPosition +
                            jsDefaultPosition +
                            jsSizeChange
                    controller.evaluateJs(js)
                }
            }
        }
    }

    /**
     * Requests focus on every down and up event while the view lacks it, and returns false so the
     * WebView still handles the touch itself.
     */
    inner class TouchListener : OnTouchListener {
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            gestureDetector.onTouchEvent(event)
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> {
                    if (!view.hasFocus()) {
                        view.requestFocus()
                    }
                }
            }
            return false // Allow normal processing
        }
    }
}
