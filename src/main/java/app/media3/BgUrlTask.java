/*
 * Carries a URL and its raw header JSON from the script bridge to the detector's background
 * loader, which loads or queues it when this runs.
 */
package app.media3;

public final class BgUrlTask implements Runnable {

    public final MediaDetector.MediaJs jsInterface;
    public final String url;
    public final String headers;

    public BgUrlTask(MediaDetector.MediaJs jsInterface, String url, String headers) {
        this.jsInterface = jsInterface;
        this.url = url;
        this.headers = headers;
    }

    @Override
    public final void run() {
        this.jsInterface.detector.bgWebView.addUrlToLoad(this.url, this.headers);
    }
}
