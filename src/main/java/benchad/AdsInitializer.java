package benchad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.module.AppContextHolder;

/** Starts a bench ad provider's SDK once; the callbacks hear when it may load. */
public interface AdsInitializer {
    void initialize(@NonNull AppContextHolder app, @Nullable InitCallback callback);

    boolean isInitialized();

    interface Callback {
        void onComplete();
    }
}
