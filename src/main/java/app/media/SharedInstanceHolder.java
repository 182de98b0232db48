package app.media;

import app.shared.SharedState;

public final class SharedInstanceHolder {
    public static volatile SharedState instance;

    public static SharedState getInstance() {
        if (instance == null) {
            synchronized (SharedInstanceHolder.class) {
                if (instance == null) {
                    instance = new SharedState();
                }
            }
        }
        return instance;
    }
}
