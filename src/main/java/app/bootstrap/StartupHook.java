package app.bootstrap;

/** What the push manager lets the app add to its handling; the app adds nothing (EmptyHook). */
public interface StartupHook {
}
