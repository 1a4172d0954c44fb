package net.valmetro.memorialService;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.obdefen.util.string.StringUtil;
import net.valmetro.memorialService.ui.familytree.PersonView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

/** Family-tree tests: seeding the backend as the app does, and finding what the tab shows. */
final class FamilyTreeTestSupport {
    static final String BASE = "https://localhost";

    private FamilyTreeTestSupport() {
    }

    /** Logs in as the app does and returns the session cookie. */
    static String session(String email) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + "/mapp/userMyPageJSON.htm?email=" + email
                + "&hashedPassword=" + StringUtil.encryptionPassword("myojiYurai")).openConnection();
        c.getInputStream().readAllBytes();
        return c.getHeaderField("Set-Cookie").split(";")[0];
    }

    /** Stores a person with the backend's insertPerson (fields as name=value pairs); its id. */
    static int insert(String cookie, String... fields) throws Exception {
        StringBuilder query = new StringBuilder("invisibleFlg=1");
        for (String field : fields) {
            int i = field.indexOf('=');
            query.append('&').append(field, 0, i + 1).append(URLEncoder.encode(field.substring(i + 1), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + "/familyTree/insertPerson.htm?" + query).openConnection();
        c.setRequestProperty("Cookie", cookie);
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getInt("personId");
        }
    }

    /** The persons the backend holds for the user, by given name. */
    static Map<String, JSONObject> serverPersons(String email) throws Exception {
        JSONObject me = new JSONObject(get("/mapp/userMyPageJSON.htm?email=" + email + "&hashedPassword=" + StringUtil.encryptionPassword("myojiYurai")));
        JSONArray list = new JSONObject(get("/familyTree/familyTreePersons3JSON.htm?createdUserId=" + me.getInt("USERID"))).getJSONArray("list");
        Map<String, JSONObject> byName = new HashMap<>();
        for (int i = 0; i < list.length(); i++) {
            byName.put(list.getJSONObject(i).getString("namae"), list.getJSONObject(i));
        }
        return byName;
    }

    static String get(String path) throws Exception {
        return AppTestSupport.get(BASE + path);
    }

    /** The persons drawn in the tree. */
    static List<PersonView> persons(Activity main) {
        List<PersonView> list = new ArrayList<>();
        ViewGroup frame = main.findViewById(R.id.frameLayout);
        for (int i = 0; frame != null && i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof PersonView) {
                list.add((PersonView) frame.getChildAt(i));
            }
        }
        return list;
    }

    static PersonView person(Activity main, String namae) {
        for (PersonView view : persons(main)) {
            if (namae.equals(view.personMap.get("namae"))) {
                return view;
            }
        }
        return null;
    }

    /** The lines drawn in the tree. */
    static int lines(Activity main) {
        ViewGroup frame = main.findViewById(R.id.frameLayout);
        int n = 0;
        for (int i = 0; i < frame.getChildCount(); i++) {
            n += "line".equals(frame.getChildAt(i).getTag()) ? 1 : 0;
        }
        return n;
    }

    /** Runs the main looper with its clock moving as on a device (frames, Picasso's deferred loads) until the condition holds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(50);
        }
    }

    /** The shown dialog whose texts include the given one, or null. */
    static Dialog shown(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && AppTestSupport.shownTexts(d.getWindow().getDecorView()).contains(text)) {
                return d;
            }
        }
        return null;
    }

    /** The person edit form when it is the topmost dialog, or null. */
    static Dialog form() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.myojiKanjiText) != null ? d : null;
    }

    /** Presses the positive button of the MyDialogFragment dialog that shows the message. */
    static void answer(String message) throws Exception {
        waitUntil(() -> shown(message) != null);
        shown(message).findViewById(R.id.positive_button).performClick();
    }

    /** A finger put down at the view's centre, moved by (dx, dy) in steps, and lifted, through the activity as the screen sends it. */
    static void drag(Activity main, View v, float dx, float dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // frames run between the moves, as on a device, so the dragged view is laid out where it was put
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            main.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Two fingers on the view's centre, spread from 'from' to 'to' px apart horizontally, through the activity. */
    static void pinch(Activity main, View v, float from, float to) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(two(t, t, MotionEvent.ACTION_DOWN, 1, x, y, from));
        main.dispatchTouchEvent(two(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y, from));
        for (int i = 1; i <= 10; i++) {
            main.dispatchTouchEvent(two(t, t + 10 + 20 * i, MotionEvent.ACTION_MOVE, 2, x, y, from + (to - from) * i / 10));
        }
        main.dispatchTouchEvent(two(t, t + 230, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y, to));
        main.dispatchTouchEvent(two(t, t + 240, MotionEvent.ACTION_UP, 1, x, y, to));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MotionEvent two(long down, long time, int action, int count, float x, float y, float span) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x + (i == 0 ? -span / 2 : span / 2);
            coords[i].y = y;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /** A tap at the view's centre. */
    static void tap(Activity main, View v) {
        drag(main, v, 0, 0);
    }
}
