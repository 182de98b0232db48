/*
 * Runnable whose target and argument are cast per branch, so each type must come with its matching
 * pair: a WebBrowserFragment2 with a color string, or a DetectTimer with a device list. The color
 * branch turns a CSS rgb() string into a hex color for the ad container and then may start one
 * bottom banner load. The fragment's hasShownAds flag stops repeat loads.
 */
package app.browser;

import android.view.View;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import ads.AdManager;

import app.module.Logger;

import vs.DetectTimer;

import app.util2.ScreenUtils;

import license.refresh.LicenseManager;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The type picks the job. 0 applies the page background color and may load a bottom banner. Any
 * other value passes the found devices to the timer's detect manager.
 */
public final class WebPageTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public WebPageTask(Object target, Serializable argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0: {
                WebBrowserFragment2 webBrowserFragment2 = (WebBrowserFragment2) this.target;
                String bgColor = (String) this.argument;
                Logger logger = WebBrowserFragment2.LOG;
                // A detached fragment is left untouched.
                if (webBrowserFragment2.isDetached()) {
                    return;
                }
                logger.info("Get webpage bg color: " + bgColor);
                String hexColor = null;
                if (!TextUtils.isEmpty(bgColor)) {
                    // Only the exact "rgb(r, g, b)" form with comma-space separators matches.
                    // Strings such as "rgba(0, 0, 0, 0)" fail and fall back to white.
                    Matcher matcher = Pattern.compile("^.*rgb\\((\\d+), (\\d+), (\\d+)\\).*$").matcher(bgColor);
                    if (matcher.matches() && matcher.groupCount() == 3) {
                        String red = matcher.group(1);
                        String green = matcher.group(2);
                        String blue = matcher.group(3);
                        if (red != null && green != null && blue != null) {
                            try {
                                // Each channel is printed as lowercase hex with at least two
                                // digits, so "rgb(255, 128, 0)" becomes "#ff8000".
                                hexColor = String.format("#%02x%02x%02x", Integer.valueOf(Integer.parseInt(red)), Integer.valueOf(Integer.parseInt(green)), Integer.valueOf(Integer.parseInt(blue)));
                            } catch (NumberFormatException e) {
                                // A digit group too long for an int, such as 99999999999, throws
                                // here. The error is logged and the color falls back to white.
                                logger.error(null, e);
                            }
                        }
                    }
                }
                if (hexColor == null) {
                    // White is used whenever the string is empty, does not match, or cannot be
                    // parsed.
                    hexColor = "#ffffff";
                }
                webBrowserFragment2.adsContainer.setBackgroundColor(Color.parseColor(hexColor));
                Context context = webBrowserFragment2.getContext();
                // Banners are considered only when the fragment still has a context and the
                // license is not pro.
                if (context != null && !LicenseManager.getInstance().isPro()) {
                    if (!ScreenUtils.isNetworkAvailable(context)) {
                        logger.info("No network. Cancel loading bottom ads");
                    } else if (webBrowserFragment2.hasShownAds) {
                        logger.info("Is loading banner ad. Don't load");
                    } else {
                        // Any previous banner controller is destroyed and cleared before a new one
                        // replaces it.
                        if (webBrowserFragment2.adController != null) {
                            logger.info("mBannerAd already exist. Destroy first.");
                            webBrowserFragment2.adController.destroy();
                            webBrowserFragment2.adController = null;
                        }
                        // Old ad views are removed and the container is made visible before the
                        // new banner is placed in it.
                        webBrowserFragment2.adsContainer.removeAllViews();
                        webBrowserFragment2.adsContainer.setVisibility(View.VISIBLE);
                        // The banner is loaded for the B_WebBrowserBottom placement, and a
                        // BottomBannerAdListener bound to the fragment receives its events.
                        webBrowserFragment2.adController = AdManager.getInstance().loadBannerAd(webBrowserFragment2.requireActivity(), webBrowserFragment2.adsContainer, "B_WebBrowserBottom", new BottomBannerAdListener(webBrowserFragment2));
                        webBrowserFragment2.hasShownAds = true;
                    }
                }
                return;
            }
            default: {
                DetectTimer detectTimer = (DetectTimer) this.target;
                List list = (List) this.argument;
                // The device list is passed on to the timer's detect manager unchanged and
                // unchecked.
                detectTimer.manager.onDevicesFound(list);
                return;
            }
        }
    }
}
