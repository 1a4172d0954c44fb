/*
 * Robolectric tests of first-time registration, reached the way a user reaches it: the launcher's
 * title screen, its next button, then UserRegistActivity built from the intent that button fired.
 * One test fills the form, waits for the completion dialog, then reads the credentials the app
 * saved in its preferences and fetches the account back from the server to check what was stored,
 * before confirming and checking that the tutorial opens. The other submits with required fields
 * missing one at a time, checks each error and that nothing was saved, then opens the terms and
 * privacy dialogs. Dialog lookup, polling and the HTTP fetch come from AppTestSupport.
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

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserRegistActivityTest {

    /** Start on the title screen when not signed in, as a first-time user does. */
    static UserRegistActivity openRegistration() throws Exception {
        TopActivity top = (TopActivity) AppTestSupport.startLauncher().get();
        top.findViewById(R.id.nextButton).performClick();
        Intent intent = shadowOf(top).getNextStartedActivity();
        // Building the activity from the captured intent, rather than from a fresh one, keeps any
        // extras the title screen put on it.
        assertEquals(UserRegistActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UserRegistActivity.class, intent).setup().get();
    }

    static String message(UserRegistActivity activity) {
        return ((TextView) AppTestSupport.dialogView(activity, R.id.message)).getText().toString();
    }

    @Test
    public void registeringStoresTheAccountAndOpensTheTutorial() throws Exception {
        UserRegistActivity regist = openRegistration();
        // The dialog shown on opening is accepted first, and the assertion below expects accepting
        // it to have written isTutorial as true.
        AppTestSupport.dialogView(regist, R.id.positive_button).performClick();
        SharedPreferences prefs = regist.getSharedPreferences(regist.getString(R.string.prefs_name), Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("isTutorial", false));

        ((EditText) regist.findViewById(R.id.nicknameText)).setText("太郎");
        ((Spinner) regist.findViewById(R.id.age_spinner)).setSelection(4);
        ((Spinner) regist.findViewById(R.id.job_spinner)).setSelection(15);
        ((Spinner) regist.findViewById(R.id.prefectureSpinner)).setSelection(13);
        ((EditText) regist.findViewById(R.id.myoji1Text)).setText("佐藤");
        ((Spinner) regist.findViewById(R.id.kind1_spinner)).setSelection(3);
        ((EditText) regist.findViewById(R.id.myoji2Text)).setText("鈴木");
        ((Spinner) regist.findViewById(R.id.kind2_spinner)).setSelection(2);
        regist.findViewById(R.id.registButton).performClick();
        // Polls until a dialog exists and its message starts with the completion wording, because
        // a validation error would also show its text in R.id.message.
        AppTestSupport.waitUntil(() -> AppTestSupport.dialogView(regist, R.id.message) != null && message(regist).startsWith("登録完了"));

        String email = prefs.getString(regist.getString(R.string.email), "");
        String hash = prefs.getString(regist.getString(R.string.hashedPassword), "");
        // No email field is filled in this test, so the address checked here is one the app made
        // up and saved itself.
        assertTrue(email.endsWith("@app.example"));
        // The account is read back from the server with the saved email and hash, so the checks
        // below cover what the backend stored rather than what the form shows.
        JSONObject me = new JSONObject(AppTestSupport.get(regist.getString(R.string.https) + regist.getString(R.string.serverUrl)
                + "/mapp/userMyPageJSON.htm?email=" + email + "&hashedPassword=" + hash));
        assertEquals("太郎", me.getString("NICKNAME"));
        // Spinner positions are not the stored codes: age position 4 comes back as 40, job 15 as
        // 99, and kind positions 3 and 2 as 21 and 11; only the prefecture keeps its position, 13.
        assertEquals(40, me.getInt("AGE"));
        assertEquals(99, me.getInt("JOB"));
        assertEquals(13, me.getInt("PREFECTURE"));
        assertEquals(21, me.getInt("memorialKind1"));
        assertEquals("鈴木", me.getString("myoji2"));
        assertEquals(11, me.getInt("memorialKind2"));

        AppTestSupport.dialogView(regist, R.id.positive_button).performClick();
        AppTestSupport.waitUntil(() -> shadowOf(regist).peekNextStartedActivity() != null);
        // The tutorial is started only after the completion dialog is confirmed, and the
        // registration screen is expected to finish at the same time.
        assertEquals(TutorialActivity.class.getName(), shadowOf(regist).getNextStartedActivity().getComponent().getClassName());
        assertTrue(regist.isFinishing());
    }

    @Test
    public void eachRequiredFieldLeftEmptyIsNamedAndTermsAndPrivacyShow() throws Exception {
        UserRegistActivity regist = openRegistration();
        // Here the opening dialog is left with its neutral button, which, as the end of the test
        // checks, writes no isTutorial key.
        AppTestSupport.dialogView(regist, R.id.neutral_button).performClick();
        String[] expected = {"ニックネームを入力してください", "都道府県を選択してください", "供養する名字1を入力してください", "供養形式1を選択してください"};
        for (int i = 0; i < expected.length; i++) {
            // Each pass fills only the field the previous pass complained about, so the messages
            // must come in this order: nickname, prefecture, surname 1, then memorial kind 1,
            // which is never selected.
            if (i == 1) {
                ((EditText) regist.findViewById(R.id.nicknameText)).setText("花子");
            } else if (i == 2) {
                ((Spinner) regist.findViewById(R.id.prefectureSpinner)).setSelection(47);
            } else if (i == 3) {
                ((EditText) regist.findViewById(R.id.myoji1Text)).setText("高橋");
            }
            regist.findViewById(R.id.registButton).performClick();
            AppTestSupport.waitUntil(() -> AppTestSupport.dialogView(regist, R.id.positive_button) != null);
            assertEquals(expected[i], message(regist));
            // The error dialog is closed before the next click, so that each pass reads a dialog
            // raised by its own click.
            AppTestSupport.dialogView(regist, R.id.positive_button).performClick();
        }
        SharedPreferences prefs = regist.getSharedPreferences(regist.getString(R.string.prefs_name), Context.MODE_PRIVATE);
        // Failed validation must leave no saved email, and after the neutral choice above there
        // must be no isTutorial key either.
        assertEquals("", prefs.getString(regist.getString(R.string.email), ""));
        assertTrue(!prefs.contains("isTutorial"));

        regist.findViewById(R.id.termsButton).performClick();
        AppTestSupport.waitUntil(() -> AppTestSupport.dialogView(regist, R.id.positive_button) != null);
        // Terms and privacy share one dialog layout with a title and a message; the terms dialog
        // is closed with close_button before the privacy dialog is opened.
        assertEquals("利用規約", ((TextView) AppTestSupport.dialogView(regist, R.id.title)).getText().toString());
        assertTrue(message(regist).startsWith("先祖供養 利用規約"));
        AppTestSupport.dialogView(regist, R.id.close_button).performClick();
        regist.findViewById(R.id.privacyButton).performClick();
        AppTestSupport.waitUntil(() -> AppTestSupport.dialogView(regist, R.id.positive_button) != null);
        assertEquals("プライバシーポリシー", ((TextView) AppTestSupport.dialogView(regist, R.id.title)).getText().toString());
        assertTrue(message(regist).contains("取得する情報"));
    }
}
