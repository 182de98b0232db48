package app.push;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/** Receives the app's push messages and its new tokens, and hands them to the push manager. */
public final class PushMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        PushTokenManager.getInstance(this).handleMessage(message.getData());
    }

    @Override
    public void onNewToken(String token) {
        PushTokenManager.getInstance(this).saveToken(token);
    }
}
