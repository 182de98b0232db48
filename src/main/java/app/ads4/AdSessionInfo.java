package app.ads4;

/**
 * One show of an ad: the placement (zone) it was shown in and the id that ties its impression,
 * click, close and revenue events together.
 */
public final class AdSessionInfo {
    public final String zoneId;
    public final String requestId;

    public AdSessionInfo(String zoneId, String requestId) {
        this.zoneId = zoneId;
        this.requestId = requestId;
    }
}
