package benchad;

/** The class whose lock guards the bench ad SDKs' shared initializers while they are made. */
public final class BenchAdLock {
    private BenchAdLock() {
    }
}
