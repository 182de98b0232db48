package app.media;

import java.util.ArrayList;

/** The rows of the WhatsApp media list: date headers followed by the media of that day. */
public final class MediaFolder extends ArrayList<Object> {
}
