package app.click;


import java.util.function.IntFunction;

/**
 * Creates a String array of length i, the shape Stream.toArray takes.
 */
public final class StringArrayFactory implements IntFunction {

    @Override
    public final Object apply(int i) {
        return new String[i];
    }
}
