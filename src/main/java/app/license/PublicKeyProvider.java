package app.license;

import androidx.annotation.Nullable;

/**
 * Where the app's Play licence public key would come from. The build holds no key and nothing sets a
 * provider, so purchase signatures never verify and no purchase unlocks anything.
 */
public final class PublicKeyProvider {
    public interface Provider {
        String getPublicKey();
    }

    @Nullable
    public static Provider provider;

    private PublicKeyProvider() {
    }

    public static boolean hasKey() {
        return provider != null;
    }

    @Nullable
    public static String getKey() {
        return provider != null ? provider.getPublicKey() : null;
    }
}
