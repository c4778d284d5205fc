/*
 * A runnable start rather than a check: it starts the home screen under Robolectric, optionally
 * pointed at a given backend and store, lets background work settle and prints the visible view
 * tree. start hands the content view to print, which walks the tree depth first.
 */
package com.cyvelia.smsbyvoice;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvelia.smsbyvoice.activities.MainActivity;
import com.cyvelia.smsbyvoice.datalayers.storage.AppPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: starts the app through its manifest (BaseApplication, then
 * MainActivity) under Robolectric and prints what the home screen holds. -Dserver=URL and
 * -Dstore=URL point the app at a backend and a store page (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws InterruptedException {
        AppPref appPref = AppPref.getInstance(RuntimeEnvironment.getApplication());
        // System properties replace the stored server and store URLs before the activity is
        // created, so the fetches made at startup use them.
        if (System.getProperty("server") != null) appPref.setValue("SERVER_URL", System.getProperty("server"));
        if (System.getProperty("store") != null) appPref.setValue("STORE_URL", System.getProperty("store"));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Idles the main looper 100 times with 10 ms sleeps, about a second in all, so answers
        // posted from background fetches appear in the tree. Unlike TestSupport.waitFor, it waits
        // on no condition.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("Started " + activity.getApplication().getClass().getSimpleName() + ", then "
                + activity.getClass().getSimpleName() + " (" + activity.getTitle() + "):");
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped along with all its children, so only what a user
        // could see is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only views with a positive id get a resource name. A view without an id returns
        // View.NO_ID, which is -1.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String description = view.getContentDescription() != null ? " [" + view.getContentDescription() + "]" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + description);
        // Children are printed two spaces deeper, giving one line per visible view in tree order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
