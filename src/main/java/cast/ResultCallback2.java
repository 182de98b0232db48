/*
 * Single-method callback that delivers an asynchronous result of type T.
 */
package cast;

public interface ResultCallback2<T> {
    void onResult(T result);
}
