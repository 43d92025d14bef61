package testing;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app as Android would under Robolectric: starts an activity by intent, lets the main looper and the
 * background threads run, and brings each activity that the app starts to the front.
 */
public final class AppDriver {

    static {
        ProcessExit.trap();
    }

    public final List<Activity> fronts = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private boolean print;
    private boolean backStack;

    public AppDriver printing() {
        print = true;
        return this;
    }

    /**
     * Opt-in: activities are not task roots, and when the front one finishes, the one beneath it is resumed and comes
     * to the front again (as Android's back stack does).
     */
    public AppDriver withBackStack() {
        backStack = true;
        return this;
    }

    /** The launcher intent, as the home screen sends it. */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) throw new IllegalStateException("no launcher activity in the manifest");
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Starts the activity the intent names and runs the app for the given time. */
    public Activity start(Intent intent, long millis) {
        bringToFront(intent);
        return run(millis);
    }

    /** Lets the app run for the given wall-clock time, following the activities it starts. */
    public Activity run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            try {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            } catch (RuntimeException e) {
                if (!ProcessExit.ended(e)) throw e;
            }
            if (ProcessExit.takeEnded()) newProcess();
            Intent next;
            while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                bringToFront(next);
            }
            if (backStack) resumeBeneathFinished();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        } while (System.currentTimeMillis() < end);
        return front();
    }

    /** Lets the app run until the condition holds or the time is up; returns the condition. */
    public boolean until(long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) run(50);
        return condition.getAsBoolean();
    }

    /**
     * Lets the background threads work while the main looper runs only what is due, its clock standing still
     * (so no delayed task comes due), until the condition holds or the time is up; returns the condition.
     */
    public boolean settle(long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return condition.getAsBoolean();
    }

    /** The app ended its process (see ProcessExit): Android starts a new one, with the Application first. */
    private void newProcess() {
        if (print) System.out.println("[process] the app ended its process; a new one starts");
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** The user leaves the app from the front screen (its window loses focus, it stops) and comes back to it. */
    public Activity leaveAndReturn(long millis) {
        ActivityController<? extends Activity> top = controllers.get(controllers.size() - 1);
        top.pause().windowFocusChanged(false).stop();
        top.restart().resume().windowFocusChanged(true);
        return run(millis);
    }

    public Activity front() {
        return fronts.isEmpty() ? null : fronts.get(fronts.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private void bringToFront(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            if (print) System.out.println("[start] not an activity of the app: " + intent);
            return;
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (!controllers.isEmpty()) {
            ActivityController<? extends Activity> previous = controllers.get(controllers.size() - 1);
            if (!previous.get().isFinishing()) previous.pause().stop();
            // One that finished as it started this one goes, as Android destroys it once the new one shows.
            else controllers.remove(controllers.size() - 1).pause().stop().destroy();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        if (backStack) Shadows.shadowOf(controller.get()).setIsTaskRoot(false);
        controllers.add(controller);
        fronts.add(controller.get());
        if (print) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            System.out.println("[front] " + type.getName() + " " + texts(controller.get()));
        }
    }

    private void resumeBeneathFinished() {
        boolean removed = false;
        while (controllers.size() > 1 && controllers.get(controllers.size() - 1).get().isFinishing()) {
            controllers.remove(controllers.size() - 1).pause().stop().destroy();
            removed = true;
        }
        ActivityController<? extends Activity> top = controllers.get(controllers.size() - 1);
        if (removed && !top.get().isFinishing()) {
            top.restart().resume();
            fronts.add(top.get());
            if (print) System.out.println("[back] " + top.get().getClass().getName() + " " + texts(top.get()));
        }
    }

    /** The texts the activity shows, with those of a dialog on top of it. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Saves a PNG of the activity's window (needs Robolectric's native graphics mode). */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
