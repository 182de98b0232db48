package app.adblock;

import java.util.HashSet;

/** The ad hosts the in-app browser blocks, filled once by AdBlockLoader. */
public final class AdBlockList {
    public static final HashSet<String> hosts = new HashSet<>();
}
