/*
 * Boots the app inside Robolectric, opens the launch activity, then keeps polling every opened
 * screen for activities it asked to start and opens each of those too. launch drives this loop,
 * open builds one activity, runs it to its visible state and dumps it, and print walks the view
 * tree depth first. The loop ends once five seconds pass with no new screen, because every newly
 * opened screen resets the quiet timer.
 */
package com.rk.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android does (MyApp from the manifest, then the launcher activity),
 * runs its main looper, and prints each screen it opens with its visible texts. Not a test:
 * README names the command. The app calls the server its setting names (127.0.0.1:8090).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // The launch intent comes from the manifest's launcher entry, so the first screen is
        // whatever the manifest declares rather than a class named here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<Activity> screens = new ArrayList<>();
        screens.add(open(launch));
        // Quiet window start: if a second screen opens 3 s in, the loop runs until at least 8 s.
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 5000) {
            // Advances the main looper by 10 ms so posted and delayed work, such as network
            // callbacks and timers, gets to run between checks.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            // Iterates over a copy because open adds to screens inside the loop, which would
            // otherwise throw ConcurrentModificationException.
            for (Activity screen : new ArrayList<>(screens)) {
                // getNextStartedActivity removes the intent it returns, so each start request is
                // opened once only.
                Intent next = shadowOf(screen).getNextStartedActivity();
                // An intent without a component, such as an implicit action, cannot be built by
                // class name, so it is skipped.
                if (next != null && next.getComponent() != null) {
                    screens.add(open(next));
                    quietSince = System.currentTimeMillis();
                }
            }
            // A real sleep gives other threads wall-clock time to deliver results before the
            // looper is idled again.
            Thread.sleep(10);
        }
    }

    private Activity open(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the activity through create, start, resume and visible, using the intent that
        // started it.
        Activity activity = Robolectric.buildActivity(page, intent).setup().get();
        // Drains the work that setup posted, so the printed tree reflects the screen after that
        // work has run.
        ShadowLooper.idleMainLooper();
        System.out.println("== " + page.getSimpleName());
        print(activity.getWindow().getDecorView());
        return activity;
    }

    private void print(View view) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Prints the text, falls back to the hint in parentheses, and uses an empty string
            // when neither is set.
            String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            // Private-use code points and whitespace are stripped only for this check, so a line
            // holding nothing else is not printed.
            if (!shown.replaceAll("[\\uE000-\\uF8FF\\s]", "").isEmpty()) {
                System.out.println("   " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
