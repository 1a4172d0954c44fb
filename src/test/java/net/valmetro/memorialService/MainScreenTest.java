/*
 * Exercises MainActivity's navigation and its routing of touches to the family tree under
 * Robolectric. The first test taps bottom-bar items and reads the navigation controller's current
 * destination. It then opens the how-to page from the options menu, checks that the action bar
 * shows Up, and that Up returns home. The second test opens the family tree and finds its fragment
 * two levels down in nested fragment managers. It then sends a synthetic two-finger spread through
 * the activity's dispatchTouchEvent and expects the drawing's horizontal scale to grow. touch
 * builds each MotionEvent from a pointer count and a spread.
 */
package net.valmetro.memorialService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import net.valmetro.memorialService.ui.familytree.FamilyTreeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MainActivity: the bottom bar, Up, and touches passed on to the family tree. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void theBottomBarSwitchesSectionsAndUpGoesBack() throws Exception {
        AppTestSupport.signUp("井上");
        MainActivity main = AppTestSupport.openMain().get();
        AltarTest.altar(main);

        main.findViewById(R.id.navigation_basic_knowledge).performClick();
        assertEquals(R.id.navigation_basic_knowledge, AltarTest.nav(main).getCurrentDestination().getId());
        main.findViewById(R.id.navigation_home).performClick();
        assertEquals(R.id.navigation_home, AltarTest.nav(main).getCurrentDestination().getId());
        AltarTest.altar(main);

        // The how-to page is not a top level section: it shows Up, and Up goes back to the altar.
        shadowOf(main).clickMenuItem(R.id.menu_howtouse);
        assertEquals(R.id.howToUseFragment, AltarTest.nav(main).getCurrentDestination().getId());
        // DISPLAY_HOME_AS_UP is one bit among the display options, so it is tested with a mask
        // rather than by equality.
        assertTrue((main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(main).clickMenuItem(android.R.id.home);
        assertEquals(R.id.navigation_home, AltarTest.nav(main).getCurrentDestination().getId());
    }

    @Test
    public void spreadingTwoFingersZoomsTheFamilyTree() throws Exception {
        AppTestSupport.signUp("木下");
        MainActivity main = AppTestSupport.openMain().get();
        AltarTest.altar(main);
        main.findViewById(R.id.navigation_familytree).performClick();
        // The host fragment's child manager holds the shown section; wait until that is the family
        // tree before reading its view.
        AppTestSupport.waitUntil(() -> main.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment() instanceof FamilyTreeFragment);
        Fragment tree = main.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getPrimaryNavigationFragment();
        View drawing = tree.getView().findViewById(R.id.frameLayout);
        float before = drawing.getScaleX();

        // Every event shares one down time so that together they form a single gesture.
        long down = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 1, 0));
        // The second finger goes down as pointer index 1; the index is packed into the action
        // above ACTION_POINTER_INDEX_SHIFT.
        main.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 0));
        for (int step = 1; step <= 10; step++) {
            // Each step widens the gap by 30 px: at step 10 the spread is 150, so the fingers sit
            // at x=-50 and x=550, 600 px apart against 300 at the start.
            main.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 2, step * 15));
        }
        // Lets 100 ms of main-thread work run so the scale change is applied before it is read.
        AltarTest.idle(100);
        assertTrue(drawing.getScaleX() > before);
    }

    /** Two fingers on a horizontal line, 300 px apart plus twice the spread. */
    private static MotionEvent touch(long down, int action, int pointers, int spread) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Finger 0 starts at x=100 and moves left, finger 1 at x=400 and moves right; with
            // spread 15 they are at 85 and 415.
            coords[i].x = i == 0 ? 100 - spread : 400 + spread;
            coords[i].y = 300;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Event time is down plus spread plus pointer count (down+1, down+2, then down+17 up to
        // down+152), so each event is later than the one before; the trailing arguments give zero
        // meta and button state, precision 1, and zero device, edge flags, source and flags.
        return MotionEvent.obtain(down, down + spread + pointers, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
