// Stand-in for an ad SDK's internal constants (shrunk package v4, not rebuilt here): its log tag.
package v4;

public class AppConstants {
    public static final String TAG = "AppConstants";
}
