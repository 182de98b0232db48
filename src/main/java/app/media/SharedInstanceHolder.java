/*
 * Lazily creates one shared OkHttpClient using double-checked locking. The volatile field makes
 * other threads see a fully built client.
 */
package app.media;

import okhttp3.OkHttpClient;

public final class SharedInstanceHolder {
    public static volatile OkHttpClient instance;

    public static OkHttpClient getInstance() {
        if (instance == null) {
            synchronized (SharedInstanceHolder.class) {
                if (instance == null) {
                    instance = new OkHttpClient();
                }
            }
        }
        return instance;
    }
}
