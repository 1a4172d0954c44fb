/*
 * Shows a usage guide page in a WebView, optionally jumping to an anchor given by the "name"
 * argument, with a banner ad below it. onCreate builds the anchor; onCreateView loads the page
 * and, according to the application's isPremium string, either swaps in a banner configured in
 * code or hides its container; onResume hides it again when ads are off. Tapped links are never
 * followed inside the WebView.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import net.valmetro.memorialService.MemorialServiceApplication;
import net.valmetro.memorialService.R;
import net.valmetro.memorialService.TemplateActivity;
import net.valmetro.memorialService.databinding.FragmentHowtouseBinding;

public class HowToUseFragment extends Fragment {
    private static final String ARG_PARAM1 = "name";
    private FragmentHowtouseBinding binding;
    /**
     * Empty unless the argument is present; then it holds '#' plus the value, e.g. "#step2",
     * appended to the page URL.
     */
    String name = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentHowtouseBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        final WebView myWebView = (WebView) root.findViewById(R.id.howToUseWebView);
        WebSettings settings = myWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        myWebView.loadUrl("https://www.studio.example/howToUseAndroid/memorialService/howToUse.html"+name);
        // Returning true for every URL keeps the WebView on the guide; only addresses containing
        // one of the listed host names or "google" open in an external viewer in a new task, and
        // any other link, including null, does nothing.
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) {
                    return true;
                }
                // Matching is a plain substring test on the whole URL, so a path or query that
                // merely contains one of these words also matches.
                if (url.contains("origins.example") || url.contains("crests.example") || url.contains("studio.example") || url.contains("google")) {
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
        // Ads load only when isPremium equals "0"; otherwise the banner's parent is hidden.
        boolean isPremium = ((MemorialServiceApplication) getActivity().getApplication()).isPremium.equals("0");
        if (isPremium) {
            if (adView != null) {
                //広告ロード
                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                ViewGroup layout;
                // Replaces the layout's banner with one created in code, so the unit ID and the
                // size supplied by the host TemplateActivity apply; the new view is added to the
                // end of the same parent.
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
                View ad = (View) adView.getParent();
                ad.setVisibility(View.GONE);
            }
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null && getArguments().containsKey(ARG_PARAM1)){
            name = "#"+getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception while reading the flag or finding the banner is printed and ignored,
        // leaving the banner visible.
        try {
            boolean isPremium = ((MemorialServiceApplication) getActivity().getApplication()).isPremium.equals("0");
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
}
