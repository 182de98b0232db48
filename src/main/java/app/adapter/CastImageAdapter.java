package app.adapter;

import app.cast.CastingAdapter;

/** A playlist of pictures, which the cast screens show as a slideshow. */
public interface CastImageAdapter extends CastingAdapter {
}
