package admodel;

/** Why an ad failed to load or to show. */
public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
