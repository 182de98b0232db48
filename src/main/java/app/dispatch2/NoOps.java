/*
 * One static method with an empty body; calling it changes nothing.
 */
package app.dispatch2;

public final class NoOps {
    public static void noOp() {
        // Does nothing.
    }
}
