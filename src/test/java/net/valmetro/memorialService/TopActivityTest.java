/*
 * Tests the title screen, TopActivity, under Robolectric against a backend at SERVER, which the
 * tests also query directly to confirm server-side effects such as coins, premium state and stored
 * data. Most tests sign a user up through AppTestSupport, start a fresh title screen with launch,
 * and drive it through its menu. menu taps the menu button, and choose taps the list-dialog row
 * whose adapter item equals the label. message returns the topmost dialog's text only while a
 * positive button is present, and many waits poll it. State that outlives an activity sits in the
 * app's shared preferences, read through prefs. The static subscription list and the trust store
 * property are global, so the tests that change them restore them in finally.
 */
package net.valmetro.memorialService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.obdefen.util.string.StringUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class TopActivityTest {
    /**
     * Base of the tests' own HTTP calls, used to check what the backend recorded.
     */
    static final String SERVER = "https://localhost";

    @Test
    public void launcherShowsTitleScreen() throws Exception {
        Activity activity = AppTestSupport.startLauncher().get();

        // The launcher named in the manifest must be the title screen, with its start button
        // visible and a menu label on screen.
        assertTrue(activity instanceof TopActivity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nextButton).getVisibility());
        assertTrue(AppTestSupport.shownTexts(activity.findViewById(R.id.topFrameLayout)).contains("メニュー"));
        // other apps: the bundled list, whose links open outside
        WebView apps = activity.findViewById(R.id.appsWebView);
        assertEquals("file:///android_asset/html/app/apps.html", shadowOf(apps).getLastLoadedUrl());
        String link = "https://play.google.com/store/apps/details?id=net.obdefen.myojiAndroid";
        // Returning true means the app takes the link itself; it must then start an external view
        // intent with the same URL.
        assertTrue(shadowOf(apps).getWebViewClient().shouldOverrideUrlLoading(apps, link));
        assertEquals(link, shadowOf(activity).getNextStartedActivity().getDataString());
        // push registration: the channels are made, and without a Firebase app nothing is registered
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        assertEquals("お知らせ", notifications.getNotificationChannel("channelId").getName());
        assertEquals("起動中", notifications.getNotificationChannel("channelId2").getName());
        // No oldregId is stored in preferences.
        assertFalse(prefs().contains("oldregId"));
        // free: the ad place shows
        assertEquals("0", ((MemorialServiceApplication) activity.getApplication()).isPremium);
        // A free user sees the ad container; premiumSubscription checks that it is GONE for a paid
        // user.
        assertEquals(View.VISIBLE, ((View) ((TopActivity) activity).adView.getParent()).getVisibility());
    }

    @Test
    public void startDownloadsDataThenOpensMain() throws Exception {
        AppTestSupport.signUp("佐藤");
        TopActivity top = launch();
        top.findViewById(R.id.nextButton).performClick();
        // With no downloaded data, start asks before downloading, so wait for that prompt.
        AppTestSupport.waitUntil(() -> message(top) != null && message(top).startsWith("追加データのダウンロードが必要です"));
        // The server's latest data id is read before confirming, to compare with what the app
        // stores afterwards.
        JSONObject latest = new JSONObject(AppTestSupport.get(SERVER + "/mapp/latestDbJSON.htm"));
        AppTestSupport.dialogView(top, R.id.positive_button).performClick();
        AppTestSupport.waitUntil(() -> "追加データの取得が完了しました。".equals(message(top)));

        // The stored dbId must equal the server's latest id.
        assertEquals(latest.getInt("dbId"), prefs().getInt("dbId", 0));
        try (Cursor cursor = MemorialServiceData.getInstance(top, top.getAssets()).getReadableDatabase()
                .rawQuery("SELECT item_image FROM item", null)) {
            // At least one item row must exist, and its image file must have been saved under the
            // app's files/item folder.
            assertTrue(cursor.moveToFirst());
            assertTrue(new File(new File(top.getFilesDir(), "item"), cursor.getString(0)).isFile());
        }
        // Dismiss the completion dialog and tap start again; this time MainActivity opens and the
        // title screen finishes.
        AppTestSupport.dialogView(top, R.id.positive_button).performClick();
        top.findViewById(R.id.nextButton).performClick();
        // peek leaves the intent in place so that getNextStartedActivity below can still read it.
        AppTestSupport.waitUntil(() -> shadowOf(top).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
        assertTrue(top.isFinishing());
    }

    @Test
    public void aFailedDownloadKeepsTheItemsThereWere() throws Exception {
        AppTestSupport.signUp("佐藤");
        TopActivity top = launch();
        File item = new File(top.getFilesDir(), "item/item_1.png");
        item.getParentFile().mkdirs();
        // A one-byte file placed before the download shows whether a failed download removes the
        // items already there.
        Files.write(item.toPath(), new byte[]{1});
        top.findViewById(R.id.nextButton).performClick();
        AppTestSupport.waitUntil(() -> message(top) != null && message(top).startsWith("追加データのダウンロードが必要です"));
        // Called before the download is confirmed, so that the download which follows fails, as
        // the next wait expects.
        AppTestSupport.askForAMissingFile(top);
        AppTestSupport.dialogView(top, R.id.positive_button).performClick();
        AppTestSupport.waitUntil(() -> "追加データの取得ができませんでした。".equals(message(top)));
        assertTrue(item.exists());
        // A failed download leaves dbId unset, so the default 0 is read.
        assertEquals(0, prefs().getInt("dbId", 0));
    }

    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS rereads the trust store property, so NONE cuts the server off
    public void startBranches() throws Exception {
        // not signed in: registration
        TopActivity top = launch();
        top.findViewById(R.id.nextButton).performClick();
        // Without a signed-in user, start opens registration at once, with no wait on the network.
        assertEquals(UserRegistActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());

        // signed in, no data, no answer from the server: the error
        AppTestSupport.signUp("鈴木");
        String trustStore = System.getProperty("javax.net.ssl.trustStore");
        // The original value is saved first and restored in finally, even if an assertion fails,
        // so later tests can reach the server again.
        System.setProperty("javax.net.ssl.trustStore", "NONE");
        try {
            TopActivity offline = launch();
            offline.findViewById(R.id.nextButton).performClick();
            AppTestSupport.waitUntil(() -> "追加データの取得ができませんでした。".equals(message(offline)));
            // After that error nothing is started.
            assertNull(shadowOf(offline).getNextStartedActivity());

            // data downloaded before, no answer: straight on
            prefs().edit().putInt("dbId", 1).commit();
            // The dbId above is written with commit, not apply, so it is on disk before this new
            // activity reads it.
            TopActivity offline2 = launch();
            offline2.findViewById(R.id.nextButton).performClick();
            AppTestSupport.waitUntil(() -> shadowOf(offline2).peekNextStartedActivity() != null);
            assertEquals(MainActivity.class.getName(), shadowOf(offline2).getNextStartedActivity().getComponent().getClassName());
        } finally {
            System.setProperty("javax.net.ssl.trustStore", trustStore);
        }
    }

    @Test
    public void dailyLoginBonus() throws Exception {
        String email = AppTestSupport.signUp("高橋");
        // Coins right after sign-up, read from the server, as the baseline.
        int coin = coin(email);
        TopActivity top = launch();
        Calendar today = Calendar.getInstance();
        // The 1st and the 15th of a month give the special bonus of 100 coins instead of 10, so on
        // the 15th the message names the special reason and 100.
        boolean special = today.get(Calendar.DAY_OF_MONTH) == 1 || today.get(Calendar.DAY_OF_MONTH) == 15;
        String reason = special ? "スペシャルログイン特典" : "ログイン特典";
        int bonus = special ? 100 : 10;

        assertEquals(reason, ((TextView) AppTestSupport.dialogView(top, R.id.title)).getText().toString());
        assertEquals("本日の" + reason + bonus + "供養コインをプレゼントいたしました！", message(top));
        // The coins are credited by a background call, so poll until the balance rises by exactly
        // the bonus.
        AppTestSupport.waitUntil(() -> coin(email) == coin + bonus);
        // loginBonusDate holds today as an int formatted yyyyMMdd, so a later day is always a
        // larger number.
        assertEquals(Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date())), prefs().getInt("loginBonusDate", 0));
    }

    @Test
    public void loginBonusOncePerDay() throws Exception {
        String email = AppTestSupport.signUp("田中");
        int registered = coin(email);
        launch();
        // Wait for the first bonus before taking the new baseline, so a late credit is not counted
        // against the next day's launch.
        AppTestSupport.waitUntil(() -> coin(email) > registered);
        int coin = coin(email);

        TopActivity again = launch();
        // A second start on the same day shows no bonus dialog.
        assertNull(message(again));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Moving the stored date back one day makes the next start treat today as a new day.
        prefs().edit().putInt("loginBonusDate", Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(yesterday.getTime()))).commit();
        TopActivity nextDay = launch();
        assertNotNull(message(nextDay));
        AppTestSupport.waitUntil(() -> coin(email) > coin);
    }

    @Test
    public void noticesPopupAndBanner() throws Exception {
        TopActivity top = launch();
        TextView info = top.findViewById(R.id.infoTextView);
        TextView info2 = top.findViewById(R.id.infoTextView2);
        // All four pieces come from the server, so wait until both texts are filled and the popup
        // and banner are visible.
        AppTestSupport.waitUntil(() -> info.getText().length() > 0 && info2.getText().length() > 0
                && top.findViewById(R.id.popupImageButton) != null && top.findViewById(R.id.popupImageButton).getVisibility() == View.VISIBLE
                && top.findViewById(R.id.topBannerButton).getVisibility() == View.VISIBLE);

        assertEquals("先祖供養アプリをご利用いただきありがとうございます。", info.getText().toString());
        assertEquals("お盆の時期は供養コインがお得です。", info2.getText().toString());
        assertEquals("https://www.company.example/contact_app.html", opened(top, info));
        assertEquals("https://portal.example/mapp/index.htm", opened(top, info2));
        assertEquals("https://portal.example/mapp/index.htm", opened(top, top.findViewById(R.id.popupImageButton)));
        // The banner's target may be any of three URLs, so membership is checked rather than
        // equality.
        assertTrue(Arrays.asList("https://portal.example/mapp/index.htm", "https://www.company.example/contact_app.html",
                "https://www.studio.example/howToUseAndroid/memorialService/howToUse.html").contains(opened(top, top.findViewById(R.id.topBannerButton))));
        top.findViewById(R.id.popupCloseImageButton).performClick();
        // Closing removes the popup from the view tree rather than only hiding it.
        assertNull(top.findViewById(R.id.popupImageButton));
    }

    @Test
    public void popupShownOncePerId() throws Exception {
        TopActivity top = launch();
        AppTestSupport.waitUntil(() -> top.findViewById(R.id.popupImageButton) != null);
        // Showing popup 1 records its id under lastPopupId.
        assertEquals("1", prefs().getString("lastPopupId", ""));

        TopActivity again = launch();
        // popupId is set once the notice data arrives; because that id is already stored, no popup
        // view is added.
        AppTestSupport.waitUntil(() -> "1".equals(again.popupId));
        assertNull(again.findViewById(R.id.popupImageButton));
    }

    @Test
    public void menuSignIn() throws Exception {
        String email = AppTestSupport.signUp("伊藤");
        // Blanks the stored credentials so the title screen starts signed out, while the server
        // account stays.
        signOutPrefs();
        TopActivity top = launch();
        Dialog login = login(top, email, "myojiYurai");
        // A successful sign-in ends with a message beginning with the next-start notice.
        AppTestSupport.waitUntil(() -> message(top) != null && message(top).startsWith("次回起動時より"));

        assertFalse(login.isShowing());
        assertEquals(email, prefs().getString("email", ""));
        // The stored password is the StringUtil.encryptionPassword hash of what was typed.
        assertEquals(StringUtil.encryptionPassword("myojiYurai"), prefs().getString("hashedPassword", ""));
    }

    @Test
    public void signInBranches() throws Exception {
        // no surname yet (nodata): signed in, then My Page with the tutorial
        String email = AppTestSupport.signUp("渡辺");
        String hash = StringUtil.encryptionPassword("myojiYurai");
        // Updates the profile with an empty surname; the server's reply to that call must be
        // nodata.
        assertEquals("nodata", AppTestSupport.get(SERVER + "/mapp/userMyPage.htm?originEmail=" + email + "&originHashedPassword=" + hash
                + "&email=" + email + "&hashedPassword=&nickname=test&prefecture=13&myoji1="));
        signOutPrefs();
        TopActivity top = launch();
        login(top, email, "myojiYurai");
        // Signing in as a user without a surname ends with a prompt to enter one in My Page.
        AppTestSupport.waitUntil(() -> message(top) != null && message(top).endsWith("マイページで供養したい名字を入力してください。"));
        assertEquals(email, prefs().getString("email", ""));
        AppTestSupport.dialogView(top, R.id.positive_button).performClick();
        assertEquals(UserMyPageActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
        // Confirming opens My Page with the tutorial flag on and the tutorial at scene 1.
        assertTrue(prefs().getBoolean("isTutorial", false));
        assertEquals(1, prefs().getInt("tutorialScene", 0));

        // wrong password, empty fields: the error, nothing stored
        signOutPrefs();
        // Each case gets a fresh title screen; a wrong password and empty fields both end in the
        // same error.
        for (String[] input : new String[][] {{email, "wrong"}, {"", ""}}) {
            TopActivity again = launch();
            Dialog dialog = login(again, input[0], input[1]);
            AppTestSupport.waitUntil(() -> "ログインできませんでした。メールアドレスまたはパスワードが違います。".equals(message(again)));
            // The login dialog stays open with its button enabled, and no email is stored.
            assertTrue(dialog.isShowing());
            assertTrue(dialog.findViewById(R.id.loginButton).isEnabled());
            assertEquals("", prefs().getString("email", ""));
        }
    }

    @Test
    public void menuSignOut() throws Exception {
        AppTestSupport.signUp("山本");
        TopActivity top = launch();
        Dialog logout = menuDialog(top, "ログアウト");
        // Without the confirmation box ticked, the button does nothing: the dialog stays and the
        // email is kept.
        logout.findViewById(R.id.logoutButton).performClick();
        assertTrue(logout.isShowing());
        assertTrue(prefs().getString("email", "").length() > 0);

        ((CheckBox) logout.findViewById(R.id.checkBox)).setChecked(true);
        logout.findViewById(R.id.logoutButton).performClick();
        // With the box ticked, signing out closes the dialog and blanks both stored credentials.
        assertFalse(logout.isShowing());
        assertEquals("", prefs().getString("email", ""));
        assertEquals("", prefs().getString("hashedPassword", ""));
    }

    @Test
    public void menuBgm() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every media source reports a 60000 ms duration and no preparation delay, so the shadow
        // players can load and play whatever the app picks.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ActivityController<? extends Activity> controller = AppTestSupport.startLauncher();
        TopActivity top = (TopActivity) controller.get();
        // The last created player is the one in use; at launch it plays R.raw.yozakura.
        assertEquals(R.raw.yozakura, last(players).getSourceResId());

        menu(top, "BGM設定");
        choose(top, "カノン");
        // The chosen row stores bgm 5 and a new player starts the matching track.
        assertEquals(5, prefs().getInt("bgm", 0));
        assertEquals(R.raw.pachelbel_canon, last(players).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, last(players).getState());

        // Pausing and stopping the activity releases the player, so its state is END.
        controller.pause().stop();
        assertEquals(ShadowMediaPlayer.State.END, last(players).getState());
        // Resuming plays the saved choice again on a new player.
        controller.start().resume();
        assertEquals(R.raw.pachelbel_canon, last(players).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, last(players).getState());

        menu(top, "BGM設定");
        choose(top, "なし");
        // Choosing none stores 0, and the last player ends up released.
        assertEquals(0, prefs().getInt("bgm", 1));
        assertEquals(ShadowMediaPlayer.State.END, last(players).getState());
    }

    @Test
    public void menuTitleImage() throws Exception {
        TopActivity top = launch();
        // the menu's last row names the manifest's version
        menu(top, "ver.1.0.0");
        // The version row above must exist, since choose throws when no row matches its label.
        menu(top, "タイトル画面設定");
        choose(top, "タイトル画面2");
        assertEquals(R.drawable.top2, shadowOf(((ImageView) top.findViewById(R.id.topImageView)).getDrawable()).getCreatedFromResId());
        // The second title image is stored as index 1.
        assertEquals(1, prefs().getInt("topImage", 0));

        // A new launch reads topImage back and shows the same image.
        TopActivity again = launch();
        assertEquals(R.drawable.top2, shadowOf(((ImageView) again.findViewById(R.id.topImageView)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void menuTermsPrivacyContact() throws Exception {
        TopActivity top = launch();
        menu(top, "利用規約");
        // The terms text arrives after the dialog opens, so wait for it.
        AppTestSupport.waitUntil(() -> message(top) != null);
        assertEquals("利用規約", ((TextView) AppTestSupport.dialogView(top, R.id.title)).getText().toString());
        assertTrue(message(top).startsWith("先祖供養 利用規約\n"));
        // The shown terms must not contain the literal marker &appName.
        assertFalse(message(top).contains("&appName"));
        AppTestSupport.dialogView(top, R.id.close_button).performClick();
        // The dialog must be gone before the next menu opens; otherwise message would read the old
        // one.
        AppTestSupport.waitUntil(() -> message(top) == null);

        menu(top, "プライバシーポリシー");
        AppTestSupport.waitUntil(() -> message(top) != null);
        assertEquals("プライバシーポリシー", ((TextView) AppTestSupport.dialogView(top, R.id.title)).getText().toString());
        // The privacy text must match the server file exactly.
        assertEquals(AppTestSupport.get("https://www.company.example/privacy.txt"), message(top));
        assertEquals(View.VISIBLE, AppTestSupport.dialogView(top, R.id.close_button).getVisibility());

        menu(top, "お問い合わせ");
        // Contact opens an external view intent instead of a screen in the app.
        Intent contact = shadowOf(top).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, contact.getAction());
        assertEquals(Uri.parse("https://www.company.example/contact_app.html"), contact.getData());
    }

    @Test
    public void menuScreensWhenSignedIn() throws Exception {
        AppTestSupport.signUp("中村");
        TopActivity top = launch();
        menu(top, "マイページ");
        assertEquals(UserMyPageActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
        menu(top, "退会");
        assertEquals(UserUnregistActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());

        menu(top, "使い方・Q&A");
        // The how-to screen is built from the started intent to check the page it loads and that
        // close finishes it.
        HowToUseTopActivity howTo = Robolectric.buildActivity(HowToUseTopActivity.class, shadowOf(top).getNextStartedActivity()).setup().get();
        assertEquals("https://www.studio.example/howToUseAndroid/memorialService/howToUse.html",
                shadowOf((WebView) howTo.findViewById(R.id.howToUseWebView)).getLastLoadedUrl());
        howTo.findViewById(R.id.closeButton).performClick();
        assertTrue(howTo.isFinishing());

        menu(top, "このアプリについて");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(top).getNextStartedActivity()).setup().get();
        assertEquals("file:///android_asset/html/about.html", shadowOf((WebView) about.findViewById(R.id.aboutWebView)).getLastLoadedUrl());
        about.findViewById(R.id.closeButton).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void menuWhenSignedOut() throws Exception {
        TopActivity top = launch();
        // Each case is {menu label, expected message}; none of them starts a screen.
        String[][] cases = {{"マイページ", "登録が完了すると、マイページで登録情報の変更ができます。"},
                {"ログアウト", "ログインされていません"}, {"退会", "ログインされていません"}};
        for (String[] item : cases) {
            menu(top, item[0]);
            assertEquals(item[1], message(top));
            AppTestSupport.dialogView(top, R.id.positive_button).performClick();
            // Wait for the dialog to close before the next row is tapped.
            AppTestSupport.waitUntil(() -> message(top) == null);
            assertNull(shadowOf(top).getNextStartedActivity());
        }
        AppTestSupport.signUp("小林");
        // The user signed up with this screen still open, so the login row's check reads the state
        // at tap time and reports already signed in.
        menu(top, "ログイン");
        assertEquals("すでにログインされています", message(top));
    }

    @Test
    public void premiumSubscription() throws Exception {
        String email = AppTestSupport.signUp("加藤");
        BillingClient.OWNED_PURCHASES.get(BillingClient.SkuType.SUBS).add(new Purchase(
                "{\"productId\":\"32231\",\"orderId\":\"GPA.test-" + email + "\",\"purchaseTime\":1700000000000,\"purchaseToken\":\"token\"}", "signature"));
        try {
            TopActivity top = launch();
            MemorialServiceApplication application = (MemorialServiceApplication) top.getApplication();
            // The app's isPremium turns "1" once the owned purchase is found, and the server's My
            // Page data then reports premium as well.
            AppTestSupport.waitUntil(() -> application.isPremium.equals("1"));
            String hash = StringUtil.encryptionPassword("myojiYurai");
            AppTestSupport.waitUntil(() -> userMyPage(email, hash).contains("\"isPremium\":\"1\""));

            TopActivity again = launch();
            // A fresh title screen for a premium user hides the ad container.
            assertEquals(View.GONE, ((View) again.adView.getParent()).getVisibility());
        } finally {
            // Cleared in finally because the list is static and shared with the other tests.
            BillingClient.OWNED_PURCHASES.get(BillingClient.SkuType.SUBS).clear();
        }
    }

    @Test
    public void stringRules() throws Exception {
        // Pins the exact 64-hex-digit digest for "abc", the same function whose output is stored
        // as hashedPassword.
        assertEquals("ba7636373b41d9e2f21ad155e806639ad2ece9a3b7841b1c721466f4d865d212", StringUtil.encryptionPassword("abc"));
        assertTrue(StringUtil.isNumber("0123"));
        // isNumber accepts only ASCII digits, leading zeros included; empty, letters, a sign,
        // full-width digits and a leading space are all rejected.
        for (String notNumber : new String[] {"", "12a", "-1", "１２", " 1"}) {
            assertFalse(notNumber, StringUtil.isNumber(notNumber));
        }
        // trimUni strips ideographic spaces, plain spaces and tabs from both ends only; the inner
        // space stays, and a lone U+3000 becomes empty.
        assertEquals("山 田", StringUtil.trimUni("\u3000 山 田\u3000\t"));
        assertEquals("", StringUtil.trimUni("\u3000"));
        // Pairs are {input, expected}: a unit digit of 1 drops the one (1111 gives 千百十一), a
        // leading zero is dropped (05 gives 五), and 0 alone gives 〇.
        String[][] kanji = {{"1", "一"}, {"10", "十"}, {"12", "十二"}, {"23", "二十三"}, {"100", "百"}, {"2023", "二千二十三"},
                {"1111", "千百十一"}, {"05", "五"}, {"0", "〇"}};
        for (String[] pair : kanji) {
            assertEquals(pair[0], pair[1], StringUtil.changeNumToKanji(pair[0]));
        }
    }

    // ---- helpers ----

    static TopActivity launch() throws Exception {
        // Each call starts a new title screen, so a relaunch sees only what earlier ones stored in
        // preferences or on the server.
        return (TopActivity) AppTestSupport.startLauncher().get();
    }

    static SharedPreferences prefs() {
        Context context = RuntimeEnvironment.getApplication();
        // The same preferences file the app uses, named by R.string.prefs_name.
        return context.getSharedPreferences(context.getString(R.string.prefs_name), Context.MODE_PRIVATE);
    }

    static void signOutPrefs() {
        // commit writes synchronously, so the next launch already sees the blank credentials.
        prefs().edit().putString("email", "").putString("hashedPassword", "").commit();
    }

    static int coin(String email) {
        try {
            String hash = StringUtil.encryptionPassword("myojiYurai");
            // Uses the password myojiYurai, as the sign-in tests do; any failure becomes an
            // AssertionError so that the call fits inside waitUntil lambdas.
            return new JSONObject(AppTestSupport.get(SERVER + "/mapp/coinJSON.htm?email=" + email + "&hashedPassword=" + hash)).getInt("coin");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static String userMyPage(String email, String hash) {
        try {
            // URL-encodes the email; failures become an AssertionError, as in coin.
            return AppTestSupport.get(SERVER + "/mapp/userMyPageJSON.htm?email=" + URLEncoder.encode(email, "UTF-8") + "&hashedPassword=" + hash);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The message of the topmost MyDialogFragment, or null. */
    static String message(FragmentActivity top) {
        View message = AppTestSupport.dialogView(top, R.id.message);
        // Requiring a positive button tells message dialogs apart from the list and login dialogs;
        // when no such dialog is shown the result is null.
        return message instanceof TextView && AppTestSupport.dialogView(top, R.id.positive_button) != null
                ? ((TextView) message).getText().toString() : null;
    }

    /** Taps the view and returns the URL of the browser intent it starts. */
    static String opened(TopActivity top, View view) {
        view.performClick();
        Intent intent = shadowOf(top).getNextStartedActivity();
        // Fails unless the tap started a view intent.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /** Opens the menu and taps the row with the label. */
    static void menu(TopActivity top, String label) throws Exception {
        top.findViewById(R.id.menuButton).performClick();
        choose(top, label);
    }

    /** Taps the row with the label in the shown list dialog. */
    static void choose(TopActivity top, String label) throws Exception {
        // The list dialog may appear only after the tap has been handled, so wait for it.
        AppTestSupport.waitUntil(() -> AppTestSupport.dialogView(top, R.id.listView) != null);
        ListView list = (ListView) AppTestSupport.dialogView(top, R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by equals on the adapter item, so labels must be exact, as with the
            // version row.
            if (label.equals(list.getAdapter().getItem(i))) {
                // performItemClick needs a row view, which getView builds for position i; i is
                // also passed as the row id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                // The condition is already true, so this call returns after waitUntil's own
                // processing without waiting on anything.
                AppTestSupport.waitUntil(() -> true);
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    static Dialog menuDialog(TopActivity top, String label) throws Exception {
        menu(top, label);
        // The dialog that the row opened is the latest one shown.
        return ShadowDialog.getLatestDialog();
    }

    static Dialog login(TopActivity top, String email, String password) throws Exception {
        Dialog login = menuDialog(top, "ログイン");
        ((TextView) login.findViewById(R.id.emailText)).setText(email);
        ((TextView) login.findViewById(R.id.passwordText)).setText(password);
        // The dialog is returned so callers can check whether it stayed open or closed.
        login.findViewById(R.id.loginButton).performClick();
        return login;
    }

    static ShadowMediaPlayer last(List<ShadowMediaPlayer> players) {
        // The most recently created player; with an empty list this throws.
        return players.get(players.size() - 1);
    }
}
