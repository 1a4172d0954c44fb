/*
 * Shows a web page inside a WebView, optionally jumping to an anchor passed as the "name"
 * argument, and surrounds it with ads. onCreate reads the argument and starts loading an
 * interstitial ad. onCreateView builds the page and, depending on the application's isPremium
 * string, either replaces the layout's banner with one configured in code or hides its container;
 * onResume hides it again when ads are off. When the view is destroyed, a loaded interstitial is
 * shown if ads are on, and links tapped in the page never navigate the WebView itself.
 */
package net.valmetro.memorialService.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.ads.mediation.nend.NendAdapter;
import com.google.ads.mediation.nend.NendExtrasBundleBuilder;
import com.google.ads.mediation.nend.NendMediationAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import net.valmetro.memorialService.MemorialServiceApplication;
import net.valmetro.memorialService.R;
import net.valmetro.memorialService.TemplateActivity;
import net.valmetro.memorialService.databinding.FragmentBasicKnowledgeBinding;

public class BasicKnowledgeFragment extends Fragment {
    /**
     * Argument key whose value becomes the URL fragment appended to the page address.
     */
    private static final String ARG_PARAM1 = "name";
    private FragmentBasicKnowledgeBinding binding;
    /**
     * Stays empty when no argument is given, so the page then loads without a fragment.
     */
    String name = "";
    /**
     * Set only by the load callback and cleared when the ad is dismissed; null means nothing is
     * ready to show.
     */
    private InterstitialAd interstitial;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentBasicKnowledgeBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        final WebView myWebView = (WebView) root.findViewById(R.id.howToUseWebView);
        WebSettings settings = myWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The page is loaded with caching off, so each visit fetches it again; with name "#faq"
        // the request ends in index.htm#faq.
        myWebView.loadUrl("https://portal.example/mapp/index.htm"+name);
        // Every call returns true, so the WebView never follows a link itself; URLs containing
        // "http" are handed to an external viewer in a new task, and all others, including null,
        // are dropped.
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) {
                    return true;
                }
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                Bundle bundle;
                bundle = new Bundle();
                if (url.contains("http")) {
                    Intent i = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    startActivity(i);
                }
                return true;
            }

        });

        AdView adView = (AdView) root.findViewById(R.id.adView);
        // Ads run only when the application's isPremium field equals "0"; any other value takes
        // the hiding branch. The field must be non-null and the fragment attached to an activity,
        // or this line throws.
        boolean isPremium = ((MemorialServiceApplication) getActivity().getApplication()).isPremium.equals("0");
        if (isPremium) {
            if (adView != null) {
                //広告ロード
                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                ViewGroup layout;
                // The banner from the layout is swapped for one built in code and added to the end
                // of the same parent, so the unit ID and size set here take effect; the size comes
                // from the host, which must be a TemplateActivity or the cast fails.
                layout = (ViewGroup) adView.getParent();
                layout.removeView(adView);
                adView = new AdView(getActivity());
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");//本番id
                adView.setAdSize(((TemplateActivity)getActivity()).getAdSize());

                layout.addView(adView);
                adView.loadAd(adRequest);
            }
        } else {
            if (adView != null) {
                // Hides the banner's parent container rather than the banner, collapsing the whole
                // ad area.
                View ad = (View) adView.getParent();
                ad.setVisibility(View.GONE);
            }
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        // Showing the interstitial here makes it appear as the user leaves this screen, provided
        // ads are on and the load started in onCreate has finished.
        boolean isPremium = ((MemorialServiceApplication) getActivity().getApplication()).isPremium.equals("0");
        if(isPremium) {
            if(interstitial != null){
                showInterstitial();
            }
        }
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null && getArguments().containsKey(ARG_PARAM1)){
            // Prefixes '#' so the value acts as a page anchor, e.g. "intro" becomes "#intro".
            name = "#"+getArguments().getString(ARG_PARAM1);
        }

        // Started in onCreate, before the view exists, so the ad has the screen's whole visit to
        // finish loading.
        loadInterstitial();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception while reading the flag or finding the banner is printed and ignored,
        // leaving the banner as it is.
        try {
            boolean isPremium = ((MemorialServiceApplication) getActivity().getApplication()).isPremium.equals("0");
            // Repeats the hiding from onCreateView each time the screen resumes, for the case
            // where ads are off.
            if(!isPremium) {
                AdView adView = (AdView) getView().findViewById(R.id.adView);
                if (adView != null) {
                    View ad = (View) adView.getParent();
                    ad.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void loadInterstitial(){
        //Set extras
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Asks the nend mediation network for video formats through its extras bundle, attached to
        // the request under NendAdapter.
        Bundle nendBundle = new NendExtrasBundleBuilder()
                .setInterstitialType(NendAdapter.InterstitialType.TYPE_VIDEO)
                .setNativeAdsType(NendMediationAdapter.FormatType.TYPE_VIDEO)
                .build();
        adRequestBuilder.addNetworkExtrasBundle(NendAdapter.class, nendBundle);

        // Clearing the reference on dismissal means the ad is shown at most once, and a later
        // onDestroyView finds nothing to show.
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                // Set the ad reference to null so you don't show the ad a second time.
                interstitial = null;
            }
        };

        // Loads asynchronously; on success the ad is stored and given the dismissal callback, and
        // on failure nothing changes, so the field stays null and no interstitial is shown.
        InterstitialAd.load(getActivity(), "ca-app-pub-0000000000000000/1111111111", adRequestBuilder.build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                interstitial = interstitialAd;
                interstitial.setFullScreenContentCallback(fullScreenContentCallback);

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        });
    }

    public void showInterstitial(){
        // The null check lets this be called before loading finishes without effect.
        if(interstitial != null){
            interstitial.show(getActivity());
        }
    }

}
