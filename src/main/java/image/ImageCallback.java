package image;

import cast.ResultCallback2;

/** Hears whether a TV started showing the picture it was sent. */
public interface ImageCallback extends ResultCallback2<Boolean> {
}
