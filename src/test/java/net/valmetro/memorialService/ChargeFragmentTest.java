/*
 * Drives the coin charging screen end to end. Each test signs up a new user, opens MainActivity,
 * waits until the backend shows the expected starting balance, then goes to the item tab and
 * presses its charge button. Balances are checked in two places: the screen's coin text and the
 * backend's coinJSON. Pending purchases are read from chargeJSON. Store purchases are planted in
 * the static BillingClient.OWNED_PURCHASES list, and unapplied backend purchases are recorded
 * through purchaseGooglePlay. Waits idle the main looper and also drain AsyncTask's serial
 * executor, because crediting runs on background threads.
 */
package net.valmetro.memorialService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.net.URLEncoder;
import java.text.NumberFormat;
import java.time.LocalDate;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.obdefen.util.string.StringUtil;
import net.valmetro.memorialService.ui.item.ChargeFragment;
import net.valmetro.memorialService.ui.item.ItemFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The item tab's coin charging screen (ChargeFragment), opened as a user opens it. */
@RunWith(RobolectricTestRunner.class)
public class ChargeFragmentTest {

    /**
     * The app's requests go to this address too: the equality check on the WebView's loaded URL
     * depends on that.
     */
    private static final String MAPP = "https://localhost/mapp/";

    private String email;
    private MainActivity main;
    private ChargeFragment charge;
    /**
     * The balance expected once the login bonus is in. openCharge sets it, and a test's beforeTab
     * step may raise it when it expects an extra credit before the screen opens.
     */
    private int base;

    @After
    public void clearStore() {
        // OWNED_PURCHASES is static, so it is emptied after each test. Otherwise a purchase
        // planted by one test could be found by the next test's screen.
        BillingClient.OWNED_PURCHASES.get(BillingClient.SkuType.INAPP).clear();
    }

    /** A new user opens MainActivity, waits for the login bonus, then the item tab and its charge button. */
    private void openCharge() throws Exception {
        openCharge(() -> { });
    }

    /**
     * beforeTab runs after the bonus has reached the backend and before the item tab is clicked. A
     * test can use it to change data or the expected base at that point.
     */
    private void openCharge(Runnable beforeTab) throws Exception {
        email = AppTestSupport.signUp("山田");
        main = AppTestSupport.openMain().get();
        int day = LocalDate.now().getDayOfMonth();
        // For example, on the 1st or 15th base is 100 + 100 = 200; on any other day it is 100 + 10
        // = 110.
        base = 100 + (day == 1 || day == 15 ? 100 : 10);
        // Polls the backend, not the screen. serverCoin returns -1 on a failed read, which never
        // equals base, so the loop keeps polling until the bonus is credited.
        AppTestSupport.waitUntil(() -> serverCoin() == base);
        beforeTab.run();
        main.findViewById(R.id.navigation_item).performClick();
        // Navigation swaps the primary fragment asynchronously, so both the fragment's type and
        // its created view are waited for before the view is used.
        AppTestSupport.waitUntil(() -> current() instanceof ItemFragment && current().getView() != null);
        current().getView().findViewById(R.id.chargeButton).performClick();
        AppTestSupport.waitUntil(() -> current() instanceof ChargeFragment && current().getView() != null);
        charge = (ChargeFragment) current();
        // Also waits for any progress dialog to close, so each test begins with no dialog open.
        waitShown(base);
    }

