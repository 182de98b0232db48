package admodel;

/** An ad's error with the code its network gave. */
public class AdErrorDetails extends AdError {
    public final int code;

    public AdErrorDetails(int code, String message) {
        super(message);
        this.code = code;
    }
}
