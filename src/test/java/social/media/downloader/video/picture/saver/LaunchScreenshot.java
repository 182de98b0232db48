package social.media.downloader.video.picture.saver;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a unit test (surefire does not pick this name): a main that starts the app's Application and
 * its launcher Activity (or the Activity named by -Dstart.activity) under Robolectric, follows the
 * Activities that each one starts, prints the one showing and writes a PNG of its window.
 *
 * <pre>mvn -B test-compile exec:exec@start [-Dstart.activity=com.x.SomeActivity] [-Dscreenshot.out=target/start.png]</pre>
 */
public final class LaunchScreenshot {

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("screenshot.out", args[0]);
        }
        if (args.length > 1 && !args[1].isEmpty()) {
            System.setProperty("start.activity", args[1]);
        }
        // the app's crash handler hands uncaught exceptions on to the one it found: report them
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.println("uncaught in " + thread.getName() + ":");
            e.printStackTrace();
        });
        Result result = new JUnitCore().run(Shot.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println(result.wasSuccessful()
                ? "screenshot written to " + new File(System.getProperty("screenshot.out", "target/start.png")).getAbsolutePath()
                : "start failed");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h731dp-xhdpi")
    public static class Shot {
        @Test
        public void launch() throws Exception {
            String name = System.getProperty("start.activity", "");
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            if (name.isEmpty()) {
                List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                        .queryIntentActivities(intent, 0);
                if (found.isEmpty()) {
                    throw new AssertionError("no launcher activity in the manifest");
                }
                name = found.get(0).activityInfo.name;
            }
            System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
            // no Play store can be had here: billing goes to its stand-in, which answers unpaid
            billing.BillingClient.install(new billing.BillingClient());
            Activity activity = start(intent.setClassName(RuntimeEnvironment.getApplication(), name));
            // follow what each screen starts (the landing screen opens the main one, and so on); a
            // screen that waits for the user to go on (the first run's privacy gate) is tapped on
            for (int i = 0; i < 5; i++) {
                Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
                if (next == null) {
                    View go = activity.findViewById(R.id.btn_continue);
                    if (go == null || !go.isShown()) {
                        break;
                    }
                    go.performClick();
                    // the screen may wait on background work and timers (consent, a minimum splash time)
                    // and, on Android 13 and later, a prompt to allow notifications, which is closed
                    for (int wait = 0; wait < 100 && next == null; wait++) {
                        Thread.sleep(50);
                        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                        if (activity instanceof FragmentActivity) {
                            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                                if (f instanceof DialogFragment && ((DialogFragment) f).getShowsDialog()) {
                                    ((DialogFragment) f).dismiss();
                                }
                            }
                        }
                        next = Shadows.shadowOf(activity).getNextStartedActivity();
                    }
                }
                if (next == null || next.getComponent() == null) {
                    break;
                }
                activity = start(next);
            }
            System.out.println("showing: " + activity.getClass().getName());

            View root = activity.getWindow().getDecorView();
            int w = root.getWidth() > 0 ? root.getWidth() : 822;
            int h = root.getHeight() > 0 ? root.getHeight() : 1462;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));

            File out = new File(System.getProperty("screenshot.out", "target/start.png"));
            if (out.getParentFile() != null) {
                out.getParentFile().mkdirs();
            }
            try (OutputStream os = new FileOutputStream(out)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)) {
                    throw new AssertionError("Bitmap.compress failed");
                }
            }
            System.out.println("size: " + w + "x" + h);
        }

        private static Activity start(Intent intent) throws ClassNotFoundException {
            String name = intent.getComponent().getClassName();
            System.out.println("starting: " + name);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            return activity;
        }
    }
}
