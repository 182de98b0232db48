package playback;

/** The three sizes of the floating window. */
public enum SizeClass {
    Small,
    Medium,
    Large
}
