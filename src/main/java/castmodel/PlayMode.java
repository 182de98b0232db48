package castmodel;

/** How the cast queue goes on after a file ends: in order, in a shuffled order, or the same file again. */
public enum PlayMode {
    List,
    Random,
    Single
}
