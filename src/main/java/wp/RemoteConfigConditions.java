package wp;

import java.util.HashMap;

/** The custom conditions (name to value, as text) that the remote config's targeting reads. */
public final class RemoteConfigConditions {
    public final HashMap<String, String> conditions;

    public RemoteConfigConditions(Builder builder) {
        conditions = new HashMap<>(builder.conditions);
    }

    public static final class Builder {
        public final HashMap<String, String> conditions = new HashMap<>();
    }
}
