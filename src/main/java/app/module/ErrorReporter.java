package app.module;

/** Reports caught errors: logs each and hands it to the crash reporter the app installed. */
public final class ErrorReporter {
    public static final Logger logger = new Logger("ErrorReporter");
    private static volatile ErrorReporter instance;

    /** Where reported errors go beyond the log. */
    public interface Reporter {
        void report(Throwable throwable);
    }

    public volatile Reporter reporter;

    public static ErrorReporter getInstance() {
        if (instance == null) {
            synchronized (ErrorReporter.class) {
                if (instance == null) {
                    instance = new ErrorReporter();
                }
            }
        }
        return instance;
    }

    public void report(Throwable throwable) {
        logger.error("report", throwable);
        Reporter target = reporter;
        if (target != null) {
            target.report(throwable);
        }
    }
}
