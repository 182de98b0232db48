package app.module;

/** Follows a long copy: bytes done of the total, and whether to stop. */
public interface ProgressCallback {
    boolean isCancelled();

    void onProgress(long done, long total);
}
