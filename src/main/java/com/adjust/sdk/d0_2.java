/*
 * Runs one of two deferred UI actions chosen by b on target c. Kind 3 checks a subtitle view's
 * parent and posts a follow-up runnable to the view. Any other kind closes an app-open landing
 * activity and reports the ad as not ready.
 */
package com.adjust.sdk;

import android.view.ViewGroup;

import com.velvotra.director.activity.BaseAppOpenLandingActivity;
import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

import adformat.AdFormat2;

import ads.AdManager;

import app.module.Logger;

import subtitle.SubtitleRunnable;

import app.video.ActionRunnable;

public final class d0_2 implements Runnable {
    public final int b;
    public final Object c;

    public d0_2(Object target, int kind) {
        this.b = kind;
        this.c = target;
    }

    @Override
    public void run() {
        switch (b) {
            case 3: {
                SubtitleTextView view = (SubtitleTextView) c;
                Logger log = SubtitleTextView.logger;
                ViewGroup parent = (ViewGroup) view.getParent();
                // A view with no parent gets no follow-up posted.
                if (parent == null) {
                    return;
                }
                // A parent of height 0 gets SubtitleRunnable kind 4, any other height gets
                // ActionRunnable kind 3; either runs later from the view's message queue.
                if (parent.getHeight() == 0) {
                    view.post(
                            new SubtitleRunnable(
                                    view,
                                    4));
                } else {
                    view.post(new ActionRunnable(view, 3));
                }
                break;
            }
            default: {
                BaseAppOpenLandingActivity h =
                        (BaseAppOpenLandingActivity) c;
                Logger log = BaseAppOpenLandingActivity.LOG;
                // The landing is closed first, then the result is reported as not_ready for the
                // AppOpen format and the activity's scene.
                h.closeLanding();
                AdManager
                        .getInstance()
                        .reportShowResult(
                                AdFormat2.AppOpen,
                                h.getScene(),
                                "not_ready");
                break;
            }
        }
    }
}
