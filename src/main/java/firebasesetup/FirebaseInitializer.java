package firebasesetup;

import android.content.Context;

import com.google.firebase.FirebaseApp;

/** Starts Firebase for the app, before anything that reports through it. */
public final class FirebaseInitializer {
    public static void init(Context context) {
        FirebaseApp.initializeApp(context);
    }
}
