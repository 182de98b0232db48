package downloaddb;

/**
 * Which database the playlist engine keeps its rows in.
 */
public final class DatabaseConfig {
    public DatabaseHelper helper;
}
