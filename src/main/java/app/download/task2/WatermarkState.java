package app.download.task2;

/** Whether a detected video carries the site's watermark; detection reports it where it can. */
public enum WatermarkState {
    Unknown
}
