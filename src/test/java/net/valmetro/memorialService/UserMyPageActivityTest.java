/*
 * Covers the My Page profile form under Robolectric against the live service, from opening it
 * through the title menu to saving. setOnServer writes a full profile for an account in one
 * request, with extra query fields appended after the defaults. myPageOnServer reads back the JSON
 * for the account stored in preferences, so tests can compare what the form shows with what a save
 * sent. openMyPage reuses the menu helper of TutorialAndUnregistTest and waits until the form has
 * filled the e-mail field. save clicks the save button and waits for the result dialog, whose text
 * message reads.
 */
package net.valmetro.memorialService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.Map;

import net.obdefen.util.string.StringUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserMyPageActivityTest {

    static String server(String call) {
        Context context = RuntimeEnvironment.getApplication();
        // Joins the scheme and host resources with the mapp path and a trailing ?, so callers
        // append query parameters directly.
        return context.getString(R.string.https) + context.getString(R.string.serverUrl) + "/mapp/" + call + "?";
    }

    /** What the server holds for the stored account. */
    static JSONObject myPageOnServer() throws Exception {
        SharedPreferences prefs = TutorialAndUnregistTest.prefs(RuntimeEnvironment.getApplication());
        Context context = RuntimeEnvironment.getApplication();
        // Missing preferences become empty strings in the query rather than an exception.
        return new JSONObject(AppTestSupport.get(server("userMyPageJSON.htm") + "email=" + prefs.getString(context.getString(R.string.email), "")
                + "&hashedPassword=" + prefs.getString(context.getString(R.string.hashedPassword), "")));
    }

    /** Sets profile fields on the server for the stored account, as a save from My Page does. */
    static String setOnServer(String email, String fields) throws Exception {
        // Every profile field gets a default here except myoji1, which callers pass in fields. The
        // first test appends jbId1=9 after the default jbId1=0 and expects 9 to be saved.
        String query = "email=" + email + "&hashedPassword=&nickname=test&age=40&sex=0&job=01&prefecture=13"
                + "&question1=0&answer1=&question2=0&answer2=&question3=0&answer3="
                + "&memorialKind1=1&jbId1=0&kamonId1=0&myoji2=&memorialKind2=0&jbId2=0&kamonId2=0"
                + "&myoji3=&memorialKind3=0&jbId3=0&kamonId3=0&myoji4=&memorialKind4=0&jbId4=0&kamonId4=0"
                + "&originEmail=" + email + "&originHashedPassword=" + StringUtil.encryptionPassword("myojiYurai");
        // Returns the raw response body; the second test expects nodata for an account saved with
        // an empty myoji1.
        return AppTestSupport.get(server("userMyPage.htm") + query + fields);
    }

    /**
     * Title screen: メニュー → マイページ, with the form loaded. No Start before it, so the item data
     * is still the one shipped with the app (a new install).
     */
    static UserMyPageActivity openMyPage() throws Exception {
        TopActivity top = (TopActivity) AppTestSupport.startLauncher().get();
        // dbId 0 shows no tutorial download ran, so the item data shipped with the app is the data
        // in use.
        assertEquals(0, TutorialAndUnregistTest.prefs(top).getInt("dbId", 0));
        // Row 0 of the menu opens My Page.
        Intent intent = TutorialAndUnregistTest.menu(top, 0);
        assertEquals(UserMyPageActivity.class.getName(), intent.getComponent().getClassName());
        UserMyPageActivity page = Robolectric.buildActivity(UserMyPageActivity.class, intent).setup().get();
        // The form fills after an asynchronous load, and a non-empty e-mail field marks that load
        // as done.
        AppTestSupport.waitUntil(() -> ((EditText) page.findViewById(R.id.emailText)).length() != 0);
        return page;
    }

    static void save(UserMyPageActivity page) throws Exception {
        page.findViewById(R.id.registButton).performClick();
        AppTestSupport.waitUntil(() -> AppTestSupport.dialogView(page, R.id.positive_button) != null);
    }

    static String message(UserMyPageActivity page) {
        return ((TextView) AppTestSupport.dialogView(page, R.id.message)).getText().toString();
    }

    static String text(UserMyPageActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void myPageShowsTheProfileAndSavesChanges() throws Exception {
        String email = AppTestSupport.signUp("山田");
        setOnServer(email, "&myoji1=" + URLEncoder.encode("山田", "UTF-8") + "&jbId1=9&kamonId1=9");
        UserMyPageActivity page = openMyPage();
        // The two labels for jbId1 and kamonId1 fill later than the e-mail field, so the test
        // waits for them too.
        AppTestSupport.waitUntil(() -> text(page, R.id.kamon1TextView).length() != 0 && text(page, R.id.jb1TextView).length() != 0);

        assertEquals(email, text(page, R.id.emailText));
        assertEquals("test", text(page, R.id.nicknameText));
        // prefecture=13 and age=40 sent by setOnServer select these spinner entries.
        assertEquals("東京都", ((Spinner) page.findViewById(R.id.prefectureSpinner)).getSelectedItem());
        assertEquals("40代", ((Spinner) page.findViewById(R.id.age_spinner)).getSelectedItem());
        assertEquals("山田", text(page, R.id.myoji1Text));
        assertEquals("見本寺", text(page, R.id.jb1TextView));
        assertEquals("巴", text(page, R.id.kamon1TextView));
        Spinner kind1 = page.findViewById(R.id.kind1_spinner);
        // memorialKind1=1 selects position 1, and the spinner's items are maps whose text key
        // holds the label.
        assertEquals(1, kind1.getSelectedItemPosition());
        assertEquals("唐木仏壇", ((Map<?, ?>) kind1.getSelectedItem()).get("text"));

        // Changing the e-mail and password must update both stored preferences on save, with the
        // password kept in hashed form.
        String newEmail = "new-" + email;
        ((EditText) page.findViewById(R.id.emailText)).setText(newEmail);
        ((EditText) page.findViewById(R.id.passwordText)).setText("secret");
        ((EditText) page.findViewById(R.id.passwordConfirmText)).setText("secret");
        ((EditText) page.findViewById(R.id.nicknameText)).setText("次郎");
        save(page);
        assertEquals("更新が完了しました", message(page));
        SharedPreferences prefs = TutorialAndUnregistTest.prefs(page);
        assertEquals(newEmail, prefs.getString(page.getString(R.string.email), ""));
        assertEquals(StringUtil.encryptionPassword("secret"), prefs.getString(page.getString(R.string.hashedPassword), ""));
        // The server copy keeps jbId1, kamonId1 and memorialKind1 after the save.
        JSONObject saved = myPageOnServer();
        assertEquals("次郎", saved.getString("NICKNAME"));
        assertEquals(9, saved.getInt("jbId1"));
        assertEquals(9, saved.getInt("kamonId1"));
        assertEquals(1, saved.getInt("memorialKind1"));
        AppTestSupport.dialogView(page, R.id.positive_button).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void savingChecksTheFormAndNodataOpensTheTutorial() throws Exception {
        // This first account only provides an e-mail address that is already registered.
        String taken = AppTestSupport.signUp("木村");
        String email = AppTestSupport.signUp("木村");
        // With myoji1 empty the server answers nodata, and My Page then opens with an empty name
        // field.
        assertEquals("nodata", setOnServer(email, "&myoji1="));
        UserMyPageActivity page = openMyPage();
        assertEquals("", text(page, R.id.myoji1Text));
        ((EditText) page.findViewById(R.id.passwordText)).setText("pw1");
        ((EditText) page.findViewById(R.id.passwordConfirmText)).setText("pw2");
        // Each row pairs a change, made just before a save, with the message that save must show.
        // Each change clears the error the previous save reported and triggers the next check,
        // ending with a successful update.
        String[][] steps = {
                {"", "供養する名字1を入力してください"},
                {"myoji", "パスワードとパスワード(再入力)には同じ文字を入力してください。"},
                {"confirm", "メールアドレスが正しくありません。再度ご確認ください。"},
                {"bad email", "このメールアドレスはすでに登録されています。別のアドレスを入力してください。"},
                {"taken email", "更新が完了しました"}};
        for (String[] step : steps) {
            if (step[0].equals("myoji")) {
                ((EditText) page.findViewById(R.id.myoji1Text)).setText("木村");
                ((Spinner) page.findViewById(R.id.kind1_spinner)).setSelection(3);
            } else if (step[0].equals("confirm")) {
                ((EditText) page.findViewById(R.id.passwordConfirmText)).setText("pw1");
                ((EditText) page.findViewById(R.id.emailText)).setText("no-at-sign");
            } else if (step[0].equals("bad email")) {
                ((EditText) page.findViewById(R.id.emailText)).setText(taken);
            } else if (step[0].equals("taken email")) {
                ((EditText) page.findViewById(R.id.emailText)).setText(email);
            }
            save(page);
            assertEquals(step[1], message(page));
            // Dismissing each dialog lets the next save's wait find a fresh one.
            AppTestSupport.dialogView(page, R.id.positive_button).performClick();
        }
        // A successful save for an account that had no data goes on to start the tutorial.
        assertEquals(TutorialActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences prefs = TutorialAndUnregistTest.prefs(page);
        assertEquals(StringUtil.encryptionPassword("pw1"), prefs.getString(page.getString(R.string.hashedPassword), ""));
        JSONObject saved = myPageOnServer();
        assertEquals("木村", saved.getString("myoji1"));
        // Spinner position 3 is saved as memorialKind1 21, so spinner positions are not the stored
        // codes.
        assertEquals(21, saved.getInt("memorialKind1"));
    }
}
