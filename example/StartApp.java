/*
 * Runs the app screen by screen inside one JUnit test, which main also runs as a plain program.
 * start points the saved server URLs at a local StubServer, launches AppView, then builds each
 * activity the current one asks to start, in that order. For each screen settle advances the
 * paused main looper until content appears, and show prints the visible text, the toast and any
 * new dialog and saves a rendered PNG. show records shownDialog, and settle reads it so that it
 * waits only for a newer dialog.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allanix.allnewsx.AppView;
import com.allanix.allnewsx.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The start: runs the app in its host, Robolectric. It serves stubs/data from the stub server,
 * points the app's server setting at it, launches AppView and starts each activity the app asks
 * for, as the host would, then prints what each screen shows and writes a PNG of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** The last dialog printed, so that each screen prints only its own. */
    private static Dialog shownDialog;

    /**
     * Failure traces go to standard output; the exit status is 1 if any test failed, else 0.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(Paths.get("stubs/data"));
        // commit writes synchronously, so both URLs are stored before AppView is created below.
        RuntimeEnvironment.getApplication().getSharedPreferences("servers", Context.MODE_PRIVATE).edit()
                .putString("news_list", server.url("/news_list.json"))
                .putString("ads_list", server.url("/ads_list.json")).commit();
        try {
            Activity activity = Robolectric.buildActivity(AppView.class).setup().get();
            int screen = 1;
            settle(activity);
            show(activity, screen);
            Intent next;
            // Each recorded start intent is handed out once; the loop ends when the newest
            // activity has started nothing.
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                // Building with the intent itself lets the new activity read the extras it was
                // started with.
                activity = Robolectric.buildActivity(type, next).setup().get();
                settle(activity);
                show(activity, ++screen);
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Runs the looper until the picker's grid has drawn the downloaded list, or another screen's
     * new dialog shows, ten seconds at most.
     */
    private static void settle(Activity activity) throws InterruptedException {
        // Each round advances the looper clock 20 ms, then sleeps 20 ms so that background
        // downloads, which that clock does not drive, get real time; 500 rounds bound the wait.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            RecyclerView grid = activity.findViewById(R.id.id_social_list_recycler_view);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // With the grid present only a drawn row ends the wait, not a dialog; without the
            // grid, only a dialog other than the last printed one does.
            if (grid != null ? grid.getChildCount() > 0 : dialog != null && dialog != shownDialog) {
                break;
            }
            Thread.sleep(20);
        }
        // A last 100 ms runs work posted by the new rows or dialog before anything is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void show(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== Screen " + screen + ": " + activity.getClass().getSimpleName());
        print(root);
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Recording it here stops later screens from printing it again.
        if (dialog != null && dialog.isShowing() && dialog != shownDialog) {
            shownDialog = dialog;
            System.out.println("  dialog:");
            print(dialog.getWindow().getDecorView());
        }
        // Bitmap.createBitmap throws if the decor view has not been laid out to a nonzero size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The first frame starts the screen's animations; the second shows them finished.
        frame(root, bitmap);
        // The 400 ms between the frames lets animations begun by the first draw finish by the
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        frame(root, bitmap);
        // Screen 2 showing SettingsActivity, for instance, goes to
        // target/screen-2-SettingsActivity.png; target/ must already exist.
        String file = "target/screen-" + screen + "-" + activity.getClass().getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file);
    }

    /** Draws a frame as the window would, at the clock's time, so that running animations move. */
    private static void frame(View root, Bitmap bitmap) {
        // mAttachInfo and its mDrawingTime are hidden framework fields, so they are reached by
        // reflection; the decor view must be attached for mAttachInfo to exist.
        ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
    }

    /** Prints the text of every visible TextView under the view. */
    private static void print(View view) {
        // isShown is false if this view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
