package benchad;

/** The kinds of ad a bench ad provider shows. */
public enum BenchAdType {
    Interstitial,
    AppOpen
}
