/*
 * Groups prepared native ad assets into four maps (data, images, titles, videos) plus a list of
 * assets that failed, and gives the group value semantics: equals, hashCode and toString all cover
 * the same five fields in the same order.
 */
package com.moloco.sdk.internal.publisher.nativead.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Collection of assets loaded and prepared for display.
 */
public final class PreparedNativeAssets {

    @NotNull
    public final LinkedHashMap data;

    @NotNull
    public final LinkedHashMap images;

    @NotNull
    public final LinkedHashMap titles;

    @NotNull
    public final LinkedHashMap videos;

    @NotNull
    public final ArrayList failedAssets;

    public PreparedNativeAssets(@NotNull LinkedHashMap linkedHashMap, @NotNull LinkedHashMap linkedHashMap2, @NotNull LinkedHashMap linkedHashMap3, @NotNull LinkedHashMap linkedHashMap4, @NotNull ArrayList arrayList) {
        this.data = linkedHashMap;
        this.images = linkedHashMap2;
        this.titles = linkedHashMap3;
        this.videos = linkedHashMap4;
        this.failedAssets = arrayList;
        LazyKt.lazy(new DeferredInvoker(this, 0));
    }

    @Nullable
    public final String getDataValue(int assetId) {
        // The int id is boxed to Integer for the lookup, so keys must be Integers to match; an
        // entry that is not a PreparedAsset.Data throws ClassCastException, and a missing entry
        // yields null.
        PreparedAsset.Data dataAsset = (PreparedAsset.Data) data.get(assetId);
        if (dataAsset != null) {
            return dataAsset.value;
        }
        return null;
    }

    @Override
    @NotNull
    public final String toString() {
        return "PreparedNativeAssets(data=" + data + ", images=" + images + ", titles=" + titles + ", videos=" + videos + ", failedAssets=" + failedAssets + ")";
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        // Identity is checked first; otherwise the other object must be a PreparedNativeAssets
        // with all five fields equal.
        if (this != obj) {
            if (obj instanceof PreparedNativeAssets) {
                PreparedNativeAssets preparedNativeAssets = (PreparedNativeAssets) obj;
                if (data.equals(preparedNativeAssets.data) && images.equals(preparedNativeAssets.images) && titles.equals(preparedNativeAssets.titles) && videos.equals(preparedNativeAssets.videos) && failedAssets.equals(preparedNativeAssets.failedAssets)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the five hashes with multiplier 31 in field order; with every field hash 1 the
        // steps give 32, 993, 30784, then 954305, and larger values wrap on int overflow.
        return failedAssets.hashCode() + ((videos.hashCode() + ((titles.hashCode() + ((images.hashCode() + (data.hashCode() * 31)) * 31)) * 31)) * 31);
    }
}
