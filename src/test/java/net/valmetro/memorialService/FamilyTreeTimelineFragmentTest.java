/*
 * Robolectric tests that reach the family-tree timeline from the family tree's menu. Each test
 * first creates people straight on the backend with multipart posts. It then draws the timeline's
 * three scroll-view children (life bars, name column, year ruler) onto bitmap canvases and reads
 * back the recorded calls. Rects in a sex colour or with a shader are the life bars, a red line is
 * the today marker, and drawn strings are the labels. The fields chain the steps: signUp sets
 * email for credentials and addPerson, and openTree or openTimeline sets controller and main for
 * every helper that touches the activity. Expected positions and ages are recomputed from the real
 * clock by x and age.
 */
package net.valmetro.memorialService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import cz.msebera.android.httpclient.impl.client.BasicCookieStore;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.obdefen.util.network.SerializableCookieStore;
import net.obdefen.util.string.StringUtil;
import net.valmetro.memorialService.ui.familytree.FamilyTreeFragment;
import net.valmetro.memorialService.ui.familytree.FamilyTreeTimelineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPaint;

/**
 * The family-tree timeline, opened as the user opens it: the family tree's menu switch. A phone
 * screen (xxhdpi, density 3) so the layout has a phone's proportions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = FamilyTreeTimelineFragmentTest.SizedTextPaint.class)
public class FamilyTreeTimelineFragmentTest {

    /**
     * The bar colours the timeline is expected to paint; bars() also uses exactly these two
     * values, plus a shader, to tell life bars from every other rect.
     */
    static final int MALE = Color.rgb(121, 127, 198);
    static final int FEMALE = Color.rgb(206, 141, 159);

    /**
     * Robolectric's legacy Paint measures a text by its length whatever the text size, so the name
     * column's fitting loop (grow the size until the name is as wide as the column) never ends.
     * Here a text is as wide as its length times its size, as with a square (CJK) font.
     */
    @Implements(Paint.class)
    public static class SizedTextPaint extends ShadowPaint {
        /**
         * Only the one-argument String overload is replaced, so this is the one the name column's
         * fitting loop must call for the loop to end.
         */
        @Implementation
        protected float measureText(String text) {
            // For example, a 10-character name at text size 12 gives a width of 120, so growing
            // the size always widens the text.
            return text.length() * getTextSize();
        }
    }

    /**
     * Set by signUp and read by credentials; it stays null until signUp has run.
     */
    String email;
    /**
     * Kept so a test can recreate the activity as a rotation does.
     */
    ActivityController<MainActivity> controller;
    /**
     * Reassigned after a recreate, because the old activity is destroyed.
     */
    MainActivity main;

    // ---- the jobs ------------------------------------------------------------------------

    @Test
    public void timelineShowsABarPerPersonColouredBySexWithRulerAndNamesInStep() throws Exception {
        // The sign-up must come first, because addPerson logs in with the credentials built from
        // its email.
        signUp();
        addPerson("山田", "太郎", "0", "1930", "4", "1", "2000", "5", "2", "");
        addPerson("山田", "花子", "1", "1960", "7", "3", "", "", "", "");
        // Ten children born 1981 to 1990 bring the total to 12 rows, and they make the columns
        // tall enough for the vertical scroll checks below.
        for (int i = 1; i <= 10; i++) {
            addPerson("山田", "子" + i, "0", Integer.toString(1980 + i), "1", "1", "", "", "", "");
        }
        FamilyTreeTimelineFragment f = openTimeline();

        // Opening the timeline records it as the last family-tree view in the preferences.
        assertEquals("timeline", prefs().getString("lastFamilyTree", ""));
        ShadowCanvas bars = draw(timelineView(f));
        List<ShadowCanvas.RectPaintHistoryEvent> rows = bars(bars);
        // Twelve bars: the two parents plus the ten children.
        assertEquals(12, rows.size());
        // Rows are drawn in birth order, so the 1930 man comes before the 1960 woman.
        assertEquals(MALE, rows.get(0).paint.getColor());
        assertEquals(FEMALE, rows.get(1).paint.getColor());
        // born earlier, ended at the death in 2000; the other runs on to today
        assertTrue(rows.get(0).left < rows.get(1).left && rows.get(0).right < rows.get(1).right);
        List<String> events = texts(bars);
        // The three event labels are birth, death and now.
        assertTrue(events.contains("誕生") && events.contains("死去") && events.contains("現在"));
        List<String> names = texts(draw(nameView(f)));
        // From 1930-04-01 to the death on 2000-05-02 is 70 years, and the birthday has already
        // passed in May.
        assertEquals("山田 太郎(70歳)", names.get(0));
        assertEquals("山田 花子(" + age(1960, 7, 3) + "歳)", names.get(1));
        // The ruler starts at the decade of the oldest birth, 1930.
        assertTrue(texts(draw(gridView(f))).contains("1930/01/01"));

        ViewGroup timeline = f.getView().findViewById(R.id.timelineScrollView);
        // Scrolling the bars drags the other columns along: the horizontal offset goes to the
        // ruler and the vertical offset goes to the name column.
        timeline.scrollTo(900, 60);
        assertEquals(900, f.getView().findViewById(R.id.gridScrollView).getScrollX());
        assertEquals(60, f.getView().findViewById(R.id.nameScrollView).getScrollY());
        // The link also runs the other way, from the names back to the bars.
        f.getView().findViewById(R.id.nameScrollView).scrollTo(0, 30);
        assertEquals(30, timeline.getScrollY());
    }

    @Test
    public void anEmptyTimelineGoesToTheTree() throws Exception {
        // No person is added, so the timeline has nothing to draw.
        signUp();
        openTree();
        shadowOf(main).clickMenuItem(R.id.menu_timeline);
        // The timeline's own entry sits under the tree on the back stack, so the empty timeline
        // navigated forward to the tree rather than popping back.
        AppTestSupport.waitUntil(() -> navHost().getNavController().getPreviousBackStackEntry() != null
                && navHost().getNavController().getPreviousBackStackEntry().getDestination().getId() == R.id.navigation_familytree_timeline);
        assertEquals(R.id.navigation_familytree, navHost().getNavController().getCurrentDestination().getId());
    }

    @Test
    public void seekBarZoomsTheYearsTodayScrollsToTodayAndHelpExplains() throws Exception {
        signUp();
        addPerson("山田", "太郎", "0", "1930", "4", "1", "2000", "5", "2", "");
        FamilyTreeTimelineFragment f = openTimeline();
        // The span is counted in whole calendar years from the 1930 birth, because the ruler
        // starts at that decade.
        int years = Calendar.getInstance().get(Calendar.YEAR) - 1930;
        // Density is 3 under xxhdpi, so one unit is three pixels.
        float d = density();
        // 500 units and 10 a year at the middle zoom (to the nearest pixel: the zoom is a float)
        assertEquals((500 + years * 10) * d, timelineView(f).getWidth(), 1);

        ((SeekBar) f.getView().findViewById(R.id.seekBar)).setProgress(100);
        // The seek bar's change is applied on the main looper, so it must run before the widths
        // are read.
        idle();
        assertEquals((500 + years * 20) * d, timelineView(f).getWidth(), 1);
        assertEquals((500 + years * 20) * d, gridView(f).getWidth(), 1);
        // the ruler now marks every year, every fifth one with its date
        List<String> ruler = texts(draw(gridView(f)));
        // Only every fifth year carries a date label, so a bare year string must not be among the
        // drawn texts.
        assertTrue(ruler.contains("1935/01/01") && !ruler.contains("1931"));

        // The labels of the Today button and the display-range control are both on screen.
        assertTrue(AppTestSupport.shownTexts(f.getView()).containsAll(List.of("今日を表示", "表示範囲")));
        f.getView().findViewById(R.id.todayButton).performClick();
        View timeline = f.getView().findViewById(R.id.timelineScrollView);
        // After Today, the red line's x lies inside the visible horizontal window of the bar
        // scroll view.
        float today = todayLine(draw(timelineView(f)));
        assertTrue(today > timeline.getScrollX() && today < timeline.getScrollX() + timeline.getWidth());

        f.getView().findViewById(R.id.howToUseButton).performClick();
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("ご先祖管理年表の使い方", shadowOf(help).getTitle().toString());
        // The help dialog's message explains that Today moves the timeline to the red line.
        assertTrue(shadowOf(help).getMessage().toString().contains("「今日を表示」を選択すると、年表が本日時点(赤線)に移動します。"));
    }

    @Test
    public void tappingANameEditsThePersonAndTheTimelineReloads() throws Exception {
        signUp();
        String id = addPerson("山田", "太郎", "0", "1930", "4", "1", "2000", "5", "2", "");
        FamilyTreeTimelineFragment f = openTimeline();

        // At y = 20 units the tap lands in the first 40-unit row, which belongs to the only
        // person.
        tap(f.getView().findViewById(R.id.nameScrollView), 20 * density());
        AppTestSupport.waitUntil(() -> form() != null);
        Dialog edit = form();
        assertEquals("人物編集", ((TextView) edit.findViewById(R.id.title)).getText().toString());
        assertEquals("太郎", ((EditText) edit.findViewById(R.id.namaeText)).getText().toString());
        // The edit form is filled from the stored person, death year included.
        assertEquals("2000", ((EditText) edit.findViewById(R.id.deathYearText)).getText().toString());
        ((EditText) edit.findViewById(R.id.namaeText)).setText("一郎");
        ((EditText) edit.findViewById(R.id.deathYearText)).setText("2010");
        // The save goes through the form's OK, the confirmation and the saved notice.
        save(edit);

        // The reload must show the new name and an age of 80: 1930-04-01 to 2010-05-02, with the
        // death month and day kept.
        AppTestSupport.waitUntil(() -> timelineView(f) != null && texts(draw(nameView(f))).contains("山田 一郎(80歳)"));
        // addPerson's returned id reads the person back, proving the edit reached the backend and
        // not only the screen.
        String person = AppTestSupport.get(base() + "/familyTree/familyTreePersonJSON.htm?personId=" + id);
        assertTrue(person, person.contains("\"namae\":\"一郎\"") && person.contains("\"deathYear\":\"2010\""));
    }

    @Test
    public void menuAddsAPersonWhoGetsANewBar() throws Exception {
        signUp();
        addPerson("山田", "太郎", "0", "1930", "4", "1", "2000", "5", "2", "");
        FamilyTreeTimelineFragment f = openTimeline();

        // a form closed with the back key lets the menu open the next one
        shadowOf(main).clickMenuItem(R.id.menu_add);
        // The first form is cancelled as the back key would, and idling lets the dismissal finish
        // before the next menu click.
        form().cancel();
        idle();
        shadowOf(main).clickMenuItem(R.id.menu_add);
        Dialog add = form();
        assertEquals("人物追加", ((TextView) add.findViewById(R.id.title)).getText().toString());
        ((EditText) add.findViewById(R.id.myojiKanjiText)).setText("山田");
        ((EditText) add.findViewById(R.id.namaeText)).setText("花子");
        // The second sex radio gives the female colour asserted below.
        add.findViewById(R.id.sexRadio1).performClick();
        ((EditText) add.findViewById(R.id.birthYearText)).setText("1965");
        save(add);

        AppTestSupport.waitUntil(() -> timelineView(f) != null && bars(draw(timelineView(f))).size() == 2);
        // The new person is born later, so her bar is the second row.
        assertEquals(FEMALE, bars(draw(timelineView(f))).get(1).paint.getColor());
        assertEquals("山田 花子(" + age(1965, 1, 1) + "歳)", texts(draw(nameView(f))).get(1));
        // The timeline feed on the backend now carries her full name as a title.
        assertTrue(AppTestSupport.get(base() + "/familyTree/timelineJSON.htm?" + credentials()).contains("\"title\":\"山田 花子\""));
    }

    @Test
    public void turningThePhoneWhileTheTimelineLoadsRedrawsIt() throws Exception {
        signUp();
        addPerson("山田", "太郎", "0", "1930", "4", "1", "2000", "5", "2", "");
        openTree();
        shadowOf(main).clickMenuItem(R.id.menu_timeline);
        // Running the pending transactions makes the timeline fragment current at once, before its
        // first fetch can answer.
        navHost().getChildFragmentManager().executePendingTransactions();
        assertTrue(current() instanceof FamilyTreeTimelineFragment);

        // the first fetch answers after its view is gone
        main = controller.recreate().get();
        AppTestSupport.waitUntil(() -> current() instanceof FamilyTreeTimelineFragment && timelineView((FamilyTreeTimelineFragment) current()) != null);
        // The recreated timeline draws the one person exactly once.
        assertEquals(1, bars(draw(timelineView((FamilyTreeTimelineFragment) current()))).size());
    }

    @Test
    public void menuSwitchesToTheTree() throws Exception {
        signUp();
        addPerson("山田", "太郎", "0", "1930", "4", "1", "2000", "5", "2", "");
        openTimeline();

        // The menu item goes back to the tree view.
        shadowOf(main).clickMenuItem(R.id.menu_familytree);
        AppTestSupport.waitUntil(() -> current() instanceof FamilyTreeFragment);
        assertEquals(R.id.navigation_familytree, navHost().getNavController().getCurrentDestination().getId());
    }

    @Test
    public void freeUsersSeeTheBannerThatOpensItsLink() throws Exception {
        signUp();
        addPerson("山田", "太郎", "0", "1930", "4", "1", "2000", "5", "2", "");
        FamilyTreeTimelineFragment f = openTimeline();

        ImageButton banner = f.getView().findViewById(R.id.familyTreeBannerButton);
        // The banner appears once the fragment has decided the user is a free user, so the test
        // waits for it.
        AppTestSupport.waitUntil(() -> banner.getVisibility() == View.VISIBLE);
        banner.performClick();
        // The click must start a view intent aimed at one of the three banner targets.
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString(), List.of("https://origins.example/", "https://crests.example/", "https://studio.example/")
                .contains(link.getDataString()));
    }

    // ---- the rules they rest on ------------------------------------------------------------

    @Test
    public void datesGiveBarPositionsAgesAndTheFirstDecade() throws Exception {
        signUp();
        addPerson("山田", "太郎", "0", "1937", "4", "1", "2000", "5", "2", "");
        // A 31 December birth keeps her age one lower for the whole year until that day.
        addPerson("山田", "花子", "1", "1960", "12", "31", "", "", "", "");
        // A person with no birth date at all.
        addPerson("山田", "不詳", "1", "", "", "", "", "", "", "");
        // A death month without a year leaves no usable end date.
        addPerson("山田", "次郎", "0", "1970", "1", "1", "", "5", "", "");
        FamilyTreeTimelineFragment f = openTimeline();
        float d = density();

        // rows come in birth order; the unknown birth (year 1) first. The years start at the
        // decade of the oldest known birth, 1930.
        ShadowCanvas canvas = draw(timelineView(f));
        List<ShadowCanvas.RectPaintHistoryEvent> rows = bars(canvas);
        // Three bars, because the person with only a death month gets a name row but no bar.
        assertEquals(3, rows.size()); // 次郎 has no end (death month without a year): no bar
        // unknown birth: faded from the start of the years to today
        assertNotNull(rows.get(0).paint.getShader());
        assertEquals(0f, rows.get(0).left, 0);
        // At zoom 0.05, x gives 10 units a year.
        assertEquals(x("today", 0.05f) * d, rows.get(0).right, 0);
        // Row 0 spans 15 to 35 units, so a bar is 20 units tall inside a 40-unit row.
        assertEquals(15 * d, rows.get(0).top, 0);
        assertEquals(35 * d, rows.get(0).bottom, 0);
        // known dates: birth to death, birth to today; row n is 40 units lower
        assertEquals(x("1937-04-01", 0.05f) * d, rows.get(1).left, 0);
        assertEquals(x("2000-05-02", 0.05f) * d, rows.get(1).right, 0);
        // The second row's top is 15 + 40 = 55 units.
        assertEquals(55 * d, rows.get(1).top, 0);
        assertEquals(MALE, rows.get(1).paint.getColor());
        assertEquals(x("1960-12-31", 0.05f) * d, rows.get(2).left, 0);
        assertEquals(x("today", 0.05f) * d, rows.get(2).right, 0);
        assertEquals(FEMALE, rows.get(2).paint.getColor());
        // The oldest known birth, 1937, puts the ruler's first label at the start of its decade.
        assertTrue(texts(draw(gridView(f))).get(0).equals("1930/01/01"));

        // ages: to the death date, to today (less one before the birthday); none past 130
        List<String> names = texts(draw(nameView(f)));
        // The unknown birth shows no age. 太郎 is 63, from 1937-04-01 to the death on 2000-05-02. 次郎
        // gets an age to today even without a bar.
        assertEquals(List.of("山田 不詳", "山田 太郎(63歳)", "山田 花子(" + age(1960, 12, 31) + "歳)",
                "山田 次郎(" + age(1970, 1, 1) + "歳)"), names);
    }

    @Test
    public void todayLineFollowsTheZoomAndAZeroZoomKeepsTheDrawing() throws Exception {
        signUp();
        addPerson("山田", "太郎", "0", "1937", "4", "1", "2000", "5", "2", "");
        FamilyTreeTimelineFragment f = openTimeline();
        float d = density();

        ShadowCanvas canvas = draw(timelineView(f));
        // The single red line marks today at the same x a bar ending today would reach.
        assertEquals(x("today", 0.05f) * d, todayLine(canvas), 0);
        ShadowCanvas.LinePaintHistoryEvent line = redLines(canvas).get(0);
        // It runs from the top to the full height of the view.
        assertEquals(0f, line.startY, 0);
        assertEquals(timelineView(f).getHeight(), line.stopY, 0);

        SeekBar seekBar = f.getView().findViewById(R.id.seekBar);
        seekBar.setProgress(75);
        idle();
        // Progress 75 gives 0.05 × 0.75 × 2 = 0.075, which is 15 units a year; progress 50 gives
        // the middle zoom of 0.05.
        float zoom = 0.05f * (75 / 100f) * 2; // as the seek bar computes it
        assertEquals(x("today", zoom) * d, todayLine(draw(timelineView(f))), 0);
        View zoomed = timelineView(f);
        // Progress 0 would give a zoom of 0.
        seekBar.setProgress(0);
        idle();
        // The same view object is kept, and the drawing stays at the last non-zero zoom rather
        // than collapsing.
        assertTrue(zoomed == timelineView(f));
        assertEquals(x("today", zoom) * d, todayLine(draw(timelineView(f))), 0);
    }

    @Test
    public void badDatesAreRefusedAndAFailedSaveKeepsTheForm() throws Exception {
        signUp();
        addPerson("山田", "太郎", "0", "1930", "4", "1", "2000", "5", "2", "");
        FamilyTreeTimelineFragment f = openTimeline();

        shadowOf(main).clickMenuItem(R.id.menu_add);
        Dialog add = form();
        ((EditText) add.findViewById(R.id.namaeText)).setText("花子");
        ((EditText) add.findViewById(R.id.birthYearText)).setText("昭和");
        add.findViewById(R.id.positive_button).performClick();
        idle();
        // The notice asks for dates in half-width digits.
        assertTrue(messageOf(topDialog()).contains("日付は半角数字で入力してください"));
        // Dismissing the notice leaves the add form open for the next attempt.
        topDialog().findViewById(R.id.positive_button).performClick();
        idle();

        // the session is gone: the backend refuses the insert
        SerializableCookieStore.cookieStore = new BasicCookieStore();
        ((EditText) add.findViewById(R.id.birthYearText)).setText("1965");
        // The save stops after the confirmation, because no saved notice will come.
        save(add, false);
        AppTestSupport.waitUntil(() -> topDialog() != null && messageOf(topDialog()).contains("保存できませんでした"));
        // A failed save keeps the form open with what was typed.
        assertTrue(add.isShowing());
        assertEquals("花子", ((EditText) add.findViewById(R.id.namaeText)).getText().toString());
    }

    // ---- helpers -------------------------------------------------------------------------

    void signUp() throws Exception {
        // The surname is passed to the sign-up, and the returned email identifies the new account
        // in every later request.
        email = AppTestSupport.signUp("山田");
    }

    String credentials() throws Exception {
        // A query string of the account's email and the hashed form of the fixed password, as the
        // backend's JSON endpoints take it.
        return "email=" + email + "&hashedPassword=" + StringUtil.encryptionPassword("myojiYurai");
    }

    static String base() {
        Context c = org.robolectric.RuntimeEnvironment.getApplication();
        // The scheme resource and the server resource concatenated give the base URL for every
        // direct backend call.
        return c.getText(R.string.https).toString() + c.getText(R.string.serverUrl);
    }

    android.content.SharedPreferences prefs() {
        // These are the same preferences the app writes lastFamilyTree into.
        return main.getSharedPreferences(main.getText(R.string.prefs_name).toString(), Context.MODE_PRIVATE);
    }

    /** Creates a person on the backend as the family tree's add form does (multipart, session cookie). */
    String addPerson(String myoji, String namae, String sex, String by, String bm, String bd,
            String dy, String dm, String dd, String kaimyo) throws Exception {
        // Fetching the user page with the credentials opens a session on the backend.
        HttpURLConnection login = (HttpURLConnection) new URL(base() + "/mapp/userMyPageJSON.htm?" + credentials()).openConnection();
        login.getInputStream().readAllBytes();
        // Only the first name=value pair is kept; its attributes after the first semicolon are
        // dropped before the cookie is sent back.
        String cookie = login.getHeaderField("Set-Cookie").split(";")[0];
        // Field names and values alternate. invisibleFlg is always sent as 1.
        String[] fields = {"myojiKanji", myoji, "namae", namae, "sex", sex, "birthYear", by, "birthMonth", bm, "birthDay", bd,
                "deathYear", dy, "deathMonth", dm, "deathDay", dd, "kaimyo", kaimyo, "invisibleFlg", "1"};
        StringBuilder body = new StringBuilder();
        // The loop steps by two over the pairs, writing one part per field, each opened by the b0
        // boundary and ended with CRLF.
        for (int i = 0; i < fields.length; i += 2) {
            body.append("--b0\r\nContent-Disposition: form-data; name=\"").append(fields[i]).append("\"\r\n\r\n")
                    .append(fields[i + 1]).append("\r\n");
        }
        // The closing boundary, with its trailing dashes, ends the body.
        body.append("--b0--\r\n");
        HttpURLConnection post = (HttpURLConnection) new URL(base() + "/familyTree/insertPerson.htm").openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Cookie", cookie);
        post.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0");
        // The body must be fully written and the stream closed before the reply is read.
        try (OutputStream out = post.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        String answer = new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Every non-digit is stripped from the reply, and the digits left are used as the person
        // id in the personId lookup.
        return answer.replaceAll("\\D", "");
    }

    /** MainActivity, then the bottom navigation's family tree. */
    void openTree() throws Exception {
        // The controller is kept for recreate, and main is set here for every later helper.
        controller = AppTestSupport.openMain();
        main = controller.get();
        main.findViewById(R.id.navigation_familytree).performClick();
        // The tree must be current before its menu can switch to the timeline.
        AppTestSupport.waitUntil(() -> current() instanceof FamilyTreeFragment);
    }

    /** The family tree's menu switch to the timeline; waits until the timeline is drawn. */
    FamilyTreeTimelineFragment openTimeline() throws Exception {
        openTree();
        shadowOf(main).clickMenuItem(R.id.menu_timeline);
        // Both the bars and the names are children that appear only once the data has loaded, so
        // waiting for both means the first drawing is done.
        AppTestSupport.waitUntil(() -> current() instanceof FamilyTreeTimelineFragment && timelineView((FamilyTreeTimelineFragment) current()) != null
                && nameView((FamilyTreeTimelineFragment) current()) != null);
        return (FamilyTreeTimelineFragment) current();
    }

    NavHostFragment navHost() {
        return (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
    }

    Fragment current() {
        // The fragment currently shown by the navigation host.
        return navHost().getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static View child(FamilyTreeTimelineFragment f, int id) {
        ViewGroup scroll = f.getView().findViewById(id);
        // Each scroll view holds at most one drawn child, and returns null while nothing is
        // loaded.
        return scroll.getChildCount() == 0 ? null : scroll.getChildAt(0);
    }

    static View timelineView(FamilyTreeTimelineFragment f) {
        return child(f, R.id.timelineScrollView);
    }

    static View nameView(FamilyTreeTimelineFragment f) {
        return child(f, R.id.nameScrollView);
    }

    static View gridView(FamilyTreeTimelineFragment f) {
        return child(f, R.id.gridScrollView);
    }

    float density() {
        // This is 3 under the xxhdpi qualifier.
        return main.getResources().getDisplayMetrics().density;
    }

    static void idle() {
        // Runs every task queued on the main looper, such as the seek bar's redraw.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** What the view draws, recorded. */
    static ShadowCanvas draw(View view) {
        // The bitmap is sized to the view, so this needs a laid-out view; a zero width or height
        // makes createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas);
    }

    static List<String> texts(ShadowCanvas canvas) {
        List<String> texts = new ArrayList<>();
        // Strings are listed in the order they were drawn.
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            texts.add(canvas.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    /** The life bars, top to bottom: rects in a sex colour or with a fading shader. */
    static List<ShadowCanvas.RectPaintHistoryEvent> bars(ShadowCanvas canvas) {
        List<ShadowCanvas.RectPaintHistoryEvent> bars = new ArrayList<>();
        for (int i = 0; i < canvas.getRectPaintHistoryCount(); i++) {
            ShadowCanvas.RectPaintHistoryEvent rect = canvas.getDrawnRect(i);
            // Any rect with a shader, or painted in exactly one of the two sex colours, counts as
            // a bar; backgrounds and grid rects in other colours are skipped.
            if (rect.paint.getShader() != null || rect.paint.getColor() == MALE || rect.paint.getColor() == FEMALE) {
                bars.add(rect);
            }
        }
        return bars;
    }

    static List<ShadowCanvas.LinePaintHistoryEvent> redLines(ShadowCanvas canvas) {
        List<ShadowCanvas.LinePaintHistoryEvent> lines = new ArrayList<>();
        for (int i = 0; i < canvas.getLinePaintHistoryCount(); i++) {
            // Only lines painted exactly Color.RED are collected.
            if (canvas.getDrawnLine(i).paint.getColor() == Color.RED) {
                lines.add(canvas.getDrawnLine(i));
            }
        }
        return lines;
    }

    static float todayLine(ShadowCanvas canvas) {
        List<ShadowCanvas.LinePaintHistoryEvent> lines = redLines(canvas);
        // Fails unless exactly one red line was drawn.
        assertEquals(1, lines.size());
        return lines.get(0).startX;
    }

    /** Units from 1930-01-01 at the zoom: two per year times 100 times the zoom, by whole days. */
    static int x(String date, float drawScale) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Both dates are parsed in the default time zone, so the day count is unaffected by the
        // zone.
        long millis = date.equals("today") ? System.currentTimeMillis() : format.parse(date).getTime();
        // Whole days, truncated toward zero.
        int days = (int) ((millis - format.parse("1930-01-01").getTime()) / (1000 * 60 * 60 * 24));
        // For example, today at zoom 0.1 gives 20 units per elapsed year, cut to an int.
        return (int) ((2 * (days / 365.0)) * drawScale * 100);
    }

    /** Years since the birthday, one less before this year's birthday. */
    static int age(int year, int month, int day) {
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        // Calendar months count from 0, hence the + 1. For example, born 1960-12-31 and measured
        // on any earlier day of December, the age is one less.
        if (now.get(Calendar.MONTH) + 1 < month || (now.get(Calendar.MONTH) + 1 == month && now.get(Calendar.DATE) < day)) {
            age--;
        }
        return age;
    }

    /** A finger lifted at height y of the view, as the name column receives it. */
    static void tap(View view, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, form a tap at x = 10.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** The shown dialog fragment on top of the timeline's fragment manager (confirmations, notices). */
    Dialog topDialog() {
        List<Fragment> fragments = navHost().getChildFragmentManager().getFragments();
        // Scanning from the end finds the newest dialog fragment.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            // It must still be showing and have a positive button, which rules out dismissed
            // notices.
            if (fragments.get(i) instanceof DialogFragment && ((DialogFragment) fragments.get(i)).getDialog() != null
                    && ((DialogFragment) fragments.get(i)).getDialog().isShowing()
                    && ((DialogFragment) fragments.get(i)).getDialog().findViewById(R.id.positive_button) != null) {
                return ((DialogFragment) fragments.get(i)).getDialog();
            }
        }
        return null;
    }

    /** The shown person form (add or edit). */
    static Dialog form() {
        // The person form is a plain dialog, found by its name field rather than through the
        // fragment manager.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.namaeText) != null) {
                return dialog;
            }
        }
        return null;
    }

    static String messageOf(Dialog dialog) {
        // The dialog's visible texts are joined with spaces, so a contains check can match any of
        // them.
        return String.join(" ", AppTestSupport.shownTexts(dialog.getWindow().getDecorView()));
    }

    void save(Dialog form) throws Exception {
        save(form, true);
    }

    /** The form's OK, the confirmation's OK, and (when it succeeds) the "saved" notice's OK. */
    void save(Dialog form, boolean succeeds) throws Exception {
        // The form's OK opens a confirmation that must be answered before anything is sent.
        form.findViewById(R.id.positive_button).performClick();
        AppTestSupport.waitUntil(() -> topDialog() != null && messageOf(topDialog()).contains("この内容で保存します"));
        topDialog().findViewById(R.id.positive_button).performClick();
        if (succeeds) {
            // On success the form closes before the saved notice is dismissed.
            AppTestSupport.waitUntil(() -> topDialog() != null && messageOf(topDialog()).contains("保存しました"));
            assertFalse(form.isShowing());
            topDialog().findViewById(R.id.positive_button).performClick();
        }
    }
}
