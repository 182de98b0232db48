/*
 * Lazily created singleton: the first getInstance call creates it, and later calls return it.
 */
package ads.events;

public final class SharedInstance {
    public static SharedInstance instance;

    public static SharedInstance getInstance() {
        if (instance == null) {
            instance = new SharedInstance();
        }
        return instance;
    }
    
}
