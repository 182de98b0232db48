/*
 * Sets up the app's Glide instance in two hooks that Glide calls itself during initialisation:
 * registerComponents passes four app model classes, each paired with InputStream.class and a
 * loader factory, to the registry's c method, and applyOptions installs default request options
 * used by every request.
 */
package com.drasavik.common.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;

import loader.AlbumLoader;
import loader.FileLoader;
import loader.ImageLoader;
import loader.UrlLoader;

import model.FileModel;
import model.UrlModel;

public class VDGlideModule extends AppGlideModule {

    @Override
    public final void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.c(UrlModel.class, InputStream.class, new UrlLoader.Factory());
        registry.c(FileModel.class, InputStream.class, new FileLoader.Factory(context));
        registry.c(AlbumLoader.Model.class, InputStream.class, new AlbumLoader.Factory(context));
        registry.c(ImageLoader.Model.class, InputStream.class, new ImageLoader.Factory(context));
    }

    @Override
    public final void applyOptions(@NonNull Context context, GlideBuilder builder) {
        // Both keys ask Glide to prefer ARGB_8888 decoding, so still images and GIF frames keep
        // full colour and alpha at four bytes per pixel; a 100x100 bitmap takes 40,000 bytes.
        RequestOptions glideRequestOptions = new RequestOptions().
                set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888).
                set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888);
        builder.setDefaultRequestOptions(glideRequestOptions);
    }

}
