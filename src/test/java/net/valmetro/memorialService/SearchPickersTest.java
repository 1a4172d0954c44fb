/*
 * Tests the temple and crest search screens that the registration screen starts for a result.
 * openPicker taps a registration button, checks which activity the started intent names, and
 * builds that activity from the same intent. search taps a button and waits for the progress
 * dialog it opens to close. rows is the container that holds one view per result. returnResult
 * hands the picker's result intent back to the registration screen. Each test searches, checks the
 * rows and the condition text, taps a row, and checks both the result extras and the field the
 * registration screen fills from them.
 */
package net.valmetro.memorialService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The temple and crest pickers, opened from the registration screen as the user opens them. */
@RunWith(RobolectricTestRunner.class)
public class SearchPickersTest {

    static <T extends Activity> T openPicker(UserRegistActivity regist, int button, Class<T> type) {
        regist.findViewById(button).performClick();
        Intent intent = shadowOf(regist).getNextStartedActivity();
        // Makes sure the button started the expected picker class before it is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the picker through create, start and resume; passing the started intent
        // keeps whatever extras the registration screen put in it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Presses a button that starts a search and waits until its progress dialog is gone. */
    static void search(Activity picker, int button) throws Exception {
        picker.findViewById(button).performClick();
        // Captured right after the tap, so the wait below tracks the dialog this search opened.
        Dialog progress = ShadowDialog.getLatestDialog();
        AppTestSupport.waitUntil(() -> !progress.isShowing());
    }

    static ViewGroup rows(Activity picker) {
        return picker.findViewById(R.id.linearLayout);
    }

    /** Hands the picker's result back to the screen that opened it, as Android does. */
    static void returnResult(UserRegistActivity regist, Activity picker) {
        ShadowActivity shadow = shadowOf(picker);
        // A picker that has chosen a row must be finishing with RESULT_OK before its result is
        // handed back.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // receiveResult finds the request by matching this intent against the one the registration
        // screen started, so it is built from the same two classes.
        shadowOf(regist).receiveResult(new Intent(regist, picker.getClass()), shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void templeSearchReturnsTheTappedTemple() throws Exception {
        UserRegistActivity regist = UserRegistActivityTest.openRegistration();
        JbSearchActivity picker = openPicker(regist, R.id.jb2Button, JbSearchActivity.class);
        // Nothing to page through before a search.
        assertFalse(picker.findViewById(R.id.previousButton).isEnabled() || picker.findViewById(R.id.nextButton).isEnabled());
        ((EditText) picker.findViewById(R.id.keywordEditText)).setText("八幡");
        ((ToggleButton) picker.findViewById(R.id.jinjaToggleButton)).setChecked(true);
        search(picker, R.id.searchButton);

        // The keyword together with the shrine toggle narrows the results to exactly one row.
        assertEquals(1, rows(picker).getChildCount());
        List<String> shown = AppTestSupport.shownTexts(rows(picker));
        // A row's first shown text is the temple name; the address is one of its other texts.
        assertEquals("見本八幡宮", shown.get(0));
        assertTrue(shown.contains("東京都見本区八幡町2-3"));
        // The condition line above the results repeats the keyword that was searched.
        assertTrue(((TextView) picker.findViewById(R.id.searchConditionTextView)).getText().toString().contains("八幡"));

        rows(picker).getChildAt(0).performClick();
        // Tapping the row sets the result with the chosen temple's id under jbId, expected to be 2
        // for this row.
        assertEquals(2, shadowOf(picker).getResultIntent().getIntExtra("jbId", 0));
        returnResult(regist, picker);
        // The registration screen shows the name in its second temple field and keeps the id in
        // jbId2.
        assertEquals("見本八幡宮", ((TextView) regist.findViewById(R.id.jb2TextView)).getText().toString());
        assertEquals(2, regist.jbId2);
    }

    @Test
    public void crestSearchReturnsTheTappedCrest() throws Exception {
        UserRegistActivity regist = UserRegistActivityTest.openRegistration();
        FamilyTreeKamonSearchActivity picker = openPicker(regist, R.id.kamon3Button, FamilyTreeKamonSearchActivity.class);
        ((EditText) picker.findViewById(R.id.keywordEditText)).setText("丸に桔梗");
        search(picker, R.id.searchButton);

        assertEquals(1, rows(picker).getChildCount());
        assertEquals("丸に桔梗", AppTestSupport.shownTexts(rows(picker)).get(0));
        rows(picker).getChildAt(0).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        // The id is not fixed by this test; instead the image extra must be built from it as the
        // crest image path, the id, and .png.
        int kamonId = result.getIntExtra("kamonId", 0);
        assertEquals("https://myoji-yurai.net/images/kamon/" + kamonId + ".png", result.getStringExtra("image"));
        returnResult(regist, picker);
        assertEquals("丸に桔梗", ((TextView) regist.findViewById(R.id.kamon3TextView)).getText().toString());
        // The third crest slot keeps the same id that was returned in the result.
        assertEquals(kamonId, regist.kamonId3);
    }

    @Test
    public void crestSearchPagesByFiftyAndFiltersByGenre() throws Exception {
        UserRegistActivity regist = UserRegistActivityTest.openRegistration();
        FamilyTreeKamonSearchActivity picker = openPicker(regist, R.id.kamon1Button, FamilyTreeKamonSearchActivity.class);
        // Before any search there is nothing to page through.
        assertFalse(picker.findViewById(R.id.previousButton).isEnabled() || picker.findViewById(R.id.nextButton).isEnabled());
        search(picker, R.id.searchButton);
        // Each entry is {rows, previous enabled, next enabled}: an empty search gives 120 crests
        // in pages of 50, 50 and 20, with previous off only on the first page and next off only on
        // the last.
        int[][] pages = {{50, 0, 1}, {50, 1, 1}, {20, 1, 0}};
        for (int i = 0; i < pages.length; i++) {
            if (i > 0) {
                // Paging runs a new search with its own progress dialog, so it goes through search
                // too.
                search(picker, R.id.nextButton);
            }
            assertEquals(pages[i][0], rows(picker).getChildCount());
            assertEquals(pages[i][1] == 1, picker.findViewById(R.id.previousButton).isEnabled());
            assertEquals(pages[i][2] == 1, picker.findViewById(R.id.nextButton).isEnabled());
        }
        // Back from the third page to the second, whose first row has id 51, the first crest after
        // page one's 50.
        search(picker, R.id.previousButton);
        assertEquals(50, rows(picker).getChildCount());
        rows(picker).getChildAt(0).performClick();
        assertEquals(51, shadowOf(picker).getResultIntent().getIntExtra("kamonId", 0));

        // A fresh picker, so the paging state above does not carry over into the genre search.
        picker = openPicker(regist, R.id.kamon1Button, FamilyTreeKamonSearchActivity.class);
        ((Spinner) picker.findViewById(R.id.spinner)).setSelection(2);
        ((EditText) picker.findViewById(R.id.keywordEditText)).setText("丸に");
        search(picker, R.id.searchButton);
        // Genre index 2 together with the keyword leaves three crests in this order, and the
        // condition line names both the keyword and the genre's label.
        assertEquals(List.of("丸に鷹の羽", "丸に蝶", "丸に雁金"), AppTestSupport.shownTexts(rows(picker)));
        assertEquals("【条件】キーワード：丸に 種類：動物", ((TextView) picker.findViewById(R.id.searchConditionTextView)).getText().toString());

        ((EditText) picker.findViewById(R.id.keywordEditText)).setText("桔梗");
        search(picker, R.id.searchButton);
        // A search with no hits shows an alert, while the three rows from the previous search stay
        // in place.
        AlertDialog notFound = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notFound.isShowing());
        assertEquals("この条件では見つかりませんでした。", shadowOf(notFound).getMessage().toString());
        assertEquals(3, rows(picker).getChildCount());
    }
}
