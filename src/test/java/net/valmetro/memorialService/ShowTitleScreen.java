/*
 * Starts the launcher activity, lets five seconds of wall-clock time pass inside
 * AppTestSupport.waitUntil, then prints the visible view tree as text. print skips invisible views
 * together with their children. It labels buttons and image buttons with their resource entry name
 * when one exists, prints non-empty text views, and visits group children in order.
 */
package net.valmetro.memorialService;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * README's start command: starts the launcher as the manifest names it, lets its background
 * calls to the backend finish, and prints what the screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowTitleScreen {

    @Test
    public void show() throws Exception {
        Activity activity = AppTestSupport.startLauncher().get();
        long end = System.currentTimeMillis() + 5000;
        // The condition depends only on the clock, so this is a fixed pause of about five seconds
        // during which work queued by the launcher can run.
        AppTestSupport.waitUntil(() -> System.currentTimeMillis() > end);
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An invisible view hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        // Views without an id keep an empty label, and so do ids whose entry name lookup throws.
        if (view.getId() != View.NO_ID) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException noName) {
            }
        }
        // Button is checked before TextView because Button extends TextView; ImageButton is not a
        // TextView, so it needs its own branch.
        if (view instanceof Button) {
            System.out.println("[button " + id + "] " + ((Button) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() != 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ImageButton) {
            System.out.println("[image button " + id + "]");
        }
        // Children are printed depth-first in layout order, which follows the screen's structure.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
