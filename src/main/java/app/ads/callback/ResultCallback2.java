package app.ads.callback;

/** Gives a value when asked, such as a log message built only when it is written. */
public interface ResultCallback2 {
    Object get();
}
