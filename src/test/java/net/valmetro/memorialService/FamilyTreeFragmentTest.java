/*
 * Exercises the family-tree tab from MainActivity's bottom bar on a 400 x 800 dp screen. Most
 * tests sign up a new user, store persons on the backend, open the tab and wait until one
 * PersonView is drawn per stored person. They then act as a user would, with taps, menus, form
 * dialogs and answers to confirmations. They check both the drawn tree (person views, connecting
 * lines, margins, scale) and the persons the backend returns. Waiting, tapping, answering dialogs
 * and backend reads come from FamilyTreeTestSupport. Intents the activity starts are read from its
 * shadow.
 */
package net.valmetro.memorialService;

import static net.valmetro.memorialService.FamilyTreeTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.navigation.Navigation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.valmetro.memorialService.ui.familytree.PersonView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The family-tree tab's jobs, from MainActivity's bottom bar, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class FamilyTreeFragmentTest {
    /**
     * The current test's user, set by openTree (or directly by a test), for reading the persons
     * back from the backend.
     */
    String email;

    /** Signs up with the given persons stored (the first is the user), opens the tab and waits for them. */
    MainActivity openTree(String[]... persons) throws Exception {
        email = AppTestSupport.signUp("山田");
        String cookie = session(email);
        int first = 0;
        for (String[] person : persons) {
            // Each person's lines are joined, and {0} is replaced by the first stored person's id,
            // then split again. For example, if TARO is stored with id 42, a relative's
            // selectedPersonId={0} becomes selectedPersonId=42.
            int id = insert(cookie, String.join("\n", person).replace("{0}", Integer.toString(first)).split("\n"));
            // first stays 0 until the first insert returns, then keeps that first id for every
            // later person.
            first = first == 0 ? id : first;
        }
        MainActivity main = AppTestSupport.openMain().get();
        main.findViewById(R.id.navigation_familytree).performClick();
        // Waits on the count of drawn persons, so a call with no persons waits for zero.
        waitUntil(() -> persons(main).size() == persons.length);
        return main;
    }

    /**
     * The user's own person (own=1). Relatives stored after it link to it through {0}.
     */
    static final String[] TARO = {"own=1", "myojiKanji=山田", "namae=太郎", "sex=0"};

    /** A person of the first one's family: relation "" stores no link. */
    static String[] relative(String namae, String sex, String relation) {
        // selectedPersonId={0} is filled in by openTree with the id of the first stored person.
        return new String[]{"myojiKanji=山田", "namae=" + namae, "sex=" + sex, "relation=" + relation, "selectedPersonId={0}"};
    }

    /** Taps the person and presses a button of the menu that opens. */
    static void menu(MainActivity main, String namae, int button) {
        tap(main, person(main, namae));
        // The menu's buttons are looked up from the window's decor view, and the looper is idled
        // so the work the click posts runs before the caller checks.
        main.getWindow().getDecorView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent startedForResult(MainActivity main, Predicate<Intent> match) {
        // Pulls started-for-result intents in order, dropping those that don't match. A match
        // therefore also consumes every intent started before it.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            if (match.test(started.intent)) {
                return started.intent;
            }
        }
        return null;
    }

    static boolean reviewRequested() {
        // Detects the review request from a log message containing this text, not from anything
        // shown on screen.
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains("requestInAppReview (net.valmetro.memorialService)"));
    }

    static void pickItem(int which) {
        // Clicks the list item at that index in the most recent AlertDialog, then runs the work
        // the click posts.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emptyTreeOpensTheFormAndSavesTheFirstPerson() throws Exception {
        MainActivity main = openTree();
        // With no persons stored, the tab opens the add form by itself.
        waitUntil(() -> form() != null);
        Dialog d = form();
        assertEquals("人物追加", ((TextView) d.findViewById(R.id.title)).getText().toString());
        ((EditText) d.findViewById(R.id.namaeText)).setText("太郎");
        d.findViewById(R.id.positive_button).performClick();
        answer("この内容で保存します");
        answer("保存しました");
        waitUntil(() -> persons(main).size() == 1);
        // Saved with no surname entered, the person is stored with 不明.
        assertEquals("不明", persons(main).get(0).personMap.get("myojiKanji"));
        // The first person saved becomes the user's own: ownFlg 1 on the backend.
        assertEquals("1", serverPersons(email).get("太郎").getString("ownFlg"));
    }

    @Test
    public void treeShowsPersonsWithSpouseAndChildLines() throws Exception {
        MainActivity main = openTree(TARO, relative("健一郎", "0", "father"), relative("花子", "1", "mother"));
        // the parents joined by a spouse line, and a child line down to 太郎
        assertTrue(lines(main) >= 2);
        // The top button shows the tree's surname with 家 appended.
        assertEquals("山田家", ((TextView) main.findViewById(R.id.myojiButtonTop)).getText().toString());
        // every name whole, 山田健一郎 too (smaller, to fit its box)
        for (PersonView person : persons(main)) {
            AltarTest.assertDrawnWhole(person.findViewById(R.id.nameTextView));
        }
        SharedPreferences prefs = main.getSharedPreferences(main.getString(R.string.prefs_name), Context.MODE_PRIVATE);
        assertEquals("tree", prefs.getString("lastFamilyTree", ""));
        // One tree load counts as one search.
        assertEquals(1, prefs.getInt("SEARCH_COUNT", 0));
        // the first load only starts the 14 days before a review request
        assertNotEquals(0, prefs.getLong("evalDialogTime", 0));
        assertFalse(reviewRequested());
    }

    @Test
    public void zoomButtonsAndPinchScaleTheTree() throws Exception {
        MainActivity main = openTree(TARO);
        View tree = main.findViewById(R.id.frameLayout);
        main.findViewById(R.id.zoomInButton).performClick();
        // The expected scales after in, in, out are 1.25, 1/0.7 and 1/0.84, so zooming out does
        // not return to the earlier step.
        assertEquals(1.25f, tree.getScaleX(), 0.001f);
        main.findViewById(R.id.zoomInButton).performClick();
        assertEquals(1 / 0.7f, tree.getScaleY(), 0.001f);
        main.findViewById(R.id.zoomOutButton).performClick();
        assertEquals(1 / 0.84f, tree.getScaleX(), 0.001f);
        // Pinching with 300 then 150 is expected to shrink the tree, and 150 then 300 to enlarge
        // it again.
        pinch(main, main.findViewById(R.id.scrollView1), 300, 150);
        float smaller = tree.getScaleX();
        assertTrue(smaller < 1 / 0.84f);
        pinch(main, main.findViewById(R.id.scrollView1), 150, 300);
        assertTrue(tree.getScaleX() > smaller);
    }

    @Test
    public void tapOpensThePersonMenuWithTheOwnersButtons() throws Exception {
        MainActivity main = openTree(TARO);
        tap(main, person(main, "太郎"));
        View decor = main.getWindow().getDecorView();
        // The owner of the tapped person sees all ten buttons of the menu.
        for (int id : new int[]{R.id.personDetailButton, R.id.personLinkButton, R.id.personDeleteButton, R.id.addFatherButton, R.id.addMotherButton,
                R.id.addRealFatherButton, R.id.addRealMotherButton, R.id.addSiblingButton, R.id.addSpouseButton, R.id.addChildButton}) {
            assertTrue(decor.findViewById(id).isShown());
        }
        // The tapped person's animation view is fully opaque.
        assertEquals(1f, person(main, "太郎").findViewById(R.id.animationView).getAlpha(), 0f);
    }

    @Test
    public void addMotherSavesTheRelationAndRedraws() throws Exception {
        MainActivity main = openTree(TARO);
        menu(main, "太郎", R.id.addMotherButton);
        Dialog d = form();
        RadioButton woman = d.findViewById(R.id.sexRadio1);
        // The add-mother form fixes the sex as woman: checked and disabled.
        assertTrue(woman.isChecked() && !woman.isEnabled());
        ((EditText) d.findViewById(R.id.namaeText)).setText("花子");
        d.findViewById(R.id.positive_button).performClick();
        answer("この内容で保存します");
        answer("保存しました");
        // Lines are waited for too, because the new relation is drawn after the persons are
        // reloaded.
        waitUntil(() -> persons(main).size() == 2 && lines(main) > 0);
        Map<String, JSONObject> server = serverPersons(email);
        // The relation is stored on the child: 太郎's motherId is the new person's id.
        assertEquals(server.get("花子").getString("personId"), server.get("太郎").getString("motherId"));
        assertEquals("1", server.get("花子").getString("sex"));
    }

    @Test
    public void detailsShowTheRowsAndTheBirthplaceOpensAMapSearch() throws Exception {
        MainActivity main = openTree(new String[]{"own=1", "myojiKanji=山田", "namae=太郎", "sex=0", "birthYear=1950", "birthMonth=8",
                "birthDay=15", "birthCountry=JP", "birthPrefecture=13", "birthAddress=千代田区", "job=教師", "comments=長寿"});
        menu(main, "太郎", R.id.personDetailButton);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("山田太郎さん", ((TextView) d.findViewById(R.id.title)).getText().toString());
        ListView list = d.findViewById(R.id.listView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.addAll(AppTestSupport.shownTexts(list.getAdapter().getView(i, null, list)));
        }
        LocalDate today = LocalDate.now();
        // Age is this year minus 1950, less one before 15 August. For example, in year Y before
        // that date it is Y - 1951.
        int age = today.getYear() - 1950 - (today.isBefore(LocalDate.of(today.getYear(), 8, 15)) ? 1 : 0);
        assertEquals(List.of("人物情報", "山田 太郎", "性別：男性", "生年月日：1950(昭和25)年8月15日 (" + age + "歳)", "没年月日：\u2015",
                "出生地：日本 東京都千代田区", "その他：\n職業：教師", "備考：長寿", "1950(昭和25)年8月15日 生"), rows);
        // the name row offers the surname's information, from the surname app or else the market
        list.performItemClick(null, 1, 1);
        // Picks the second option. With the surname app not installed, the market dialog opens
        // with its title.
        pickItem(1);
        assertEquals(main.getString(R.string.myoji_android_not_installed), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        // The click at position 6 is expected to open the Maps search for the birthplace.
        list.performItemClick(null, 6, 6);
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("maps.google.com", map.getData().getHost());
        // The query joins the prefecture's name and the address.
        assertEquals("東京都千代田区", map.getData().getQueryParameter("q"));
    }

    @Test
    public void editConvertsErasAndSavesTheChanges() throws Exception {
        MainActivity main = openTree(new String[]{"own=1", "myojiKanji=山田", "namae=太郎", "sex=0", "birthYear=1950", "birthMonth=8", "birthDay=15"});
        menu(main, "太郎", R.id.personDetailButton);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        Dialog d = form();
        assertEquals("人物編集", ((TextView) d.findViewById(R.id.title)).getText().toString());
        Spinner era = d.findViewById(R.id.jpnBirthEraSpinner);
        EditText jpnYear = d.findViewById(R.id.jpnBirthYearText);
        assertEquals("昭和", era.getSelectedItem());
        assertEquals("25", jpnYear.getText().toString());
        // 平成3 in the era fields gives 1991 when the field loses focus, and a death date gives its era
        era.setSelection(1);
        jpnYear.setText("3");
        // The conversion runs on focus loss, so the listener is called directly after the text is
        // set.
        jpnYear.getOnFocusChangeListener().onFocusChange(jpnYear, false);
        assertEquals("1991", ((EditText) d.findViewById(R.id.birthYearText)).getText().toString());
        EditText deathYear = d.findViewById(R.id.deathYearText);
        deathYear.setText("2019");
        ((EditText) d.findViewById(R.id.deathMonthText)).setText("5");
        // May 2019 is the first month of 令和, so the month decides between 平成 and 令和 and is set
        // before the year field loses focus.
        deathYear.getOnFocusChangeListener().onFocusChange(deathYear, false);
        assertEquals("令和", ((Spinner) d.findViewById(R.id.jpnDeathEraSpinner)).getSelectedItem());
        assertEquals("1", ((EditText) d.findViewById(R.id.jpnDeathYearText)).getText().toString());
        ((Spinner) d.findViewById(R.id.birthCountrySpinner)).setSelection(1);
        ((Spinner) d.findViewById(R.id.birthPrefectureSpinner)).setSelection(27);
        ((Spinner) d.findViewById(R.id.relationshipSpinner)).setSelection(1);
        ((EditText) d.findViewById(R.id.kaimyoText)).setText("釋太郎");
        // the memorial kinds are the user's owned altar items (仏壇, 祖霊舎, 墓) after the placeholder
        Spinner kind = d.findViewById(R.id.kindSpinner);
        assertEquals(4, kind.getCount());
        // Picks the second owned kind after the placeholder.
        kind.setSelection(2);
        ((CheckBox) d.findViewById(R.id.visibleCheckBox)).setChecked(true);
        ((CheckBox) d.findViewById(R.id.privateCheckBox)).setChecked(true);
        d.findViewById(R.id.positive_button).performClick();
        answer("この内容で保存します");
        answer("保存しました");
        waitUntil(() -> persons(main).size() == 1 && "1991".equals(persons(main).get(0).personMap.get("birthYear")));
        JSONObject taro = serverPersons(email).get("太郎");
        assertEquals("2019", taro.getString("deathYear"));
        assertEquals("CN", taro.getString("birthCountry"));
        assertEquals("27", taro.getString("birthPrefecture"));
        assertEquals("長男", taro.getString("relationship"));
        assertEquals("釋太郎", taro.getString("kaimyo"));
        // Any of the three kind codes is accepted, so the order of the owned items in the spinner
        // does not matter.
        assertTrue(List.of("1", "11", "21").contains(taro.getString("memorialKind")));
        // Checking visibleCheckBox stores invisibleFlg as 0.
        assertEquals("0", taro.getString("invisibleFlg"));
        assertEquals("1", taro.getString("privateFlg"));
    }

    /** The gallery answering the photo pick: MediaStore's path column for any content Uri. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] c, String s, String[] a, String o) {
            // An in-memory SQLite database gives a one-row cursor with the _data path, whatever
            // the query asks.
            return SQLiteDatabase.create(null).rawQuery("SELECT '/sdcard/DCIM/photo.png' AS _data", null);
        }
        @Override public String getType(Uri u) { return "image/png"; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void photoFromTheGalleryAndCrestFromTheSearchAreUploadedAndShown() throws Exception {
        MainActivity main = openTree(TARO);
        menu(main, "太郎", R.id.personDetailButton);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        Dialog d = form();
        // without the storage permission the photo button asks for it; with it, it opens the gallery
        d.findViewById(R.id.image1Button).performClick();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Once the permission is granted, the second click opens the picker instead of asking
        // again.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        d.findViewById(R.id.image1Button).performClick();
        Intent pick = startedForResult(main, i -> Intent.ACTION_PICK.equals(i.getAction()));
        // Registers the provider under the authority "gallery", so the picked content Uri resolves
        // to it.
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        Uri photo = Uri.parse("content://gallery/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The PNG bytes are served as the stream for that Uri when the app opens it.
        shadowOf(main.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // The 480 x 360 image is shown 240 px wide, half its width.
        assertEquals(240, ((ImageView) d.findViewById(R.id.imageView1)).getDrawable().getIntrinsicWidth());
        // the crest chosen in the crest search
        d.findViewById(R.id.image3Button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The search intent is the one whose component is FamilyTreeKamonSearchActivity. Intents
        // started before it are consumed.
        Intent search = startedForResult(main, i -> i.getComponent() != null && i.getComponent().getClassName().equals(FamilyTreeKamonSearchActivity.class.getName()));
        FamilyTreeKamonSearchActivity kamon = Robolectric.buildActivity(FamilyTreeKamonSearchActivity.class, search).setup().get();
        kamon.findViewById(R.id.searchButton).performClick();
        ViewGroup results = kamon.findViewById(R.id.linearLayout);
        // the user picks a crest once its picture shows
        waitUntil(() -> results.getChildCount() > 0 && ((ImageView) results.getChildAt(0).findViewById(R.id.kamonImageView)).getDrawable() != null);
        results.getChildAt(0).performClick();
        ImageView crest = d.findViewById(R.id.imageView3);
        // The drawable before the result is kept, so the wait below can tell when the chosen crest
        // replaces it.
        Drawable placeholder = crest.getDrawable();
        shadowOf(main).receiveResult(search, Activity.RESULT_OK, shadowOf(kamon).getResultIntent());
        System.gc(); // the phone may collect garbage while the crest loads
        waitUntil(() -> crest.getDrawable() != placeholder);
        d.findViewById(R.id.positive_button).performClick();
        answer("この内容で保存します");
        answer("保存しました");
        // image1 is non-empty only after the save and the reload of the tree.
        waitUntil(() -> persons(main).size() == 1 && persons(main).get(0).personMap.get("image1").toString().length() > 0);
        JSONObject taro = serverPersons(email).get("太郎");
        // Both the photo and the crest are stored on the backend as .jpg files.
        assertTrue(taro.getString("image1").endsWith(".jpg") && taro.getString("image3").endsWith(".jpg"));
        PersonView view = persons(main).get(0);
        // Both pictures of the redrawn person are waited for, since they load asynchronously.
        waitUntil(() -> ((ImageView) view.findViewById(R.id.personImageView)).getDrawable() instanceof BitmapDrawable
                && ((ImageView) view.findViewById(R.id.kamonImageView)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void linkSetsTheFatherAndSpouseFromRegisteredPersons() throws Exception {
        // Relation "" leaves 一郎 and 花子 stored but not linked, so the link dialog has to set them.
        MainActivity main = openTree(TARO, relative("一郎", "0", ""), relative("花子", "1", ""));
        menu(main, "太郎", R.id.personLinkButton);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Row 1, answered with chooser item 1, sets 一郎 as father, as the check below reads back.
        // Rows 6 and 7 lead to choosing 花子 as spouse.
        list.performItemClick(null, 1, 1);
        pickItem(1);
        list.performItemClick(null, 6, 6);
        list.performItemClick(null, 7, 7);
        pickItem(1);
        assertEquals("父: 山田一郎", AppTestSupport.shownTexts(list.getAdapter().getView(1, null, list)).get(0));
        list.getRootView().findViewById(R.id.positive_button).performClick();
        answer("保存してもよろしいですか？");
        answer("保存しました。");
        waitUntil(() -> lines(main) >= 2);
        Map<String, JSONObject> server = serverPersons(email);
        assertEquals(server.get("一郎").getString("personId"), server.get("太郎").getString("fatherId"));
        // Spouses are read from the spouse endpoint by the creator's id, not from the person
        // records.
        assertTrue(get("/familyTree/familyTreeSpouseJSON.htm?createdUserId=" + server.get("太郎").getString("createdUserId"))
                .contains("\"wifeId\":" + server.get("花子").getString("personId")));
    }

    @Test
    public void aNewPersonTakesNoRealParentsFromAnEarlierLinkDialog() throws Exception {
        MainActivity main = openTree(TARO, relative("一郎", "0", "realFather"));
        // the link dialog opened for 太郎 holds his real father; it is closed unsaved
        menu(main, "太郎", R.id.personLinkButton);
        // The neutral button closes the link dialog without saving.
        ShadowDialog.getLatestDialog().findViewById(R.id.neutral_button).performClick();
        // a touch outside the spotlight closes the menu
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        // Runs main-looper work delayed up to 500 ms, so the menu is closed before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        menu(main, "一郎", R.id.addChildButton);
        Dialog d = form();
        ((EditText) d.findViewById(R.id.namaeText)).setText("次郎");
        d.findViewById(R.id.positive_button).performClick();
        answer("この内容で保存します");
        answer("保存しました");
        waitUntil(() -> persons(main).size() == 3);
        Map<String, JSONObject> server = serverPersons(email);
        assertEquals(server.get("一郎").getString("personId"), server.get("次郎").getString("fatherId"));
        // 一郎 is 太郎's real father only in the closed link dialog's state; the new child must get an
        // empty realFatherId.
        assertEquals("", server.get("次郎").getString("realFatherId"));
    }

    @Test
    public void aRealParentOutsideTheTreeLeavesTheLaterPersonsLinesDrawn() throws Exception {
        // 太郎's real father is a person of another user's tree, which this tree does not show
        int stranger = insert(session(AppTestSupport.signUp("佐藤")), "own=1", "myojiKanji=佐藤", "namae=一郎", "sex=0");
        // 太郎's realFatherId points to the other user's person, and 三郎 is stored after him.
        MainActivity main = openTree(new String[]{"own=1", "myojiKanji=山田", "namae=太郎", "sex=0", "realFatherId=" + stranger},
                relative("三郎", "0", "child"));
        // The child line is still drawn, even though the real father is missing from the tree.
        waitUntil(() -> lines(main) > 0);
    }

    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS rereads the trust store property, so NONE cuts the server off
    public void aTreeThatCannotBeReadIsNotTakenForAnEmptyOne() throws Exception {
        email = AppTestSupport.signUp("山田");
        insert(session(email), TARO);
        MainActivity main = AppTestSupport.openMain().get();
        String trustStore = System.getProperty("javax.net.ssl.trustStore");
        // The value NONE makes TLS handshakes fail from here on, so the tree load fails after
        // openMain's own requests have finished.
        System.setProperty("javax.net.ssl.trustStore", "NONE");
        try {
            main.findViewById(R.id.navigation_familytree).performClick();
            waitUntil(() -> shown("読み込みできませんでした。再度お試しください。") != null);
            // A failed read shows its message but, unlike an empty tree, opens no add form and
            // draws no persons.
            assertNull(form());
            assertEquals(0, persons(main).size());
        } finally {
            // The previous trust store is restored even if an assertion fails.
            System.setProperty("javax.net.ssl.trustStore", trustStore);
        }
    }

    @Test
    public void deleteAfterConfirmingRemovesThePersonAndItsLines() throws Exception {
        MainActivity main = openTree(TARO, relative("一郎", "0", "father"));
        assertTrue(lines(main) > 0);
        menu(main, "一郎", R.id.personDeleteButton);
        // Confirming the question deletes the person.
        answer("削除してもよろしいですか？");
        waitUntil(() -> persons(main).size() == 1);
        // With the father gone, no connecting line is left.
        assertEquals(0, lines(main));
        assertNull(serverPersons(email).get("一郎"));
        // the last one gone, the tree is empty and the form for a first person opens
        menu(main, "太郎", R.id.personDeleteButton);
        answer("削除してもよろしいですか？");
        waitUntil(() -> form() != null);
        assertEquals(0, persons(main).size());
        // The action bar's title shows the person count.
        assertEquals("家系図(0人)", main.getSupportActionBar().getTitle().toString());
        assertTrue(serverPersons(email).isEmpty());
    }

    @Test
    public void dragMovesThePersonToAFreeCell() throws Exception {
        MainActivity main = openTree(TARO, relative("次郎", "0", "sibling"));
        PersonView taro = person(main, "太郎");
        // the dragged person is drawn 150 px left of the finger: 太郎 (1,1) dragged 200 px lands on 次郎's cell (2,1)
        // and goes back; dragged 300 px it snaps to the free cell (4,1), which is stored
        drag(main, taro, 200, 0);
        // 太郎 is back in his own column: 50 px, with one column 50 px wide here.
        assertEquals(50, ((FrameLayout.LayoutParams) taro.getLayoutParams()).leftMargin);
        drag(main, taro, 300, 0);
        // Column 4 at 50 px each gives a left margin of 200.
        assertEquals(200, ((FrameLayout.LayoutParams) taro.getLayoutParams()).leftMargin);
        // The new position is saved in the background, so the backend is polled. A failed read
        // counts as not yet saved.
        waitUntil(() -> {
            try {
                return serverPersons(email).get("太郎").getInt("x") == 4;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(1, serverPersons(email).get("太郎").getInt("y"));
    }

    @Test
    public void helpOpensTheHowToAndTheMenuSwitchesToTheTimeline() throws Exception {
        MainActivity main = openTree(TARO);
        main.findViewById(R.id.helpButtonTop).performClick();
        // The help button navigates to the how-to screen.
        assertEquals(R.id.howToUseFragment, Navigation.findNavController(main, R.id.nav_host_fragment_activity_main).getCurrentDestination().getId());
        main.getOnBackPressedDispatcher().onBackPressed();
        // Going back reloads the tree.
        waitUntil(() -> persons(main).size() == 1);
        shadowOf(main).clickMenuItem(R.id.menu_timeline);
        assertEquals(R.id.navigation_familytree_timeline, Navigation.findNavController(main, R.id.nav_host_fragment_activity_main).getCurrentDestination().getId());
    }

    @Test
    public void freeUsersSeeTheBannerAndTheAppButtonOffersTheMarket() throws Exception {
        MainActivity main = openTree(TARO);
        View banner = main.findViewById(R.id.familyTreeBannerButton);
        // The banner for free users appears asynchronously.
        waitUntil(() -> banner.getVisibility() == View.VISIBLE);
        banner.performClick();
        // The banner opens one of three pages, so any of them is accepted.
        assertTrue(List.of("https://origins.example/", "https://crests.example/", "https://studio.example/")
                .contains(shadowOf(main).getNextStartedActivity().getDataString()));
        main.findViewById(R.id.familyTreeAppButton).performClick();
        AlertDialog market = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.myoji_familytree_nippon_not_installed), shadowOf(market).getTitle().toString());
        // The dialog's positive button opens the market page of the family-tree app.
        market.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=net.obdefen.myojiFamilyTreeNippon", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void reviewIsRequestedOnceFourteenDaysHavePassed() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.prefs_name), Context.MODE_PRIVATE);
        // Fifteen days ago is past the 14-day wait.
        long old = System.currentTimeMillis() - 15L * 24 * 60 * 60 * 1000;
        prefs.edit().putLong("evalDialogTime", old).commit();
        openTree(TARO);
        // Play review's library was asked (and, with no Play Store here, declined); the next request is 14 days away
        assertTrue(reviewRequested());
        // old + 14 days is one day ago, so a stored value beyond it means the time was moved
        // forward.
        assertTrue(prefs.getLong("evalDialogTime", 0) > old + 14L * 24 * 60 * 60 * 1000);
    }

    @Test
    public void theEraFieldsConvertBothWaysForEveryEraOfTheTable() throws Exception {
        // No persons are stored, so the add form opens by itself.
        openTree();
        waitUntil(() -> form() != null);
        Dialog d = form();
        Spinner era = d.findViewById(R.id.jpnBirthEraSpinner);
        EditText jpnYear = d.findViewById(R.id.jpnBirthYearText), year = d.findViewById(R.id.birthYearText);
        ((EditText) d.findViewById(R.id.birthMonthText)).setText("12");
        ((EditText) d.findViewById(R.id.birthDayText)).setText("31");
        // The era spinner holds 261 entries.
        assertEquals(261, era.getCount());
        // The round trip: era i with year 1 is converted to a Western year. The era fields are
        // then reset, and converting that year back must select era i again with year 1.
        for (int i = 0; i < era.getCount(); i++) {
            era.setSelection(i);
            jpnYear.setText("1");
            jpnYear.getOnFocusChangeListener().onFocusChange(jpnYear, false);
            era.setSelection(0);
            jpnYear.setText("");
            year.getOnFocusChangeListener().onFocusChange(year, false);
            assertEquals(era.getItemAtPosition(i) + " " + year.getText(), i, era.getSelectedItemPosition());
            assertEquals("1", jpnYear.getText().toString());
        }
    }

    @Test
    @Config(qualifiers = "+xhdpi")
    public void personsAreLaidOnTheGridInDp() throws Exception {
        MainActivity main = openTree(TARO, relative("一郎", "0", "father"), relative("花子", "1", "mother"));
        // cells of 50 x 100 dp from the top left, persons of 50 x 73 dp, on a canvas of 8000 x 2500 dp
        String[][] cells = {{"一郎", "1", "0"}, {"花子", "2", "0"}, {"太郎", "1", "1"}};
        for (String[] cell : cells) {
            FrameLayout.LayoutParams at = (FrameLayout.LayoutParams) person(main, cell[0]).getLayoutParams();
            assertEquals(Integer.parseInt(cell[1]) * 100, at.leftMargin);
            assertEquals(Integer.parseInt(cell[2]) * 200, at.topMargin);
            assertEquals(100, at.width);
            assertEquals(146, at.height);
        }
        // The 8000 x 2500 dp canvas is 16000 x 5000 px.
        assertEquals(16000, main.findViewById(R.id.frameLayout).getWidth());
        assertEquals(5000, main.findViewById(R.id.frameLayout).getHeight());
    }

    @Test
    public void onlyTheCreatorGetsTheEditingButtons() throws Exception {
        MainActivity main = openTree(TARO);
        PersonView other = person(main, "太郎");
        // Changing createdUserId on the drawn view makes 太郎 look like another user's person
        // without touching the backend.
        other.personMap.put("createdUserId", "999999");
        tap(main, other);
        View decor = main.getWindow().getDecorView();
        assertTrue(decor.findViewById(R.id.personDetailButton).isShown());
        for (int id : new int[]{R.id.personLinkButton, R.id.personDeleteButton, R.id.addFatherButton, R.id.addMotherButton,
                R.id.addRealFatherButton, R.id.addRealMotherButton, R.id.addSiblingButton, R.id.addSpouseButton, R.id.addChildButton}) {
            assertFalse(decor.findViewById(id).isShown());
        }
        decor.findViewById(R.id.personDetailButton).performClick();
        // The detail dialog's edit button is refused with a message, and no form opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertEquals("ご自分が登録した人物でない場合は編集できません", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertNull(form());
    }
}
