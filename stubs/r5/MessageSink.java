// Stand-in for an ad SDK's internal message sink (shrunk package r5, not rebuilt here) that the
// app's shared dispatch runnable feeds; no SDK code runs here, so messages go nowhere.
package r5;

public class MessageSink {
    public void accept(String message) {
    }

    public static class Holder {
        public MessageSink sink;
    }
}
