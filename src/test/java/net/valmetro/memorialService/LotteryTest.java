/*
 * Drives the daily-word dialog opened from the altar, and checks what it shows against both the
 * backend and the app's local database. setUp calls AltarTest.sounds and then records the shadow
 * of every media player the app creates, so draw can see the drawing sound playing. draw taps the
 * button and checks that an overlay child appears, then gone again after 1600 ms of idle time. It
 * then polls the server until today's lottery id is non-zero. message looks that id up in
 * memorialService.db, and the second test expects a repeat visit to add no overlay and keep the
 * same id.
 */
package net.valmetro.memorialService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Today's word (LotteryFragment), opened from the altar's button. */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

    /**
     * Filled by the create listener with the shadow of each MediaPlayer built during the test;
     * JUnit makes a new instance per test, so the list starts empty each time.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AltarTest.sounds();
        // Registered after AltarTest.sounds, so every player created from here on, including the
        // drawing sound, is collected.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    private static String shownWord() {
        return ((TextView) AltarTest.dialogView(R.id.lotteryTextView)).getText().toString();
    }

    private static int todaysLotteryId(String email) throws Exception {
        // Today's lottery id from the history endpoint; 0 means no draw is recorded yet for this
        // user, which is what draw's wait relies on.
        return new JSONObject(AppTestSupport.get(AltarTest.server() + "/mapp/lotteryHistoryJSON.htm?" + AltarTest.user(email))).getInt("lotteryId");
    }

    /** The first word of the day: the drawing animation, then a word from the data, recorded on the server. */
    private String draw(MainActivity main, String email) throws Exception {
        FrameLayout frame = AltarTest.todaysWord(main);
        int children = frame.getChildCount();
        frame.findViewById(R.id.lotteryButton).performClick();
        // The tap adds exactly one child to the frame, the drawing animation.
        assertEquals(children + 1, frame.getChildCount());
        assertTrue(players.stream().anyMatch(p -> p.getSourceResId() == R.raw.special_seller && p.isReallyPlaying()));
        AltarTest.idle(1600);
        // After 1600 ms of idle time the animation child is removed again, so the count is back to
        // its starting value.
        assertEquals(children, frame.getChildCount());
        // The server record is written in the background, so poll; any lookup or parse failure
        // counts as not recorded yet.
        AppTestSupport.waitUntil(() -> {
            try {
                return todaysLotteryId(email) != 0;
            } catch (Exception e) {
                return false;
            }
        });
        return shownWord();
    }

    private static String message(MainActivity main, int lotteryId) {
        // Opens the app's own database file read-only and closes it in finally, so the check
        // cannot change the data the app reads.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("memorialService.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("SELECT message FROM lottery WHERE lottery_id = ?", new String[] {Integer.toString(lotteryId)})) {
            // The id is expected to match a row; only the first row's message column is read.
            cursor.moveToFirst();
            return cursor.getString(0);
        } finally {
            db.close();
        }
    }

    @Test
    public void theFirstDrawOfTheDayShowsAWordAndRecordsIt() throws Exception {
        String email = AppTestSupport.signUp("林");
        MainActivity main = AppTestSupport.openMain().get();

        String word = draw(main, email);
        // The shown word must equal the message stored locally under the id the server recorded,
        // linking the local data to the server record.
        assertEquals(message(main, todaysLotteryId(email)), word);
        AltarTest.dialogView(R.id.okButton).performClick();
        // Once OK is tapped the text view can no longer be found, meaning the dialog is closed.
        assertNull(AltarTest.dialogView(R.id.lotteryTextView));
    }

    @Test
    public void anotherVisitTheSameDayShowsTheSameWordWithoutDrawing() throws Exception {
        String email = AppTestSupport.signUp("清水");
        MainActivity main = AppTestSupport.openMain().get();
        String word = draw(main, email);
        AltarTest.dialogView(R.id.okButton).performClick();
        // Up leaves the word screen so that it can be opened a second time.
        shadowOf(main).clickMenuItem(android.R.id.home);
        int lotteryId = todaysLotteryId(email);

        FrameLayout frame = AltarTest.todaysWord(main);
        int children = frame.getChildCount();
        frame.findViewById(R.id.lotteryButton).performClick();
        // No added child means no drawing animation ran on this visit, and the unchanged id below
        // shows the server recorded no second draw.
        assertEquals(children, frame.getChildCount());
        assertEquals(word, shownWord());
        assertEquals(lotteryId, todaysLotteryId(email));
    }
}
