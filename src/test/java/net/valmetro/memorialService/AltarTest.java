/*
 * Tests the altar screen in Robolectric by opening MainActivity after seeding a real server
 * through HTTP helpers. Each test signs up a user and optionally sets surnames and persons through
 * `profile` and `addPerson`. It then waits with `altar`, which advances the main looper in 300 ms
 * steps, and checks views, navigation, started intents and server state. Before each test,
 * `sounds` registers the short sound effects with a 500 ms length, so the tests that idle 600 ms
 * see the sounds end. `text`, `dialogView` and `answer` read vertical text and find or press
 * buttons in the newest shown dialog.
 */
package net.valmetro.memorialService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.obdefen.util.string.StringUtil;
import net.obdefen.util.widget.VTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The altar (HomeFragment), opened as Start opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AltarTest {

    @Before
    public void setUp() throws Exception {
        // The sounds are registered before every test, so each one starts with the same playable
        // effects.
        sounds();
    }

    /** Lets the short sounds play for half a second (the looping BGM stays unplayable, as before). */
    static void sounds() {
        // MediaInfo(500, 0) gives each effect a 500 ms duration with no preparation delay.
        for (int raw : new int[] {R.raw.budda_small_bell, R.raw.clapping_twice, R.raw.special_seller}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://net.valmetro.memorialService/" + raw),
                    new ShadowMediaPlayer.MediaInfo(500, 0));
        }
    }

    // ---- helpers shared by this package's tests ----

    static String server() {
        Context c = RuntimeEnvironment.getApplication();
        // The base URL uses the same two string resources that the app's doGet joins.
        return c.getText(R.string.https).toString() + c.getText(R.string.serverUrl);
    }

    static String user(String email) throws Exception {
        // Builds the credential query that the server endpoints expect, hashing a fixed password
        // with the app's own StringUtil.
        return "email=" + email + "&hashedPassword=" + StringUtil.encryptionPassword("myojiYurai");
    }

    /** Sets the surnames as MyPage saves them, e.g. "myoji1=山田&memorialKind1=11&kamonId1=3". */
    static void profile(String email, String fields) throws Exception {
        // Prefixes fixed nickname and prefecture fields and drops spaces, then URL-encodes each
        // value in UTF-8 while leaving keys as written. split with a limit of 2 keeps any later
        // "=" inside the value.
        String query = ("nickname=test&prefecture=13&" + fields).replace(" ", "");
        StringBuilder encoded = new StringBuilder();
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            encoded.append('&').append(kv[0]).append('=').append(URLEncoder.encode(kv[1], "UTF-8"));
        }
        // The update counts as applied only when the server answers exactly "success".
        assertEquals("success", AppTestSupport.get(server() + "/mapp/userMyPage.htm?originEmail=" + email
                + "&originHashedPassword=" + StringUtil.encryptionPassword("myojiYurai") + "&email=" + email + encoded));
    }

    /** Adds a person to the user's tree as the family tree's add dialog does (its session names the user). */
    static void addPerson(String email, String fields) throws Exception {
        // Logs in first and keeps only the name=value part of the first Set-Cookie header, so the
        // insert request runs in that user's session.
        HttpURLConnection login = (HttpURLConnection) new URL(server() + "/mapp/userMyPageJSON.htm?" + user(email)).openConnection();
        String cookie = login.getHeaderField("Set-Cookie").split(";")[0];
        login.getInputStream().close();
        StringBuilder encoded = new StringBuilder();
        for (String pair : fields.split("&")) {
            String[] kv = pair.split("=", 2);
            encoded.append('&').append(kv[0]).append('=').append(URLEncoder.encode(kv[1], "UTF-8"));
        }
        // substring(1) drops the leading '&' added before the first encoded pair.
        HttpURLConnection insert = (HttpURLConnection) new URL(server() + "/familyTree/insertPerson.htm?" + encoded.substring(1)).openConnection();
        insert.setRequestProperty("Cookie", cookie);
        assertTrue(new String(insert.getInputStream().readAllBytes(), "UTF-8").contains("personId"));
    }

    static NavController nav(MainActivity main) {
        return NavHostFragment.findNavController(main.getSupportFragmentManager().getPrimaryNavigationFragment());
    }

    static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits (letting time pass for the opening animation) until an altar is shown; returns it. */
    static View altar(MainActivity main) throws Exception {
        // Each poll lets 300 ms pass for the opening animation. The altar counts as shown once
        // frameLayout contains a nextButton, and the last child, the most recently added view, is
        // returned.
        AppTestSupport.waitUntil(() -> {
            idle(300);
            View frame = main.findViewById(R.id.frameLayout);
            return frame != null && frame.findViewById(R.id.nextButton) != null;
        });
        FrameLayout frame = main.findViewById(R.id.frameLayout);
        return frame.getChildAt(frame.getChildCount() - 1);
    }

    /** The text of a TextView or of a VTextView (which keeps it to itself). */
    static String text(View view) throws Exception {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // Any view that is not a TextView is read through the private mText field of VTextView by
        // reflection.
        java.lang.reflect.Field field = VTextView.class.getDeclaredField("mText");
        field.setAccessible(true);
        return (String) field.get(view);
    }

    /** Draws the vertical text: every character, down to its descent, must land inside the view, at 10 dp or more. */
    static void assertDrawnWhole(View view) throws Exception {
        List<Float> bottoms = new ArrayList<>();
        List<Float> sizes = new ArrayList<>();
        // Records one entry per drawText call: the baseline plus the descent, and the text size.
        // The checks then need one call per character, the last bottom no lower than the view's
        // height, and a first size of at least 10 dp, which is 20 px at density 2.
        view.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                bottoms.add(y + paint.descent());
                sizes.add(paint.getTextSize());
            }
        });
        assertEquals(text(view).length(), bottoms.size());
        assertTrue(bottoms.get(bottoms.size() - 1) <= view.getHeight());
        assertTrue(sizes.get(0) >= 10 * view.getResources().getDisplayMetrics().density);
    }

    /** A view in the newest shown dialog (plain or fragment) that has it, or null. */
    static View dialogView(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Scans from the newest dialog back to the oldest, skipping dismissed ones, so a stale
        // dialog with the same id is never chosen.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i).findViewById(id);
            }
        }
        return null;
    }

    static void answer(int buttonId) throws Exception {
        // Waits until the button is present and visible, then clicks it.
        AppTestSupport.waitUntil(() -> dialogView(buttonId) != null && dialogView(buttonId).getVisibility() == View.VISIBLE);
        dialogView(buttonId).performClick();
    }

    /** From the altar: 今日の言葉, confirm, and wait until the page has asked for today's history. */
    static FrameLayout todaysWord(MainActivity main) throws Exception {
        altar(main).findViewById(R.id.sentenceButton).performClick();
        answer(R.id.positive_button);
        // Confirming the sentence dialog must navigate to the lottery destination; the wait then
        // lasts until its frame exists and no progress dialog remains.
        assertEquals(R.id.lotteryFragment, nav(main).getCurrentDestination().getId());
        AppTestSupport.waitUntil(() -> main.findViewById(R.id.lotteryFrameLayout) != null && dialogView(R.id.progress) == null);
        return main.findViewById(R.id.lotteryFrameLayout);
    }

    // ---- jobs ----

    @Test
    public void altarShowsSurnameAndMarkedPersonsInTurn() throws Exception {
        String email = AppTestSupport.signUp("山田");
        profile(email, "myoji1=山田&memorialKind1=1&kamonId1=3");
        addPerson(email, "myojiKanji=山田&namae=太郎&kaimyo=釈浄顕&deathYear=1989&deathMonth=1&deathDay=8&memorialKind=1&invisibleFlg=0");
        // This person has invisibleFlg=1, and the later asserts show that only the invisibleFlg=0
        // person joins the altar cycle.
        addPerson(email, "myojiKanji=山田&namae=花子&deathYear=1990&memorialKind=1&invisibleFlg=1");
        MainActivity main = AppTestSupport.openMain().get();

        View surname = altar(main);
        assertEquals("山田家供養", text(surname.findViewById(R.id.kaimyoTextView)));
        assertDrawnWhole(surname.findViewById(R.id.kaimyoTextView));
        ImageView crest = surname.findViewById(R.id.kamonIhaiImageView);
        AppTestSupport.waitUntil(() -> {
            idle(300);
            return crest.getDrawable() != null;
        });

        surname.findViewById(R.id.nextButton).performClick();
        View person = altar(main);
        assertEquals("釈浄顕", text(person.findViewById(R.id.kaimyoTextView)));
        assertEquals("俗名　山田太郎", text(person.findViewById(R.id.nameTextView)));
        // A death on 1989-01-08 is expected to be shown in Japanese era form.
        assertEquals("平成一年一月八日", text(person.findViewById(R.id.dateTextView)));
        for (int id : new int[] {R.id.kaimyoTextView, R.id.nameTextView, R.id.dateTextView}) {
            assertDrawnWhole(person.findViewById(id));
        }

        // Only the one person marked for memorial: next wraps to the surname, previous back to him.
        person.findViewById(R.id.nextButton).performClick();
        assertEquals("山田家供養", text(altar(main).findViewById(R.id.kaimyoTextView)));
        altar(main).findViewById(R.id.previousButton).performClick();
        assertEquals("釈浄顕", text(altar(main).findViewById(R.id.kaimyoTextView)));

        // Every return to the altar loads afresh: a person marked meanwhile joins, nobody twice.
        addPerson(email, "myojiKanji=山田&namae=次郎&kaimyo=釈道円&memorialKind=1&invisibleFlg=0");
        todaysWord(main);
        shadowOf(main).clickMenuItem(android.R.id.home);
        // Starting from the person shown before leaving, the cycle runs through the new person and
        // the surname and back again, which shows one reload and no duplicates.
        String[] cycle = {"釈浄顕", "釈道円", "山田家供養", "釈浄顕"};
        for (String kaimyo : cycle) {
            assertEquals(kaimyo, text(altar(main).findViewById(R.id.kaimyoTextView)));
            altar(main).findViewById(R.id.nextButton).performClick();
        }
    }

    @Test
    public void ringingTheBellShowsTheStickAndHandUntilTheSoundEnds() throws Exception {
        AppTestSupport.signUp("佐藤");
        MainActivity main = AppTestSupport.openMain().get();
        View altar = altar(main);
        FrameLayout frame = main.findViewById(R.id.frameLayout);

        // While the bell sounds, the stick is visible, the button is disabled and a hand overlay
        // is added as the frame's second child.
        altar.findViewById(R.id.rinButton).performClick();
        assertEquals(View.VISIBLE, altar.findViewById(R.id.rinStickImageView).getVisibility());
        assertFalse(altar.findViewById(R.id.rinButton).isEnabled());
        assertEquals(2, frame.getChildCount());
        ImageView hand = frame.getChildAt(1).findViewById(R.id.animImageView);
        assertTrue(shadowOf(hand.getBackground()).getCreatedFromResId() == R.drawable.hand_anim);

        // 600 ms passes the 500 ms sound length, after which the stick hides, the button
        // re-enables and the overlay is removed.
        idle(600);
        assertEquals(View.GONE, altar.findViewById(R.id.rinStickImageView).getVisibility());
        assertTrue(altar.findViewById(R.id.rinButton).isEnabled());
        assertEquals(1, frame.getChildCount());
    }

    @Test
    public void clappingAtTheShrinePlaysTheHandsUntilTheSoundEnds() throws Exception {
        String email = AppTestSupport.signUp("鈴木");
        // Memorial kind 11 gives an altar with a hand-clap button instead of the bell used in the
        // previous test.
        profile(email, "myoji1=鈴木&memorialKind1=11");
        MainActivity main = AppTestSupport.openMain().get();
        View altar = altar(main);
        FrameLayout frame = main.findViewById(R.id.frameLayout);

        altar.findViewById(R.id.handButton).performClick();
        assertEquals(2, frame.getChildCount());
        ImageView hands = frame.getChildAt(1).findViewById(R.id.animImageView);
        assertTrue(shadowOf(hands.getBackground()).getCreatedFromResId() == R.drawable.hand_anim);
        idle(600);
        assertEquals(1, frame.getChildCount());
    }

    @Test
    public void anOfferingIsTakenFromTheOwnedItemsAndShownOnTheAltar() throws Exception {
        String email = AppTestSupport.signUp("高橋");
        MainActivity main = AppTestSupport.openMain().get();
        // The item button opens a dialog listing owned items. The first row, the single candle, is
        // used through its buy button and a confirmation.
        altar(main).findViewById(R.id.itemButton).performClick();

        AppTestSupport.waitUntil(() -> dialogView(R.id.listView) != null);
        ListView list = (ListView) dialogView(R.id.listView);
        View candle = list.getAdapter().getView(0, null, list);
        assertEquals("和蝋燭 x1", ((TextView) candle.findViewById(R.id.nameTextView)).getText().toString());
        candle.findViewById(R.id.buyButton).performClick();
        answer(R.id.positive_button);

        AppTestSupport.waitUntil(() -> {
            try {
                // Polls the server until the candle's item_id appears among used items; an
                // exception counts as not yet, so polling continues.
                return AppTestSupport.get(server() + "/mapp/usedItemJSON.htm?" + user(email)).contains("\"item_id\":\"101\"");
            } catch (Exception e) {
                return false;
            }
        });
        assertFalse(AppTestSupport.get(server() + "/mapp/ownItemJSON.htm?" + user(email)).contains("和蝋燭"));
        // About 3 s later the altar is drawn again with the candle lit.
        AppTestSupport.waitUntil(() -> {
            idle(300);
            View altar = main.findViewById(R.id.frameLayout).findViewById(R.id.rousokuImageView);
            return altar != null && ((ImageView) altar).getDrawable() != null;
        });
    }

    @Test
    public void tappingTheNameOpensTheTreeOrTheTimelineAsLastUsed() throws Exception {
        AppTestSupport.signUp("伊藤");
        MainActivity main = AppTestSupport.openMain().get();
        // With no lastFamilyTree saved, tapping the name opens the timeline; once "tree" is saved,
        // it opens the tree.
        altar(main).findViewById(R.id.kaimyoTextView).performClick();
        assertEquals(R.id.navigation_familytree_timeline, nav(main).getCurrentDestination().getId());

        nav(main).popBackStack();
        main.getSharedPreferences(main.getText(R.string.prefs_name).toString(), Context.MODE_PRIVATE).edit()
                .putString("lastFamilyTree", "tree").commit();
        altar(main).findViewById(R.id.kaimyoTextView).performClick();
        assertEquals(R.id.navigation_familytree, nav(main).getCurrentDestination().getId());
    }

    @Test
    public void theNoticeLineShowsTheImportantNoticeAndOpensItsLink() throws Exception {
        AppTestSupport.signUp("渡辺");
        MainActivity main = AppTestSupport.openMain().get();
        TextView notice = altar(main).findViewById(R.id.infoTextView3);
        AppTestSupport.waitUntil(() -> notice.getVisibility() == View.VISIBLE);
        // The notice must show the expected text, and tapping it must start an ACTION_VIEW intent
        // for the notice's link.
        assertEquals("御供物を供えてご先祖様を供養しましょう。", notice.getText().toString());

        notice.performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://portal.example/mapp/index.htm", browser.getDataString());
    }

    @Test
    public void theTutorialStepShowsItsDialogAndThenTheArrow() throws Exception {
        AppTestSupport.signUp("山本");
        Context context = RuntimeEnvironment.getApplication();
        android.content.SharedPreferences prefs = context.getSharedPreferences(context.getText(R.string.prefs_name).toString(), Context.MODE_PRIVATE);
        // Starting at tutorial scene 2 must show the home tutorial dialog and advance the scene to
        // 3. Index 1 of the shown texts is taken as the dialog message.
        prefs.edit().putBoolean("isTutorial", true).putInt("tutorialScene", 2).commit();
        MainActivity main = AppTestSupport.openMain().get();
        View altar = altar(main);

        AppTestSupport.waitUntil(() -> dialogView(R.id.positive_button) != null);
        assertTrue(AppTestSupport.shownTexts(dialogView(R.id.positive_button).getRootView()).get(1).startsWith("ホーム画面では"));
        assertEquals(3, prefs.getInt("tutorialScene", 0));
        answer(R.id.positive_button);
        assertEquals(View.VISIBLE, altar.findViewById(R.id.tutorial3Arrow).getVisibility());
    }

    @Test
    public void theMenuGoesBackToTheTitleAfterConfirming() throws Exception {
        AppTestSupport.signUp("中村");
        MainActivity main = AppTestSupport.openMain().get();
        altar(main);
        // The home menu item asks for confirmation; confirming starts TopActivity and finishes
        // MainActivity.
        shadowOf(main).clickMenuItem(R.id.menu_home);
        answer(R.id.positive_button);

        Intent title = shadowOf(main).getNextStartedActivity();
        assertEquals(TopActivity.class.getName(), title.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    // ---- rules ----

    @Test
    public void eachMemorialKindTakesItsOwnAltar() throws Exception {
        String email = AppTestSupport.signUp("小林");
        // Four surnames with kinds 3, 12, 21 and 22. Each must show its own altar picture and put
        // the name in a different view, and kinds 21 and 22 show the name without 供養.
        profile(email, "myoji1=小林&memorialKind1=3&myoji2=加藤&memorialKind2=12&myoji3=吉田&memorialKind3=21&myoji4=山口&memorialKind4=22");
        MainActivity main = AppTestSupport.openMain().get();
        int[] kinds = {R.drawable.kuyou03, R.drawable.kuyou12, R.drawable.kuyou21, R.drawable.kuyou22};
        int[] names = {R.id.kaimyoTextView, R.id.myojiTextView, R.id.myojiVTextView, R.id.myojiHTextView};
        String[] shown = {"小林家供養", "加藤家供養", "吉田家", "山口家"};
        for (int i = 0; i < kinds.length; i++) {
            View altar = altar(main);
            ImageView picture = altar.findViewById(R.id.imageView2);
            assertEquals(kinds[i], shadowOf(picture.getDrawable()).getCreatedFromResId());
            assertEquals(shown[i], text(altar.findViewById(names[i])));
            altar.findViewById(R.id.nextButton).performClick();
        }
        // After four next taps, the cycle wraps back to the first kind's altar.
        assertEquals(R.drawable.kuyou03, shadowOf(((ImageView) altar(main).findViewById(R.id.imageView2)).getDrawable()).getCreatedFromResId());
    }
}
