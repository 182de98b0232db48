package app.detectjobs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import app.controller.AlbumController;
import app.download.DatabaseProvider;
import app.download.DownloadedTaskController;
import app.download.ImagePreDownloadController;
import app.download.VideoPreDownloadController;
import app.util2.IntentDispatcher;
import app.videodb.VideoDatabaseSingleton;

import com.drasavik.main.ui.activity.OpenedScreens;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The process-wide download stores a test filled: their work is let finish, then they are dropped
 * so that the next test opens its own database.
 */
final class DownloadStores {
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private DownloadStores() {
    }

    /** Starts a screen from the intent the program sends; it goes, with its event subscriptions, in reset. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /** The intent the app last started the service with, of those Robolectric recorded. */
    static Intent startedService(Application app, Class<?> service) {
        Intent found = null;
        for (Intent started; (started = Shadows.shadowOf(app).getNextStartedService()) != null; ) {
            if (service.getName().equals(started.getComponent().getClassName())) {
                found = started;
            }
        }
        return found;
    }

    static void reset() throws InterruptedException {
        OpenedScreens.closeAll(OPENED);
        List<ExecutorService> executors = new ArrayList<>();
        DatabaseProvider provider = ReflectionHelpers.getStaticField(DatabaseProvider.class, "instance");
        if (provider != null) {
            executors.add(provider.executor);
        }
        if (VideoPreDownloadController.instance != null) {
            executors.add(VideoPreDownloadController.instance.executor);
        }
        if (ImagePreDownloadController.instance != null) {
            executors.add(ImagePreDownloadController.instance.downloadEngine.executor);
        }
        if (DownloadedTaskController.INSTANCE != null) {
            executors.add(DownloadedTaskController.INSTANCE.executor);
        }
        for (ExecutorService executor : executors) {
            executor.shutdown();
            executor.awaitTermination(10, TimeUnit.SECONDS);
        }
        ReflectionHelpers.setStaticField(DatabaseProvider.class, "instance", null);
        DownloadedTaskController.INSTANCE = null;
        AlbumController.instance = null;
        ImagePreDownloadController.instance = null;
        VideoPreDownloadController.instance = null;
        VideoDatabaseSingleton.instance = null;
        // It keeps the application it was first asked with, which the download service starts from.
        ReflectionHelpers.setStaticField(IntentDispatcher.class, "instance", null);
    }
}
