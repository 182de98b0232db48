package app.util2;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Base of the app's foreground services: a bound client gets the service through its binder, and
 * promote() brings the service to the foreground with its notification.
 */
public abstract class BaseService extends Service {

    public abstract static class BaseBinder extends Binder {
        public abstract BaseService getService();
    }

    public abstract BaseBinder createBinder();

    public abstract void promote();

    @Override
    public IBinder onBind(Intent intent) {
        return createBinder();
    }
}
