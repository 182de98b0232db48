/*
 * Inflates the accelerate banner layout into this LinearLayout and keeps direct handles to its
 * message text, progress text and button. Callers switch those views themselves. A click on the
 * button goes to a RoutedClickListener built with this view and the selector 2. The public flags
 * and the listener field are not read in this class; other code sets and reads them.
 */
package com.drasavik.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import accelerate.AccelerateListener;

import app.listener.RoutedClickListener;

import social.media.downloader.video.picture.saver.R;

public class AccelerateView extends LinearLayout {

    public final AppCompatTextView messageText;

    public boolean isAccelerating;

    public final AppCompatTextView accelerateButton;

    public final AppCompatTextView acceleratingText;

    public AccelerateListener accelerateListener;

    /** The banner offers the upgrade (a trial runs) instead of the accelerate dialog. */
    public boolean isUpgradeRequired;

    public AccelerateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Because a root is passed and attachToRoot is true, inflate returns this view itself, so
        // the lookups below search the children just added.
        View view = LayoutInflater.from(context).inflate(R.layout.view_accelerate, this, true);
        messageText = view.findViewById(R.id.accelerate_message_tv);
        acceleratingText = view.findViewById(R.id.accelerating_tv);
        accelerateButton = view.findViewById(R.id.accelerate_btn);

        // The listener holds this view, so any handler it reaches can read the public flags and
        // listener field as they stand at click time.
        accelerateButton.setOnClickListener(new RoutedClickListener(this, 2));

    }
}
