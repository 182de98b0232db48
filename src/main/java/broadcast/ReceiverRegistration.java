package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;

/** A receiver registered on a context, kept so that it can be unregistered later. */
public final class ReceiverRegistration {
    public final Context context;
    public final BroadcastReceiver receiver;

    public ReceiverRegistration(Context context, BroadcastReceiver receiver) {
        this.context = context;
        this.receiver = receiver;
    }
}
