package app.storage2;

/** The event posted when a scan of the SD card saved new files: lists showing downloads reload. */
public final class SdCardScanTask {
}
