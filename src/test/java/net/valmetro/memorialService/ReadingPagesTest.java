/*
 * Checks the two web pages shown inside MainActivity: which URL each loads, how link taps are
 * routed, and whether the ad area shows. page waits for the web view id both pages share and
 * returns its shadow. follow calls that view's WebViewClient directly, the way a tapped link would
 * reach it. adShown waits until the shown section has exactly one child fragment, then searches
 * its view tree for an AdView and reports whether that AdView's parent is visible. Premium state
 * comes from BillingClient.OWNED_PURCHASES, which the last test fills and unpaid empties after
 * every test.
 */
package net.valmetro.memorialService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The basic knowledge page (bottom bar) and the how-to page (the altar's menu). */
@RunWith(RobolectricTestRunner.class)
public class ReadingPagesTest {

    @After
    public void unpaid() {
        // The subscription list is static, so leaving a purchase in it would make later tests see
        // a premium user.
        BillingClient.OWNED_PURCHASES.get(BillingClient.SkuType.SUBS).clear();
    }

    private static ShadowWebView page(MainActivity main) throws Exception {
        // Both pages use the howToUseWebView id, so one helper serves each; it waits until the
        // view exists in the activity.
        AppTestSupport.waitUntil(() -> main.findViewById(R.id.howToUseWebView) != null);
        return shadowOf((WebView) main.findViewById(R.id.howToUseWebView));
    }

    private static boolean follow(MainActivity main, String url) {
        WebView web = main.findViewById(R.id.howToUseWebView);
        // A true result means the app handled the URL itself instead of letting the web view
        // navigate to it.
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    /** Whether the shown page has its banner place shown (free) rather than hidden (premium). */
    private static boolean adShown(MainActivity main) throws Exception {
        // Waits for exactly one child fragment so that get(0) below is the only, shown page.
        AppTestSupport.waitUntil(() -> main.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getFragments().size() == 1);
        return adShown(main.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getFragments().get(0).getView());
    }

    private static boolean adShown(View view) {
        if (view instanceof AdView) {
            // The AdView's parent container is what gets shown or hidden, so its visibility
            // decides the result.
            return ((View) view.getParent()).getVisibility() == View.VISIBLE;
        }
        boolean shown = false;
        // The loop condition doubles as the ViewGroup check, so any other leaf view returns false;
        // shown ORs over all children, so one visible ad anywhere in the tree makes the page count
        // as showing ads.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown |= adShown(((ViewGroup) view).getChildAt(i));
        }
        return shown;
    }

    @Test
    public void basicKnowledgeShowsThePortalAndOpensLinksInTheBrowser() throws Exception {
        AppTestSupport.signUp("森");
        MainActivity main = AppTestSupport.openMain().get();
        AltarTest.altar(main);
        main.findViewById(R.id.navigation_basic_knowledge).performClick();

        assertEquals("https://portal.example/mapp/index.htm", page(main).getLastLoadedUrl());
        // The link is handled by starting an external view intent with the same URL, not by
        // loading it in the web view.
        assertTrue(follow(main, "https://origins.example/"));
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://origins.example/", browser.getDataString());
        assertTrue(adShown(main));
    }

    @Test
    public void howToUseShowsItsPageAndOpensOnlyKnownSitesInTheBrowser() throws Exception {
        AppTestSupport.signUp("池田");
        MainActivity main = AppTestSupport.openMain().get();
        AltarTest.altar(main);
        shadowOf(main).clickMenuItem(R.id.menu_howtouse);

        assertEquals("https://www.studio.example/howToUseAndroid/memorialService/howToUse.html", page(main).getLastLoadedUrl());
        assertTrue(follow(main, "https://crests.example/kamon.html"));
        assertEquals("https://crests.example/kamon.html", shadowOf(main).getNextStartedActivity().getDataString());
        // An unknown site also returns true but starts no activity, so it is neither loaded in the
        // page nor opened outside.
        assertTrue(follow(main, "https://elsewhere.example/"));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(adShown(main));
    }

    @Test
    public void premiumMembersSeeNoAdPlaces() throws Exception {
        BillingClient.OWNED_PURCHASES.get(BillingClient.SkuType.SUBS).add(new Purchase(
                "{\"productId\":\"32231\",\"orderId\":\"GPA.test\",\"purchaseTime\":1,\"purchaseToken\":\"token\"}", "signature"));
        AppTestSupport.signUp("橋本");
        MainActivity main = AppTestSupport.openMain().get();
        // isPremium is a string flag, "1" here; TopActivityTest checks "0" for a free user.
        assertEquals("1", ((MemorialServiceApplication) main.getApplication()).isPremium);
        AltarTest.altar(main);
        assertFalse(adShown(main));

        main.findViewById(R.id.navigation_basic_knowledge).performClick();
        // Waits for the basic knowledge page's web view before the ad area is checked.
        page(main);
        assertFalse(adShown(main));
        main.findViewById(R.id.navigation_home).performClick();
        AltarTest.altar(main);
        shadowOf(main).clickMenuItem(R.id.menu_howtouse);
        page(main);
        assertFalse(adShown(main));
    }
}
