/*
 * Drives the tutorial start flow and the unregister page under Robolectric, against the service
 * the app reaches over HTTPS. The static helpers menu, prefs and startTutorial are also used by
 * UserMyPageActivityTest. menu clicks the title screen's menu button, waits for the list dialog,
 * clicks a row and returns the Intent the activity then starts. startTutorial builds
 * TutorialActivity, checks the page it loaded and simulates a tap on the start link. Each test
 * first signs up an account through AppTestSupport, then reads shared preferences to see what the
 * activity stored.
 */
package net.valmetro.memorialService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
public class TutorialAndUnregistTest {

    /** Title screen → メニュー → the item at position (the list dialog 111). */
    static Intent menu(int position) throws Exception {
        // Starts from a fresh launcher activity; the overload below lets a caller reuse a
        // TopActivity it already holds.
        return menu((TopActivity) AppTestSupport.startLauncher().get(), position);
    }

    static Intent menu(TopActivity top, int position) throws Exception {
        top.findViewById(R.id.menuButton).performClick();
        // The dialog appears asynchronously, so the list view is looked up only after the wait
        // finds it.
        AppTestSupport.waitUntil(() -> AppTestSupport.dialogView(top, R.id.listView) != null);
        ListView list = (ListView) AppTestSupport.dialogView(top, R.id.listView);
        // The same value is passed as both position and id, so a listener reading either gets the
        // row index.
        list.performItemClick(null, position, position);
        // peek leaves the Intent queued for the get on the next line to consume; without the wait,
        // that get could find nothing started yet.
        AppTestSupport.waitUntil(() -> shadowOf(top).peekNextStartedActivity() != null);
        return shadowOf(top).getNextStartedActivity();
    }

    static SharedPreferences prefs(Context context) {
        // Opens the same preferences file the app uses, named by a string resource, so tests can
        // inspect or seed its keys.
        return context.getSharedPreferences(context.getString(R.string.prefs_name), Context.MODE_PRIVATE);
    }

