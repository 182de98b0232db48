/*
 * A span that, on tap, searches its text with Patterns.WEB_URL for the first web address and opens
 * it, through the owning fragment, in whatever app handles ACTION_VIEW.
 */
package com.welvelix.common.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;

import app.module.Logger;

import java.util.regex.Matcher;

/**
 * Makes a progress dialog's message a link: a tap opens the first web address in it. The text
 * keeps its plain look.
 */
public final class LinkSpan extends ClickableSpan {
    private static final Logger LOG = new Logger("LinkSpan");

    public final ProgressDialogFragment fragment;
    public final Spannable text;

    public LinkSpan(ProgressDialogFragment fragment, Spannable text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        // No address, or a fragment no longer attached, makes the tap do nothing.
        if (!matcher.find() || fragment.getContext() == null) {
            return;
        }
        String url = matcher.group();
        if (!url.contains("://")) {
            url = "https://" + url;
        }
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            LOG.warn("No app opens " + url);
        }
    }

    /**
     * Left empty so the text keeps its color and lacks the underline a ClickableSpan draws by
     * default.
     */
    @Override
    public void updateDrawState(TextPaint paint) {
    }
}
