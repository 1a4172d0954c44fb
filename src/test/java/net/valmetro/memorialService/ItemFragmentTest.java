/*
 * Robolectric tests of the shop tab. A new user is signed up, MainActivity is opened, and the test
 * waits until the backend shows the sign-up and login coins before going to the shop. The balance
 * label is checked against the backend's coin count, and purchases, history, premium, video,
 * banner and tutorial flows are driven by clicking views found in the newest shown dialog. The
 * email, main and base fields are filled by openShop, or by the tutorial test itself, before any
 * helper that reads them.
 */
package net.valmetro.memorialService;

import static net.valmetro.memorialService.AltarTest.altar;
import static net.valmetro.memorialService.AltarTest.server;
import static net.valmetro.memorialService.AltarTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.NumberFormat;
import java.time.LocalDate;
import java.util.List;

import net.valmetro.memorialService.ui.item.ItemFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The shop tab (ItemFragment), opened from the bottom bar of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ItemFragmentTest {

    /**
     * The signed-up user's email, used for every backend query.
     */
    private String email;
    private MainActivity main;
    /**
     * The coin count expected right after sign-up.
     */
    private int base;

    /** A new user opens MainActivity, waits for the login bonus, then the shop tab and its balance. */
    private View openShop() throws Exception {
        email = AppTestSupport.signUp("佐々木");
        main = AppTestSupport.openMain().get();
        int day = LocalDate.now().getDayOfMonth();
        // A 100-coin registration bonus plus a login bonus of 100 on the 1st and 15th and 10
        // otherwise; for example, 200 on the 15th and 110 on the 7th.
        base = 100 + (day == 1 || day == 15 ? 100 : 10);
        // The coins are granted by the backend, so the test polls until they arrive.
        AppTestSupport.waitUntil(() -> serverCoin() == base);
        altar(main);
        return shop();
    }

    private View shop() throws Exception {
        main.findViewById(R.id.navigation_item).performClick();
        // The label must show the server's count formatted with the locale's digit grouping, so
        // the screen and the backend agree before any test goes on.
        AppTestSupport.waitUntil(() -> current() instanceof ItemFragment && current().getView() != null
                && balance().equals(NumberFormat.getNumberInstance().format(serverCoin())));
        return current().getView();
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private String balance() {
        return ((TextView) current().getView().findViewById(R.id.coinTextView)).getText().toString();
    }

    private int serverCoin() {
        try {
            // Any failed request or parse gives -1, which never matches and keeps waitUntil
            // polling instead of throwing.
            return new JSONObject(AppTestSupport.get(server() + "/mapp/coinJSON.htm?" + user(email))).getInt("coin");
        } catch (Exception e) {
            return -1;
        }
    }

    private static String row(ListView list, int position, int id) {
        // A fresh row view is built from the adapter, so the row need not be on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Taps the row with the item's name, then the item dialog's buy button. */
    private void buy(ListView list, String name) throws Exception {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (row(list, i, R.id.nameTextView).equals(name)) {
                // The click goes to a newly built row view, not to one in the list.
                list.getAdapter().getView(i, null, list).performClick();
                AppTestSupport.waitUntil(() -> dialogView(R.id.buyButton) != null);
                assertEquals(name, ((TextView) dialogView(R.id.nameTextView)).getText().toString());
                dialogView(R.id.buyButton).performClick();
                return;
            }
        }
        // If no row matches, the item name is reported as the failure.
        throw new AssertionError(name);
    }

    /** A view in the newest shown dialog that has it, or null; not the title screen's (a fragment dialog names its activity). */
    private View dialogView(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Dialogs are walked newest first.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            // A dialog owned by another activity is skipped.
            if (dialog.isShowing() && (dialog.getOwnerActivity() == null || dialog.getOwnerActivity() == main) && dialog.findViewById(id) != null) {
                return dialog.findViewById(id);
            }
        }
        return null;
    }

    private void answer(int buttonId) throws Exception {
        // The button must be both present and visible before it is pressed.
        AppTestSupport.waitUntil(() -> dialogView(buttonId) != null && dialogView(buttonId).getVisibility() == View.VISIBLE);
        dialogView(buttonId).performClick();
    }

    /** Waits for a message dialog (my_dialog, the one layout with a neutral button) and gives its message. */
    private String message() throws Exception {
        AppTestSupport.waitUntil(() -> {
            // Each poll first idles, so the dialog can be posted.
            AltarTest.idle(100);
            return dialogView(R.id.neutral_button) != null;
        });
        // The message is read from the same dialog as the neutral button.
        return ((TextView) dialogView(R.id.neutral_button).getRootView().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void theCategoriesListTheItemsAndBuyingTakesThePriceInCoins() throws Exception {
        View shop = openShop();
        ListView list = shop.findViewById(R.id.listView);
        // The first list has 24 items; after the back category only 8 remain, and the offering
        // category holds 16.
        assertEquals(24, list.getAdapter().getCount());
        shop.findViewById(R.id.itemBackButton).performClick();
        assertEquals(8, list.getAdapter().getCount());
        assertEquals("金仏壇", row(list, 1, R.id.nameTextView));
        // The 500-coin price is above base, which is at most 200.
        assertEquals("500コイン", row(list, 1, R.id.descriptionTextView));

        // Too few coins: the app says so and nothing is bought.
        buy(list, "金仏壇");
        assertTrue(message().startsWith("コインが足りません"));
        answer(R.id.positive_button);
        // A refused purchase leaves the coin count unchanged and does not add item 2 to the user's
        // belongings.
        assertEquals(base, serverCoin());
        assertFalse(AppTestSupport.get(server() + "/mapp/ownItemBackJSON.htm?" + user(email)).contains("\"item_id\":\"2\""));
        dialogView(R.id.close_button).performClick();

        shop.findViewById(R.id.itemOsonaeButton).performClick();
        assertEquals(16, list.getAdapter().getCount());
        buy(list, "百合の花");
        assertEquals("購入しました。", message());
        // The lily costs 50 coins, and the label catches up with the server.
        AppTestSupport.waitUntil(() -> balance().equals(NumberFormat.getNumberInstance().format(base - 50)));
        assertEquals(base - 50, serverCoin());
        assertTrue(AppTestSupport.get(server() + "/mapp/ownItemJSON.htm?" + user(email)).contains("百合の花"));
    }

    @Test
    public void historyListsTheCoinChangesNewestFirst() throws Exception {
        View shop = openShop();
        shop.findViewById(R.id.historyButton).performClick();
        AppTestSupport.waitUntil(() -> dialogView(R.id.listView) != null && dialogView(R.id.progress) == null);
        ListView list = (ListView) dialogView(R.id.listView);
        // Two entries: the login bonus (base − 100) on top, then the registration bonus of 100
        // dated today.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("+" + (base - 100), row(list, 0, R.id.coinTextView));
        assertTrue(row(list, 0, R.id.nameTextView).endsWith("ログイン特典"));
        assertEquals("登録特典", row(list, 1, R.id.nameTextView));
        assertEquals("+100", row(list, 1, R.id.coinTextView));
        assertTrue(row(list, 1, R.id.dateTextView).startsWith(LocalDate.now().toString()));
    }

    @Test
    public void premiumVideoAndBannerButtons() throws Exception {
        View shop = openShop();
        // The store stand-in answers unpaid: the user stays a free user.
        shop.findViewById(R.id.premiumButton).performClick();
        answer(R.id.positive_button);
        AltarTest.idle(100);
        // Declining leaves the premium flag at "0", so the user stays a free user.
        assertEquals("0", ((MemorialServiceApplication) main.getApplication()).isPremium);

        shop.findViewById(R.id.videoButton).performClick();
        // The no-video message is expected.
        assertTrue(message().startsWith("現在、表示できる動画がありません"));
        answer(R.id.positive_button);

        View banner = shop.findViewById(R.id.itemBannerButton);
        // The banner appears only after the free-user check, so the test waits for it.
        AppTestSupport.waitUntil(() -> banner.getVisibility() == View.VISIBLE);
        banner.performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
    }

    @Test
    public void theTutorialLeadsThroughTheShopToTheFirstOffering() throws Exception {
        email = AppTestSupport.signUp("佐々木");
        // The tutorial begins at scene 2 as set by openTutorialMain.
        SharedPreferences prefs = openTutorialMain().getSharedPreferences(main.getText(R.string.prefs_name).toString(), Context.MODE_PRIVATE);
        answer(R.id.positive_button);
        // Answering the first dialog moves the scene to 3 and shows the arrow toward the shop.
        assertEquals(3, prefs.getInt("tutorialScene", 0));
        assertEquals(View.VISIBLE, altar(main).findViewById(R.id.tutorial3Arrow).getVisibility());

        ListView list = shop().findViewById(R.id.listView);
        AppTestSupport.waitUntil(() -> dialogView(R.id.positive_button) != null);
        assertEquals("チュートリアル", ((TextView) dialogView(R.id.title)).getText().toString());
        answer(R.id.positive_button);
        // Each tutorial dialog answered advances the stored scene by one.
        assertEquals(4, prefs.getInt("tutorialScene", 0));
        buy(list, "和蝋燭");
        assertEquals("購入しました。", message());
        answer(R.id.positive_button);
        assertEquals(5, prefs.getInt("tutorialScene", 0));

        main.findViewById(R.id.navigation_home).performClick();
        View altar = altar(main);
        assertTrue(message().startsWith("「御供物」ボタンから"));
        answer(R.id.positive_button);
        assertEquals(View.VISIBLE, altar.findViewById(R.id.tutorial6Arrow).getVisibility());
        altar.findViewById(R.id.itemButton).performClick();
        AppTestSupport.waitUntil(() -> dialogView(R.id.buyButton) != null);
        ListView owned = (ListView) dialogView(R.id.listView);
        // The owned list shows the candle with a count of two.
        assertEquals("和蝋燭 x2", row(owned, 0, R.id.nameTextView));
        // The row's button offers the item.
        owned.getAdapter().getView(0, null, owned).findViewById(R.id.buyButton).performClick();
        answer(R.id.positive_button);

        // The altar is drawn again: the final dialog, then the follow-up, and no arrow is left.
        assertTrue(message().startsWith("アイテムがお供えできました"));
        answer(R.id.positive_button);
        assertTrue(message().startsWith("タイトル画面の「メニュー」から"));
        answer(R.id.positive_button);
        AltarTest.idle(300);
        assertEquals(View.GONE, altar(main).findViewById(R.id.tutorial6Arrow).getVisibility());
        // After the closing dialogs the tutorial flag is cleared and the arrow is gone.
        assertFalse(prefs.getBoolean("isTutorial", false));
    }

    /** Opens MainActivity at the tutorial's first altar scene, as registration leaves it. */
    private MainActivity openTutorialMain() throws Exception {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        context.getSharedPreferences(context.getText(R.string.prefs_name).toString(), Context.MODE_PRIVATE).edit()
                .putBoolean("isTutorial", true).putInt("tutorialScene", 2).commit();
        main = AppTestSupport.openMain().get();
        altar(main);
        // The first tutorial dialog must be up before the test answers it.
        AppTestSupport.waitUntil(() -> dialogView(R.id.positive_button) != null);
        return main;
    }
}
