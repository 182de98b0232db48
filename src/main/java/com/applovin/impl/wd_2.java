package com.applovin.impl;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import com.drasavik.main.ui.activity.BookmarksActivity;

/** Receives the bookmark editor's "edit" result and has the bookmark saved with its new name and url. */
public final class wd_2 implements FragmentResultListener {
    public final BookmarksActivity activity;

    public wd_2(BookmarksActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        activity.presenterHolder.getPresenter().onFavoriteEdited(result.getLong("bookmark_id"), result.getString("name"), result.getString("url"));
    }
}