    /** Opens the tutorial as registration does and follows its start link. */
    static TutorialActivity startTutorial() throws Exception {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TutorialActivity.class)).setup().get();
        WebView web = tutorial.findViewById(R.id.tutorialWebView);
        // A true result means the client handles start.html itself instead of letting the WebView
        // load it.
        assertEquals("file:///android_asset/html/tutorial.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///android_asset/html/start.html"));
        return tutorial;
    }

    @Test
    public void tutorialStartDownloadsTheDataAndOpensMain() throws Exception {
        AppTestSupport.signUp("田中");
        TutorialActivity tutorial = startTutorial();
        try (InputStream in = tutorial.getAssets().open("html/tutorial.html")) {
            // Checks that the asset really links to start.html, so the simulated tap matches what
            // a user would press.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("href=\"start.html\""));
        }
        // Following the start link stores scene 2.
        assertEquals(2, prefs(tutorial).getInt("tutorialScene", 0));

        // The first dialog comes before the download; after its positive button the test waits for
        // both dbId 1 and the next dialog, whose button leads to MainActivity.
        AppTestSupport.waitUntil(() -> AppTestSupport.dialogView(tutorial, R.id.positive_button) != null);
        AppTestSupport.dialogView(tutorial, R.id.positive_button).performClick();
        AppTestSupport.waitUntil(() -> prefs(tutorial).getInt("dbId", 0) == 1 && AppTestSupport.dialogView(tutorial, R.id.positive_button) != null);
        assertTrue(new File(tutorial.getFilesDir(), "item/item_1.png").exists());
        // Item 1 must also resolve through the data singleton, not only exist as a file.
        assertFalse(MemorialServiceData.getInstance(tutorial, tutorial.getAssets()).getItem(1).isEmpty());
        AppTestSupport.dialogView(tutorial, R.id.positive_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void tutorialStartWithCurrentDataOpensMainAtOnce() throws Exception {
        AppTestSupport.signUp("田中");
        // Seeding dbId 1 means no download dialog is shown, and MainActivity starts without any
        // click.
        prefs(RuntimeEnvironment.getApplication()).edit().putInt("dbId", 1).commit();
        TutorialActivity tutorial = startTutorial();
        AppTestSupport.waitUntil(() -> shadowOf(tutorial).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS rereads the trust store property, so NONE cuts the server off
    public void tutorialStartWithNoAnswerSaysSoAndAFailedDownloadKeepsTheItems() throws Exception {
        AppTestSupport.signUp("田中");
        // Saved so the finally block can put it back even when an assertion fails first.
        String trustStore = System.getProperty("javax.net.ssl.trustStore");
        try {
            System.setProperty("javax.net.ssl.trustStore", "NONE");
            TutorialActivity offline = startTutorial();
            AppTestSupport.waitUntil(() -> "追加データの取得ができませんでした。".equals(TopActivityTest.message(offline)));
            // Restored before the second run, so this run starts with the server reachable.
            System.setProperty("javax.net.ssl.trustStore", trustStore);

            // the items of an earlier download stay when the new one fails
            TutorialActivity tutorial = startTutorial();
            File item = new File(tutorial.getFilesDir(), "item/item_1.png");
            item.getParentFile().mkdirs();
            // A one-byte file written before the download counts as an item from an earlier
            // download, which the failed download must leave in place.
            Files.write(item.toPath(), new byte[]{1});
            AppTestSupport.waitUntil(() -> TopActivityTest.message(tutorial) != null);
            // After askForAMissingFile, the positive button leads to the same failure message as
            // the offline run.
            AppTestSupport.askForAMissingFile(tutorial);
            AppTestSupport.dialogView(tutorial, R.id.positive_button).performClick();
            AppTestSupport.waitUntil(() -> "追加データの取得ができませんでした。".equals(TopActivityTest.message(tutorial)));
            assertTrue(item.exists());
            // dbId stays 0, so a failed download records no data id.
            assertEquals(0, prefs(tutorial).getInt("dbId", 0));
        } finally {
            System.setProperty("javax.net.ssl.trustStore", trustStore);
        }
    }

    @Test
    public void unregisterCompletedClearsTheStoredAccount() throws Exception {
        String email = AppTestSupport.signUp("伊藤");
        // Row 10 of the menu list opens the unregister page.
        Intent intent = menu(10);
        assertEquals(UserUnregistActivity.class.getName(), intent.getComponent().getClassName());
        UserUnregistActivity unregist = Robolectric.buildActivity(UserUnregistActivity.class, intent).setup().get();
        WebView web = unregist.findViewById(R.id.howToUseWebView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        String page = shadowOf(web).getLastLoadedUrl();
        // The page URL carries the account's e-mail, encoded with Uri.encode.
        assertTrue(page.startsWith("https://service-host.example/mapp/userUnregist.htm?email=" + Uri.encode(email)));

        // The first href on the fetched page is taken as the confirm link. &amp; is unescaped and
        // the link is resolved against the page URL before the client is asked to handle it.
        Matcher confirm = Pattern.compile("href=\"([^\"]+)\"").matcher(AppTestSupport.get(page));
        assertTrue(confirm.find());
        String completed = URI.create(page).resolve(confirm.group(1).replace("&amp;", "&")).toString();
        assertTrue(client.shouldOverrideUrlLoading(web, completed));
        // Handling the link loads it in the same WebView and removes the stored e-mail and hashed
        // password from preferences.
        assertEquals(completed, shadowOf(web).getLastLoadedUrl());
        assertFalse(prefs(unregist).contains(unregist.getString(R.string.email)));
        assertFalse(prefs(unregist).contains(unregist.getString(R.string.hashedPassword)));
        assertTrue(AppTestSupport.get(completed).contains("退会"));
        // Logging in with the page's own query string now answers fail, so the account is gone on
        // the server as well.
        assertEquals("fail", AppTestSupport.get(unregist.getString(R.string.https) + unregist.getString(R.string.serverUrl)
                + "/mapp/userLogin.htm?" + Uri.parse(page).getEncodedQuery()));

        // An outside link is also intercepted and handed to another app through an ACTION_VIEW
        // intent.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://privacymark.jp/index.html"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(unregist).getNextStartedActivity().getAction());
        unregist.findViewById(R.id.closeButton).performClick();
        assertTrue(unregist.isFinishing());
    }
}
