package app.sdcard;

/** Posted on the event bus when an SD card is mounted or removed, so the download location is shown anew. */
public final class DownloadEvent {
}