    private Fragment current() {
        // The primary navigation fragment of the navigation host's child manager, which is the
        // screen currently shown in the tab.
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private String user() throws Exception {
        // The query string that identifies the user to the backend, with the password hashed the
        // same way signUp stored it.
        return "email=" + email + "&hashedPassword=" + StringUtil.encryptionPassword("myojiYurai");
    }

    private int serverCoin() {
        try {
            return new JSONObject(AppTestSupport.get(MAPP + "coinJSON.htm?" + user())).getInt("coin");
        } catch (Exception e) {
            // -1 is never a real balance, so callers polling for a value keep waiting when a read
            // fails.
            return -1;
        }
    }

    /** Records a store purchase with the backend as the title screen reports it (not yet applied). */
    private void reportPurchase(String orderId, String productId) throws Exception {
        // purchaseTime and signature are fixed values, and the signed data is an empty JSON
        // object, URL-encoded.
        AppTestSupport.get(MAPP + "purchaseGooglePlay.htm?" + user() + "&orderId=" + orderId + "&productId=" + productId
                + "&purchaseTime=1&signedData=" + URLEncoder.encode("{}", "UTF-8") + "&signature=sig");
    }

    private String chargeList() {
        try {
            return AppTestSupport.get(MAPP + "chargeJSON.htm?" + user());
        } catch (Exception e) {
            // An empty string on failure never equals "[]", so a failed read can never pass as
            // "nothing pending".
            return "";
        }
    }

    /** A view in the topmost shown dialog of the screen (its dialogs live in the navigation host), or null. */
    private View dialog(int id) {
        List<Fragment> fragments = charge.getParentFragmentManager().getFragments();
        // Scans from the end so the most recently added shown dialog is found first.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof DialogFragment) {
                Dialog shown = ((DialogFragment) fragments.get(i)).getDialog();
                if (shown != null && shown.isShowing()) {
                    return shown.findViewById(id);
                }
            }
        }
        return null;
    }

    private TextView coinText() {
        return charge.getView().findViewById(R.id.coinTextView);
    }

    private void waitShown(int coin) throws InterruptedException {
        // Formats with the default locale's number grouping, the same way the screen is expected
        // to show the balance, so 1210 may appear as 1,210.
        String expected = NumberFormat.getNumberInstance().format(coin);
        AppTestSupport.waitUntil(() -> expected.equals(coinText().getText().toString())
                && dialog(R.id.message) == null);
    }

    /**
     * Presses 購入の反映 and waits until its progress dialogs are gone (each coin credit closes its
     * own); the backend then holds the expected balance and nothing left to apply.
     */
    private void pressRecover(int expected) throws Exception {
        charge.getView().findViewById(R.id.chargeButton).performClick();
        // The dialogs closing is not enough on its own: the credit requests run on AsyncTask's
        // serial executor, so those tasks are drained before the backend is read.
        AppTestSupport.waitUntil(() -> dialog(R.id.message) == null);
        waitForSerialTasks();
        assertEquals(expected, serverCoin());
        assertEquals("[]", chargeList());
    }

    /** Waits until the tasks queued on AsyncTask's serial executor so far have run. */
    private static void waitForSerialTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The latch task is queued behind every task already queued, so it counts down only after
        // they have all run.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        while (!done.await(50, TimeUnit.MILLISECONDS)) {
            // Idles the main looper while waiting, so background tasks that post back to it and
            // wait for an answer can progress.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One final idle runs any callbacks posted by the last task.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheCoinBalance() throws Exception {
        openCharge();
        assertEquals(NumberFormat.getNumberInstance().format(base), coinText().getText().toString());
    }

    @Test
    public void buyingAPackAddsItsCoinsOnlyWhenTheStoreReportsThePurchase() throws Exception {
        openCharge();
        WebView webView = charge.getView().findViewById(R.id.webView);
        String page = shadowOf(webView).getLastLoadedUrl();
        // The normal, non-sale page, with an empty query.
        assertEquals(MAPP + "chargeAndroid.htm?", page);
        assertTrue(AppTestSupport.get(page).contains("buy/32212.htm"));
        WebViewClient client = shadowOf(webView).getWebViewClient();
        String link = MAPP + "buy/32212.htm";

        // Unpaid: the store cancels, nothing is credited.
        assertTrue(client.shouldOverrideUrlLoading(webView, link));
        shadowOf(Looper.getMainLooper()).idle();
        waitForSerialTasks();
        assertEquals(base, serverCoin());
        assertEquals(NumberFormat.getNumberInstance().format(base), coinText().getText().toString());

        // The store reports the purchase: consumed, credited, shown and posted as applied.
        Purchase purchase = new Purchase("{\"productId\":\"32212\",\"orderId\":\"GPA.7-" + email
                + "\",\"purchaseTime\":1700000000000,\"purchaseToken\":\"token7\"}", "sig");
        // Planted before the second tap so the store's result includes this purchase. The orderId
        // carries the email to keep it unique per run.
        BillingClient.OWNED_PURCHASES.get(BillingClient.SkuType.INAPP).add(purchase);
        assertTrue(client.shouldOverrideUrlLoading(webView, link));
        waitShown(base + 540);
        waitForSerialTasks();
        // Consuming the purchase removes it from the owned list.
        assertTrue(BillingClient.OWNED_PURCHASES.get(BillingClient.SkuType.INAPP).isEmpty());
        assertEquals(base + 540, serverCoin());
        // The backend knows the order as applied: reported again, there is nothing to recover.
        reportPurchase("GPA.7-" + email, "32212");
        assertEquals("[]", chargeList());
    }

    @Test
    public void recoverAppliesAnUnappliedPurchase() throws Exception {
        openCharge();
        reportPurchase("GPA.1", "32211");
        // Pack 32211 is expected to credit 270 coins.
        pressRecover(base + 270);
        waitShown(base + 270);
    }

    @Test
    public void eachPackGivesItsCoinsAndIsAppliedOnce() throws Exception {
        openCharge();
        reportPurchase("GPA.1", "32210");
        reportPurchase("GPA.2", "32214");
        reportPurchase("GPA.3", "32217");
        reportPurchase("GPA.4", "32250");
        // The four packs are expected to credit 120 + 2550 + 24300 = 26970 coins on top of base.
        pressRecover(base + 120 + 2550 + 24300);
        // A second press with nothing pending leaves the balance unchanged.
        pressRecover(base + 120 + 2550 + 24300);
        // Re-reporting an order that was already applied does not make it pending again, so the
        // third press credits nothing.
        reportPurchase("GPA.2", "32214");
        pressRecover(base + 120 + 2550 + 24300);
    }

    @Test
    public void aPurchaseStillOwnedWhenTheScreenOpensIsCreditedOnce() throws Exception {
        // A random order id and token keep this purchase distinct from other runs.
        String orderId = "GPA." + UUID.randomUUID();
        BillingClient.OWNED_PURCHASES.get(BillingClient.SkuType.INAPP).add(new Purchase("{\"productId\":\"32213\",\"orderId\":\""
                + orderId + "\",\"purchaseTime\":1700000000000,\"purchaseToken\":\"" + orderId + "\"}", "sig"));
        openCharge(() -> {
            // The title screen has reported it to the backend as not yet applied.
            try {
                AppTestSupport.waitUntil(() -> chargeList().contains("32213"));
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Pack 32213 is expected to credit 1100 coins before the charge screen's balance
            // check, so base is raised here and openCharge's final wait expects the larger value.
            base += 1100;
        });
        waitForSerialTasks();
        assertTrue(BillingClient.OWNED_PURCHASES.get(BillingClient.SkuType.INAPP).isEmpty());
        assertEquals("[]", chargeList());
        // Pressing recover afterwards must not credit the purchase a second time.
        pressRecover(base);
    }

    @Test
    public void aSaleSettingOpensTheSalePage() throws Exception {
        try {
            // chargeTimes is changed after the data download and before the tab opens, so the
            // charge screen reads the value 2.
            openCharge(() -> setChargeTimes("2"));
            String page = shadowOf((WebView) charge.getView().findViewById(R.id.webView)).getLastLoadedUrl();
            assertEquals(MAPP + "chargeAndroid.htm?sale=true", page);
            assertTrue(AppTestSupport.get(page).contains("セール中"));
        } finally {
            // Restored in finally so later tests see the setting at 1, even if an assertion above
            // fails.
            setChargeTimes("1");
        }
    }

    /** The chargeTimes setting in the app's downloaded data. */
    private void setChargeTimes(String times) {
        // Writes straight to the settings table through the data helper's singleton. The bound
        // parameter replaces the ? placeholder.
        MemorialServiceData.getInstance(RuntimeEnvironment.getApplication(), null).getWritableDatabase()
                .execSQL("UPDATE settings SET value = ? WHERE key = 'chargeTimes'", new Object[] {times});
    }

    @Test
    public void termsAndTokushoShowTheirTexts() throws Exception {
        openCharge();
        charge.getView().findViewById(R.id.termsButton).performClick();
        // The dialog is shown asynchronously, so its close button is waited for before its texts
        // are read.
        AppTestSupport.waitUntil(() -> dialog(R.id.close_button) != null);
        assertEquals("利用規約", ((TextView) dialog(R.id.title)).getText().toString());
        String terms = ((TextView) dialog(R.id.message)).getText().toString();
        assertTrue(terms, terms.startsWith("先祖供養 購入に関する規約"));
        dialog(R.id.close_button).performClick();
        AppTestSupport.waitUntil(() -> dialog(R.id.message) == null);

        charge.getView().findViewById(R.id.tokushoButton).performClick();
        AppTestSupport.waitUntil(() -> dialog(R.id.close_button) != null);
        assertEquals("特定商取引法に関する表示", ((TextView) dialog(R.id.title)).getText().toString());
        assertTrue(((TextView) dialog(R.id.message)).getText().toString().contains("販売業者\n株式会社サンプル"));
        dialog(R.id.close_button).performClick();
        AppTestSupport.waitUntil(() -> dialog(R.id.message) == null);
        // With both dialogs closed, no title view is found.
        assertNull(dialog(R.id.title));
    }
}
